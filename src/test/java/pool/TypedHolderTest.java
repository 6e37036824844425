/*
 * Exercises TypedHolder through the constructors and type numbers the tests use, checking the
 * behavior each kind exposes on its target. Binder-based cases route through Binders, so
 * transactions land in a Recording. Camera, preference and timing cases rely on Robolectric
 * shadows and on idling the main looper. Each test builds its own holders, and only the
 * application and its shared preferences are shared between tests.
 */
package pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.RectF;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.lifecycle.TargetAdapter;

import app.telemetry.TelemetryServiceClient;

import app.wallet.bindings.CleanerFactory;

import cameracompat.CharacteristicsCompat;
import cameracompat.DeviceCompat28;
import cameracompat.SessionCompat28;

import capture.ProcessingSession;

import com.facebook.react.runtime.ReactInstance;

import compat.CompatImpl;

import eventstore.EventStore;

import frames.FrameCallback;

import java.lang.ref.Cleaner;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import menu.CascadingPopup;
import menu.ItemModel;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.ShownMenu;
import menu.SubMenuModel;

import menuhost.MenuProvider;
import menuhost.MenuProviderEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import reports.ReportApi;
import reports.ReportCallback;
import reports.ReportRequest;

import support.ClientConfig;

import taskapi.CompletionSource;

import tasks.TaskImpl;

import telemetrydata.TelemetryData;
import telemetrydata.TelemetryOptions;

import widget.OverflowPresenter;

@RunWith(RobolectricTestRunner.class)
public class TypedHolderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void taskCompletionSourceCompletesOnce() {
        TypedHolder source = new TypedHolder(11);
        // With type 11, the target is a TaskImpl that the holder completes.
        TaskImpl task = (TaskImpl) source.target;
        source.setResult("done");
        assertEquals("done", task.result);
        // After the first result, setResult, checkCancellable and setError all throw, and no
        // exception is stored.
        assertThrows(IllegalStateException.class, () -> source.setResult("again"));
        assertThrows(IllegalStateException.class, source::checkCancellable);
        assertThrows(IllegalStateException.class, () -> source.setError(new Exception("late")));
        assertNull(task.exception);

        TypedHolder failing = new TypedHolder(11);
        AtomicInteger told = new AtomicInteger();
        ((TaskImpl) failing.target).addOnCompleteListener(told::incrementAndGet);
        Exception error = new Exception("failed");
        failing.setError(error);
        assertSame(error, ((TaskImpl) failing.target).exception);
        assertEquals(1, told.get());
        TypedHolder canceled = new TypedHolder(11);
        // On a fresh task, checkCancellable marks it canceled instead of throwing.
        canceled.checkCancellable();
        assertTrue(((TaskImpl) canceled.target).canceled);
    }

    @Test
    public void cameraCompatPickersWrapSessionAndDevice() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        // A null session is accepted and wrapped, while a null device throws NullPointerException.
        assertTrue(new TypedHolder((CameraCaptureSession) null, handler).target instanceof SessionCompat28);
        assertThrows(NullPointerException.class, () -> new TypedHolder((CameraDevice) null, handler));
        CameraManager manager = app.getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        CameraDevice[] opened = new CameraDevice[1];
        // The open callback is posted to the main looper, so opened[0] is set only after the idle
        // below.
        manager.openCamera("0", new CameraDevice.StateCallback() {
            @Override public void onOpened(CameraDevice camera) { opened[0] = camera; }
            @Override public void onDisconnected(CameraDevice camera) { }
            @Override public void onError(CameraDevice camera, int error) { }
        }, handler);
        shadowOf(Looper.getMainLooper()).idle();
        TypedHolder device = new TypedHolder(opened[0], handler);
        assertSame(opened[0], ((DeviceCompat28) device.target).device);
    }

    @Test
    public void telemetryCallFailureIsNotWrappedAndLeavesTheTaskOpen() {
        Binders.Recording binder = new Binders.Recording(
                "com.google.android.gms.common.internal.service.IClientTelemetryService", p -> List.of());
        // With fail set, the transaction throws RemoteException before anything is recorded.
        binder.fail = true;
        TelemetryServiceClient client = Binders.connect(app, binder, () -> new TelemetryServiceClient(
                app, Looper.getMainLooper(), new ClientConfig(), new TelemetryOptions(null), null, null));
        CompletionSource source = new CompletionSource();
        // Comparing classes exactly shows that the RemoteException itself escapes accept, not a
        // wrapper or subclass, and that the source's task stays incomplete.
        Exception thrown = assertThrows(Exception.class, () -> new TypedHolder(16, new TelemetryData(3)).accept(client, source));
        assertEquals(android.os.RemoteException.class, thrown.getClass());
        assertFalse(source.task.complete);
    }

    @Test
    public void reportCallWritesCallbackRequestAndNullBinderWithCode2() {
        Binders.Recording binder = new Binders.Recording("test.IReportService",
                p -> Arrays.asList(p.readStrongBinder(), p.readInt(), p.readString(), p.readStrongBinder()));
        Binders.Client client = Binders.connect(app, binder, () -> new Binders.Client(app));
        CompletionSource source = new CompletionSource();
        new TypedHolder(new ReportApi(), new ReportRequest("report")).accept(client, source);
        // The report call uses transaction code 2, sent one-way.
        assertEquals(2, binder.code);
        assertEquals(IBinder.FLAG_ONEWAY, binder.flags);
        // The first binder read is the ReportCallback object itself, carrying the CompletionSource
        // passed to accept.
        assertSame(source, ((ReportCallback) binder.read.get(0)).source);
        // The values after the callback are the int 1, the request string and a null binder.
        assertEquals(Arrays.asList(1, "report", null), binder.read.subList(1, 4));
    }

    @Test
    public void cleanerHandlesRunTheirActionOnce() {
        AtomicInteger runs = new AtomicInteger();
        app.wallet.bindings.CleanerHandle handle = new CleanerFactory(1).register(() -> { }, runs::incrementAndGet);
        // CleanerFactory(1).register returns a TypedHolder of type 17, and a second clean does not
        // run the action again.
        assertEquals(17, ((TypedHolder) handle).type);
        handle.clean();
        handle.clean();
        assertEquals(1, runs.get());
        Cleaner.Cleanable cleanable = Cleaner.create().register(new Object(), runs::incrementAndGet);
        // Type 18 wraps a java.lang.ref.Cleaner.Cleanable, and clean runs it, so the count reaches
        // 2.
        new TypedHolder(18, cleanable).clean();
        assertEquals(2, runs.get());
    }

    @Test
    public void torchQuirkDecidesFromTheQuirkAndAeModes() {
        // With no quirk the answer is false; the quirk gives true for AE mode ON alone and false
        // once ON_EXTERNAL_FLASH is also listed.
        assertFalse(new TypedHolder(new CompatImpl(1, List.of()), 23).shouldUseTorch());
        assertTrue(torch(new int[] {CameraMetadata.CONTROL_AE_MODE_ON}));
        assertFalse(torch(new int[] {CameraMetadata.CONTROL_AE_MODE_ON, CameraMetadata.CONTROL_AE_MODE_ON_EXTERNAL_FLASH}));
    }

    private static boolean torch(int[] aeModes) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, aeModes);
        Object quirk = new TorchFlashRequiredFor3aUpdateQuirk(new CharacteristicsCompat(characteristics));
        return new TypedHolder(new CompatImpl(1, List.of(quirk)), 23).shouldUseTorch();
    }

    @Test
    public void borderInsetsResolveLeftToRightAndRightToLeft() {
        TypedHolder insets = new TypedHolder(26);
        Float[] spacing = (Float[]) insets.target;
        assertEquals(12, spacing.length);
        spacing[0] = 4f;
        spacing[1] = 10f;
        // In direction 0, index 1 lands on the left and index 0 fills the other sides, giving (10,
        // 4, 4, 4); direction 1 mirrors this to (4, 4, 10, 4) while the preference is unset.
        assertEquals(new RectF(10, 4, 4, 4), insets.computeRect(app, 0));
        assertEquals(new RectF(4, 4, 10, 4), insets.computeRect(app, 1));
        // commit() writes the preference synchronously, so the next computeRect reads false.
        app.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0).edit()
                .putBoolean("RCTI18nUtil_makeRTLFlipLeftAndRightStyles", false).commit();
        spacing[5] = 7f;
        // With the flip off, direction 1 keeps 10 on the left and takes index 5 for the right,
        // giving (10, 4, 7, 4); direction 2 throws.
        assertEquals(new RectF(10, 4, 7, 4), insets.computeRect(app, 1));
        assertThrows(IllegalArgumentException.class, () -> insets.computeRect(app, 2));
    }

    @Test
    public void menuHoverSchedulesTheNextMenuCloseAndHoverCancelsIt() {
        CascadingPopup popup = new CascadingPopup(new Handler(Looper.getMainLooper()));
        MenuModel hovered = new MenuModel();
        MenuModel next = new MenuModel();
        popup.shownMenus.addAll(List.of(new ShownMenu(hovered), new ShownMenu(next)));
        TypedHolder hover = new TypedHolder(0, popup);
        // Posting for a menu that is not shown has no visible effect; posting for the hovered menu
        // schedules the next menu to close, and the hover cancels that.
        hover.postNextItem(new MenuModel(), new ItemModel());
        hover.postNextItem(hovered, new ItemModel());
        hover.onMenuItemHover(hovered, new RoboMenuItem(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(next.closed);
        hover.postNextItem(hovered, new ItemModel());
        // The close fires 200 ms after posting: the menu is still open at 199 ms and closed at 200
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertFalse(next.closed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(next.closed);
    }

    @Test
    public void presenterClosesTheRootAndAllowsClosingOnlyThroughItsCallback() {
        List<String> heard = new ArrayList<>();
        OverflowPresenter presenter = new OverflowPresenter();
        presenter.rootMenu = new MenuModel();
        TypedHolder callback = new TypedHolder(0, presenter);
        SubMenuModel sub = new SubMenuModel(presenter.rootMenu, new ItemModel());
        // With no callback, a submenu is not allowed to close.
        assertFalse(callback.onCloseAllowed(sub));
        presenter.callback = new PresenterCallback() {
            @Override public void onMenuClose(MenuModel menu, boolean all) { heard.add("close " + all); }
            @Override public boolean onCloseAllowed(MenuModel menu) { heard.add("allowed"); return true; }
        };
        // Closing a submenu closes the root and forwards the close to the callback with all =
        // true.
        callback.onMenuClose(sub, true);
        assertTrue(presenter.rootMenu.closed);
        // The root is refused without asking the callback, while the submenu question is passed
        // on, so heard gets a single "allowed".
        assertFalse(callback.onCloseAllowed(presenter.rootMenu));
        assertTrue(callback.onCloseAllowed(sub));
        assertEquals(List.of("close true", "allowed"), heard);
    }

    @Test
    public void toolbarTellsProvidersTheMenuClosedUnlessTheOverflowShows() {
        AtomicInteger closed = new AtomicInteger();
        Toolbar toolbar = new Toolbar();
        toolbar.x0.menuProviders.add(new MenuProviderEntry(new MenuProvider() {
            @Override public boolean dispatchSelected() { return true; }
            @Override public void onMenuClosed() { closed.incrementAndGet(); }
        }));
        toolbar.O.k0 = new OverflowPresenter();
        toolbar.O.l0 = new TypedHolder(0, toolbar);
        TargetAdapter menuView = new TargetAdapter(0, toolbar.O);
        // With the overflow not showing, a mode change tells the providers once that the menu
        // closed; with it showing, it does not.
        menuView.onMenuModeChange(new MenuModel());
        assertEquals(1, closed.get());
        toolbar.O.k0.overflowShowing = true;
        menuView.onMenuModeChange(new MenuModel());
        assertEquals(1, closed.get());
        // Selection returns false even though the provider's dispatchSelected answers true.
        assertFalse(toolbar.O.l0.onMenuItemSelected(new MenuModel(), new RoboMenuItem(1)));
    }

    @Test
    public void frameIsReleasedAfterTheCallbackEvenWhenItThrows() {
        AtomicInteger closes = new AtomicInteger();
        List<Object> seen = new ArrayList<>();
        // The callback sees the frame first, and the frame is then closed.
        new TypedHolder(0, (FrameCallback) seen::add).processFrame(closes::incrementAndGet);
        assertEquals(1, seen.size());
        assertEquals(1, closes.get());
        TypedHolder throwing = new TypedHolder(0, (FrameCallback) frame -> {
            throw new IllegalStateException("processor failed");
        });
        // When the callback throws, the exception escapes but the frame is still closed, so the
        // count reaches 2.
        assertThrows(IllegalStateException.class, () -> throwing.processFrame(closes::incrementAndGet));
        assertEquals(2, closes.get());
    }

    @Test
    public void oldEventsAreDeletedByAgeAndCounted() {
        // The holder's get() builds an EventStore from the Context provider.
        EventStore store = (EventStore) new TypedHolder(0, new TargetAdapter(0, (Provider<Context>) () -> app)).get();
        SQLiteDatabase db = store.getDatabase();
        long now = System.currentTimeMillis();
        // Two rows are older than cleanupAgeMs, by 60 s and 1 s, and one row is only 1 s old.
        for (long age : new long[] {store.config.cleanupAgeMs + 60_000, store.config.cleanupAgeMs + 1_000, 1_000}) {
            ContentValues row = new ContentValues();
            row.put("context_id", 1);
            row.put("timestamp_ms", now - age);
            db.insert("events", null, row);
        }
        // deleteOldEvents returns the number of rows removed, so 2 go and 1 remains.
        assertEquals(2, new TypedHolder(0, store).deleteOldEvents());
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "events"));
    }

    @Test
    public void bundleLoaderRecordsTheSourceUrl() {
        ReactInstance instance = new ReactInstance(List.of());
        TypedHolder loader = new TypedHolder(0, instance);
        // Of the two URLs, the first is the one recorded.
        loader.setSourceURLs("http://device/index.bundle", "http://remote/index.bundle");
        assertEquals("http://device/index.bundle", instance.a.P.get());
        loader.loadScriptFromFile("/data/main.jsbundle", "file:///data/main.jsbundle", false);
        // The split bundle leaves the recorded URL at the main file's source URL.
        loader.loadSplitBundleFromFile("/data/split.jsbundle", "file:///data/split.jsbundle");
        assertEquals("file:///data/main.jsbundle", instance.a.P.get());
        loader.loadScriptFromAssets(app.getAssets(), "assets://index.android.bundle", true);
        assertEquals("assets://index.android.bundle", instance.a.P.get());
        // A null file path throws NullPointerException.
        assertThrows(NullPointerException.class, () -> loader.loadScriptFromFile(null, "x", false));
    }

    @Test
    public void sessionOpenFailureClosesThenCleansUp() {
        List<String> calls = new ArrayList<>();
        new TypedHolder(0, new ProcessingSession() {
            @Override public void close() { calls.add("close"); }
            @Override public void cleanUp() { calls.add("cleanUp"); }
        }).onSessionOpenFailed(new RuntimeException("open failed"));
        assertEquals(List.of("close", "cleanUp"), calls);
    }
}
