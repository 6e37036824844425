/*
 * Adapts one untyped target object to many unrelated callback interfaces. Each constructor stores
 * a type code and a target. Each method casts the target to the class it expects, so calling a
 * method meant for another kind of target throws ClassCastException. The type code chooses the
 * branch in accept, clean and toString, and the constructor's choice of code decides which of
 * those branches runs. Several methods only pass the call through to the target, while the menu,
 * task and event-store methods add their own checks, ordering and transactions.
 */
package pool;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.media.Image;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.lifecycle.TargetAdapter;

import binder.BaseProxy;

import cameracompat.DeviceCompat28;
import cameracompat.DeviceCompatBase;
import cameracompat.DeviceHandler;
import cameracompat.SessionCompat28;
import cameracompat.SessionHandler;

import streams.CameraHandle;
import cameracore.HandleSupplier;

import capture.ControlModes;
import capture.ProcessingSession;
import capture.SessionCompatBase;

import app.wallet.bindings.CleanerHandle;

import app.telemetry.TelemetryServiceClient;
import app.telemetry.TelemetryServiceProxy;

import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.runtime.ReactInstance;
import com.mrousavy.camera.frameprocessors.Frame;

import compat.CompatImpl;
import compat.CompatImpl30;
import compat.ContentCompat;

import eventstore.EventStore;
import eventstore.SchemaManager;
import eventstore.StoreConfig;

import frames.FrameCallback;

import futures.FutureCallback;

import imaging.FrameAnalyzer;
import imaging.ImageFrame;

import javax.inject.Provider;

import java.lang.ref.Cleaner;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import layout.Edge;

import logging.Logger;

import menu.CascadingPopup;
import menu.ItemModel;
import menu.MenuCallback;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.ShownMenu;
import menu.SubMenuModel;

import menuhost.MenuProviderEntry;

import menuhover.SubmenuRunnable;

import cleaning.CleanupHandle;

import kotlin.jvm.internal.Intrinsics;

import parcels.ParcelHelper;

import telemetrydata.TelemetryData;

import release.Releaser;

import calls.ServiceCall;

import reports.ReportApi;
import reports.ReportCallback;
import reports.ReportClient;
import reports.ReportRequest;
import reports.ReportService;

import sync.CriticalSection;

import taskapi.CompletionSource;

import tasks.TaskImpl;

import time.WallClock;

import timing.UptimeClock;

import widget.ItemHoverListener;
import widget.OverflowPresenter;
import widget.PositionListener;

/**
 * Each instance serves only the interface methods that match the class of its target. The other
 * methods either fail on the cast or, for the empty no-op overrides, do nothing.
 */
public class TypedHolder implements Releaser, CriticalSection, FrameAnalyzer, ServiceCall, ItemHoverListener, PresenterCallback, PositionListener, MenuCallback, JSBundleLoaderDelegate, FutureCallback, Provider, CleanerHandle, ContentCompat, HandleSupplier {
    /**
     * Set once by the constructor. Only accept (16 or other), clean (17 or other) and toString (24
     * or other) branch on it.
     */
    public final int type;
    /**
     * Its runtime class must match the method being called. The boolean-flag constructor leaves it
     * null.
     */
    public Object target;

    public TypedHolder(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Cancels every pending post on the popup's handler, because the null token matches all of
     * them. It then finds the hovered menu among the shown menus and schedules the following one
     * to open.
     */
    @Override
    public void postNextItem(MenuModel menu, ItemModel menuItemImpl) {
        int i;
        CascadingPopup popup = (CascadingPopup) target;
        Handler handler = popup.handler;
        handler.removeCallbacksAndMessages(null);
        ArrayList<ShownMenu> shownMenus = popup.shownMenus;
        int size = shownMenus.size();
        for (i = 0; i < size; i++) {
            if (menu == shownMenus.get(i).menu) {
                break;
            }
        }
        // When no menu matches, the loop ends with i equal to size, so that case becomes -1 and
        // the method returns without posting anything.
        if (i >= size) {
            i = -1;
        }
        if (i == -1) {
            return;
        }
        int nextIndex = i + 1;
        // With shown menus [A, B, C] and menu B, i is 1 and nextMenu is C. With menu C, nextMenu
        // is null because C is last.
        ShownMenu nextMenu = nextIndex < shownMenus.size() ? shownMenus.get(nextIndex) : null;
        // Open the next submenu after a short hover delay
        handler.postAtTime(new SubmenuRunnable(this, nextMenu, menuItemImpl, menu), menu, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        // Providers are told the menu closed only when no overflow menu is showing.
        Toolbar toolbar = (Toolbar) target;
        OverflowPresenter actionMenuPresenter = toolbar.O.k0;
        if (actionMenuPresenter != null && actionMenuPresenter.isOverflowShowing()) {
            return;
        }
        // The CopyOnWriteArrayList iterator walks a snapshot, so a provider that adds or removes
        // providers during onMenuClosed does not disturb this loop.
        Iterator<MenuProviderEntry> it = ((CopyOnWriteArrayList<MenuProviderEntry>) toolbar.x0.menuProviders).iterator();
        while (it.hasNext()) {
            it.next().provider.onMenuClosed();
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        ((Toolbar) target).getClass();
        // Never handles the item. The getClass call above only throws NullPointerException if the
        // target is null.
        return false;
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) target;
    }

    @Override
    public void onBlendChanged(int i) {

    }

    @Override
    public int getSource() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public void onSizeChanged(int i, float v) {

    }

    public ByteBuffer getBuffer() {
        return ((Image.Plane) target).getBuffer();
    }

    @Override
    public void processFrame(ImageFrame image) {
        // The frame's reference count is raised before the callback and lowered in finally, so it
        // stays balanced even when onFrame throws.
        Frame frame = new Frame(image);
        try {
            frame.incrementRefCount();
            ((FrameCallback) target).onFrame(frame);
        } finally {
            frame.decrementRefCount();
        }
    }

    public int getPixelStride() {
        return ((Image.Plane) target).getPixelStride();
    }

    public int getRowStride() {
        return ((Image.Plane) target).getRowStride();
    }

    /**
     * Builds a rectangle from the spacing array, which is indexed by Edge ordinal. Each side takes
     * the first non-null entry from a fixed chain of indices. Direction 0 uses left 5,1,7,0 and
     * right 6,2,7,0. Direction 1 with flipping on swaps those two chains. Direction 1 with
     * flipping off uses left 6,1,7,0 and right 5,2,7,0. Top always uses 9,3,11,8,0 and bottom
     * always uses 10,4,11,8,0, and an empty chain gives 0. Any other direction throws.
     */
    public RectF computeRect(Context context, int layoutDirection) {
        RectF rectF;
        Float[] spacing = (Float[]) target;
        Intrinsics.checkNotNullParameter(context, "context");
        float bottom = 0.0f;
        if (layoutDirection != 0) {
            if (layoutDirection == 1) {
                // A missing preference reads as true, so flipping is on by default.
                SharedPreferences sharedPrefs = context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", Context.MODE_PRIVATE);
                boolean flipLeftAndRight = sharedPrefs.getBoolean("RCTI18nUtil_makeRTLFlipLeftAndRightStyles", true);
                if (flipLeftAndRight) {
                    Float leftValue = spacing[6];
                    if (leftValue == null) {
                        leftValue = spacing[2];
                        if (leftValue == null) {
                            leftValue = spacing[7];
                            if (leftValue == null) {
                                leftValue = spacing[0];
                                if (leftValue == null) {
                                    leftValue = 0.0f;
                                }
                            }
                        }
                    }
                    float left = leftValue.floatValue();
                    Float topValue = spacing[9];
                    if (topValue == null) {
                        topValue = spacing[3];
                        if (topValue == null) {
                            topValue = spacing[11];
                            if (topValue == null) {
                                topValue = spacing[8];
                                if (topValue == null) {
                                    topValue = spacing[0];
                                    if (topValue == null) {
                                        topValue = 0.0f;
                                    }
                                }
                            }
                        }
                    }
                    float top = topValue.floatValue();
                    Float rightValue = spacing[5];
                    if (rightValue == null) {
                        rightValue = spacing[1];
                        if (rightValue == null) {
                            rightValue = spacing[7];
                            if (rightValue == null) {
                                rightValue = spacing[0];
                                if (rightValue == null) {
                                    rightValue = 0.0f;
                                }
                            }
                        }
                    }
                    float right = rightValue.floatValue();
                    Float bottomValue = spacing[10];
                    if (bottomValue == null) {
                        bottomValue = spacing[4];
                        if (bottomValue == null) {
                            bottomValue = spacing[11];
                            if (bottomValue == null) {
                                bottomValue = spacing[8];
                                if (bottomValue == null) {
                                    bottomValue = spacing[0];
                                }
                            }
                        }
                    }
                    // The bottom chain has no 0.0f fallback of its own, so bottom keeps its
                    // initial 0.0f when every entry is null.
                    if (bottomValue != null) {
                        bottom = bottomValue.floatValue();
                    }
                    // Example: only spacing[0]=4 and spacing[5]=10 set. Here the left chain
                    // 6,2,7,0 gives 4 and the right chain gives 10, so the result is (4,4,10,4).
                    // Direction 0 would give (10,4,4,4).
                    rectF = new RectF(left, top, right, bottom);
                } else {
                    Float leftValue = spacing[6];
                    if (leftValue == null) {
                        leftValue = spacing[1];
                        if (leftValue == null) {
                            leftValue = spacing[7];
                            if (leftValue == null) {
                                leftValue = spacing[0];
                                if (leftValue == null) {
                                    leftValue = 0.0f;
                                }
                            }
                        }
                    }
                    float left = leftValue.floatValue();
                    Float topValue = spacing[9];
                    if (topValue == null) {
                        topValue = spacing[3];
                        if (topValue == null) {
                            topValue = spacing[11];
                            if (topValue == null) {
                                topValue = spacing[8];
                                if (topValue == null) {
                                    topValue = spacing[0];
                                    if (topValue == null) {
                                        topValue = 0.0f;
                                    }
                                }
                            }
                        }
                    }
                    float top = topValue.floatValue();
                    Float rightValue = spacing[5];
                    if (rightValue == null) {
                        rightValue = spacing[2];
                        if (rightValue == null) {
                            rightValue = spacing[7];
                            if (rightValue == null) {
                                rightValue = spacing[0];
                                if (rightValue == null) {
                                    rightValue = 0.0f;
                                }
                            }
                        }
                    }
                    float right = rightValue.floatValue();
                    Float bottomValue = spacing[10];
                    if (bottomValue == null) {
                        bottomValue = spacing[4];
                        if (bottomValue == null) {
                            bottomValue = spacing[11];
                            if (bottomValue == null) {
                                bottomValue = spacing[8];
                                if (bottomValue == null) {
                                    bottomValue = spacing[0];
                                }
                            }
                        }
                    }
                    if (bottomValue != null) {
                        bottom = bottomValue.floatValue();
                    }
                    rectF = new RectF(left, top, right, bottom);
                }
            } else {
                throw new IllegalArgumentException("Expected resolved layout direction");
            }
        } else {
            Float leftValue = spacing[5];
            if (leftValue == null) {
                leftValue = spacing[1];
                if (leftValue == null) {
                    leftValue = spacing[7];
                    if (leftValue == null) {
                        leftValue = spacing[0];
                        if (leftValue == null) {
                            leftValue = 0.0f;
                        }
                    }
                }
            }
            float left = leftValue.floatValue();
            Float topValue = spacing[9];
            if (topValue == null) {
                topValue = spacing[3];
                if (topValue == null) {
                    topValue = spacing[11];
                    if (topValue == null) {
                        topValue = spacing[8];
                        if (topValue == null) {
                            topValue = spacing[0];
                            if (topValue == null) {
                                topValue = 0.0f;
                            }
                        }
                    }
                }
            }
            float top = topValue.floatValue();
            Float rightValue = spacing[6];
            if (rightValue == null) {
                rightValue = spacing[2];
                if (rightValue == null) {
                    rightValue = spacing[7];
                    if (rightValue == null) {
                        rightValue = spacing[0];
                        if (rightValue == null) {
                            rightValue = 0.0f;
                        }
                    }
                }
            }
            float right = rightValue.floatValue();
            Float bottomValue = spacing[10];
            if (bottomValue == null) {
                bottomValue = spacing[4];
                if (bottomValue == null) {
                    bottomValue = spacing[11];
                    if (bottomValue == null) {
                        bottomValue = spacing[8];
                        if (bottomValue == null) {
                            bottomValue = spacing[0];
                        }
                    }
                }
            }
            if (bottomValue != null) {
                bottom = bottomValue.floatValue();
            }
            rectF = new RectF(left, top, right, bottom);
        }
        return rectF;
    }

    /**
     * Despite its name, this cancels the task. It throws only when trySetCanceled reports that the
     * task has already completed.
     */
    public void checkCancellable() {
        if (((TaskImpl) target).trySetCanceled()) {
            return;
        }
        throw new IllegalStateException("Cannot cancel a completed task.");
    }

    public void setError(Exception exc) {
        TaskImpl task = (TaskImpl) target;
        // Setting the completion flag, storing the error and waking the waiters all happen under
        // the task's lock. Threads woken by notifyAll therefore see complete and exception
        // together, and listeners are notified while the lock is still held.
        synchronized (task.lock) {
            if (!task.complete) {
                task.complete = true;
                task.exception = exc;
                task.lock.notifyAll();
                task.notifyListeners();
            } else {
                // A second completion attempt, by error or otherwise, is rejected here rather than
                // overwriting the first outcome.
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
        }
    }

    public void setResult(Object obj) {
        if (!((TaskImpl) target).trySetResult(obj)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    /**
     * Returns false when there is no quirk object. Below API 28 it returns true without querying
     * the supported modes. Otherwise it returns true only if supportedAeMode does not return the
     * external-flash AE mode.
     */
    public boolean shouldUseTorch() {
        TorchFlashRequiredFor3aUpdateQuirk torchFlashRequiredFor3aUpdateQuirk = (TorchFlashRequiredFor3aUpdateQuirk) target;
        boolean useTorch = false;
        if (torchFlashRequiredFor3aUpdateQuirk != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || ControlModes.supportedAeMode(torchFlashRequiredFor3aUpdateQuirk.a, CameraMetadata.CONTROL_AE_MODE_ON_EXTERNAL_FLASH) != CameraMetadata.CONTROL_AE_MODE_ON_EXTERNAL_FLASH) {
                useTorch = true;
            }
        }
        Logger.debug("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: " + useTorch);
        return useTorch;
    }

    /**
     * Type 16 sends a telemetry record, and every other type, including 20 from the report
     * constructor, sends a report request. Both go through a one-way binder call built from the
     * service's interface token and the target parcelable.
     */
    @Override
    public void accept(Object o, Object o2) {
        try {
            switch (type) {
                case 16: {
                    com.google.android.gms.common.internal.a_2 client = (TelemetryServiceClient) o;
                    CompletionSource source = (CompletionSource) o2;
                    BaseProxy service = (TelemetryServiceProxy) client.p();
                    TelemetryData record = (TelemetryData) target;
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(service.descriptor);
                    ParcelHelper.writeParcelable(data, record);
                    try {
                        // Only the telemetry path sends with FLAG_ONEWAY and a null reply parcel,
                        // so nothing comes back. The finally block recycles the parcel whether or
                        // not transact throws.
                        service.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        data.recycle();
                    }
                    // Because no reply arrives, the task is completed with null right after
                    // sending. If transact throws, this line is skipped and the source is never
                    // completed.
                    source.task.setResult(null);
                    return;
                }
                default: {
                    com.google.android.gms.common.internal.a_2 client = (ReportClient) o;
                    CompletionSource source = (CompletionSource) o2;
                    // The completion source goes to this callback binder, which travels in the
                    // parcel. This branch never completes the source itself.
                    ReportCallback callback = new ReportCallback(source, 1);
                    BaseProxy service = (ReportService) client.p();
                    ReportRequest request = (ReportRequest) target;
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(service.descriptor);
                    data.writeStrongBinder(callback);
                    ParcelHelper.writeParcelable(data, request);
                    data.writeStrongBinder(null);
                    service.transactOneway(data, 2);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, including checked binder exceptions, leaves unchanged. The throw
            // keyword only satisfies the compiler, since rethrowUnchecked never returns.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void onMenuClose(MenuModel menu, boolean allMenusAreClosing) {
        // Closing a submenu also closes the root menu of its parent, passing false, before the
        // presenter's callback hears about it.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((OverflowPresenter) target).callback;
        if (callback != null) {
            callback.onMenuClose(menu, allMenusAreClosing);
        }
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public void clean() {
        // Type 17 releases a cleanup handle, and every other type runs a java.lang.ref.Cleaner
        // cleanable.
        switch (type) {
            case 17:
                ((CleanupHandle) target).release();
                return;
            default:
                ((Cleaner.Cleanable) target).clean();
                return;
        }
    }

    @Override
    public void releaseBitmap(Object value) {
        // The counter is debited before recycling, and recycling sits in finally, so the bitmap is
        // recycled even when the counter's checks reject the release.
        Bitmap bitmap = (Bitmap) value;
        try {
            ((BitmapCounter) target).release(bitmap);
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Each call builds a new store with fresh clocks, the default config and a schema manager
     * fetched from the wrapped provider at call time.
     */
    @Override
    public Object get() {
        WallClock wallClock = new WallClock();
        UptimeClock uptimeClock = new UptimeClock();
        SchemaManager schemaManager = (SchemaManager) ((TargetAdapter) target).get();
        StoreConfig config = StoreConfig.DEFAULT;
        return new EventStore(wallClock, uptimeClock, config, schemaManager);
    }

    @Override
    public void onCompleted(Object obj) {
    }

    @Override
    public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(assetURL, "assetURL");
        ReactInstance reactInstance = (ReactInstance) this.target;
        // The asset URL is recorded as the source URL before loading starts.
        reactInstance.a.P.set(assetURL);
        ReactInstance.a(reactInstance, assetManager, assetURL);
    }

    @Override
    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(sourceURL, "sourceURL");
        ReactInstance reactInstance = (ReactInstance) this.target;
        // Records the source URL, not the file name, before loading the file.
        reactInstance.a.P.set(sourceURL);
        ReactInstance.b(reactInstance, fileName, sourceURL);
    }

    @Override
    public void loadSplitBundleFromFile(String fileName, String sourceURL) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(sourceURL, "sourceURL");
        // Unlike loadScriptFromFile, this loads the split bundle without updating the recorded
        // source URL.
        ReactInstance.b((ReactInstance) this.target, fileName, sourceURL);
    }

    @Override
    public void onMenuItemHover(MenuModel menu, MenuItem menuItem) {
        ((CascadingPopup) target).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onSelected(int i) {

    }

    @Override
    public void setSourceURLs(String deviceURL, String remoteURL) {
        // Both URLs must be non-null, but only deviceURL is stored.
        Intrinsics.checkNotNullParameter(deviceURL, "deviceURL");
        Intrinsics.checkNotNullParameter(remoteURL, "remoteURL");
        ((ReactInstance) this.target).a.P.set(deviceURL);
    }

    @Override
    public String toString() {
        // Type 24 is the code the ContentInfo constructor sets.
        switch (type) {
            case 24:
                return "ContentInfoCompat{" + ((ContentInfo) target) + "}";
            default:
                return super.toString();
        }

    }

    @Override
    public CameraHandle getDelegate() {
        return (CameraHandle) this.target;
    }

    /**
     * Deletes events older than the cutoff inside one transaction and returns the deleted row
     * count, boxed. With a clock time of 1,000,000 and a cleanupAgeMs of 600,000, the cutoff is
     * 400,000. A row stamped exactly 400,000 is kept because the comparison is strict.
     */
    @Override
    public Object deleteOldEvents() {
        EventStore store = (EventStore) this.target;
        long cutoff = store.clock.getTime() - store.config.cleanupAgeMs;
        SQLiteDatabase database = store.getDatabase();
        database.beginTransaction();
        try {
            String[] args = {String.valueOf(cutoff)};
            int deleted = database.delete("events", "timestamp_ms < ?", args);
            database.setTransactionSuccessful();
            return deleted;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. If delete
            // throws, the deletions are rolled back.
            database.endTransaction();
        }
    }

    @Override
    public void onSessionOpenFailed(Throwable cause) {
        Logger.error("ProcessingCaptureSession", "open session failed ", cause);
        ProcessingSession session = (ProcessingSession) this.target;
        // The session is closed before its resources are cleaned up.
        session.close();
        session.cleanUp();
    }

    @Override
    public boolean onCloseAllowed(MenuModel menu) {
        OverflowPresenter presenter = (OverflowPresenter) this.target;
        // The root menu can never be closed from here.
        if (menu == presenter.rootMenu) {
            return false;
        }
        ((SubMenuModel) menu).item.getClass();
        presenter.getClass();
        PresenterCallback callback = presenter.callback;

        // A null callback means the close is refused.
        return callback != null && callback.onCloseAllowed(menu);
    }

    /**
     * The flag is ignored and the target stays null, so any method that casts the target fails or
     * sees null.
     */
    public TypedHolder(int type, boolean flag) {
        this.type = type;
    }

    /**
     * Only the request becomes the target. Type 20 sends it through the default branch of accept.
     */
    public TypedHolder(ReportApi api, ReportRequest request) {
        this.type = 20;
        this.target = request;
    }

    /**
     * Type 11 creates the task used by checkCancellable, setError and setResult. Type 26 creates
     * an all-null spacing array sized to the Edge values, so computeRect returns zeros until
     * entries are set.
     */
    public TypedHolder(int type) {
        this.type = type;
        switch (type) {
            case 11:
                target = new TaskImpl();
                break;
            case 19:
                this.target = new SparseIntArray();
                break;
            case 26:
                this.target = new Float[Edge.values().length];
                break;
            default:
                // The third argument, true, gives access order, so iteration runs from least to
                // most recently accessed entry.
                target = new LinkedHashMap<>(0, 0.75f, true);
                break;
        }

    }

    public TypedHolder(CompatImpl quirks, int type) {
        this.type = type;
        switch (type) {
            case 23:
                // Type 23 is the case shouldUseTorch reads. quirks.get may yield null, and
                // shouldUseTorch treats that as false.
                this.target = (TorchFlashRequiredFor3aUpdateQuirk) quirks.get(TorchFlashRequiredFor3aUpdateQuirk.class);
                break;
            default:
                this.target = (CaptureSessionOnClosedNotCalledQuirk) quirks.get(CaptureSessionOnClosedNotCalledQuirk.class);
                break;
        }
    }

    public TypedHolder(CameraCaptureSession cameraCaptureSession, Handler handler) {
        this.type = 14;
        // From API 28 on, the session is wrapped with a null second argument. Earlier releases
        // wrap the caller's handler instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.target = new SessionCompat28(cameraCaptureSession, null);
        } else {
            target = new SessionCompatBase(cameraCaptureSession, new SessionHandler(handler));
        }

    }

    public TypedHolder(View view) {
        this.type = 25;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The view goes to the constructor and is also assigned to the view field directly.
            CompatImpl30 impl = new CompatImpl30(0, view);
            impl.view = view;
            this.target = impl;
        } else {
            this.target = new CompatImpl(0, view);
        }

    }

    public TypedHolder(CameraDevice cameraDevice, Handler handler) {
        this.type = 15;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only the API 28+ path rejects a null camera device up front. The older path passes
            // it through as given.
            this.target = new DeviceCompat28(Objects.requireNonNull(cameraDevice), null);
        } else {
            target = new DeviceCompatBase(cameraDevice, new DeviceHandler(handler));
        }

    }

    public TypedHolder(ContentInfo contentInfo) {
        this.type = 24;
        // The getClass call throws NullPointerException on a null contentInfo before the target is
        // set.
        contentInfo.getClass();
        this.target = contentInfo;

    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable propagates unchanged with no throws clause.
        throw (T) thrown;
    }
}
