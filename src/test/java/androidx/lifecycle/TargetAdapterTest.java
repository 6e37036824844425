/*
 * Robolectric tests that pin down TargetAdapter in the many roles its constructors select. The
 * roles are barcode data, a bitmap pool, a completion source, storage lookups, camera session
 * callbacks, a cleaner handle, dynamic ranges, a binder call, a content-info builder, menu
 * dispatch, component names, event scheduling, a schema provider, a scanner log config and a
 * preview surface provider. Each test builds TargetAdapter from an int and an argument, drives one
 * method, and asserts on the collaborators it was given. The tests share only the application, and
 * each one creates its own databases and objects, so none depends on run order.
 */
package androidx.lifecycle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Rational;
import android.view.ContentInfo;
import android.view.Surface;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.wallet.bindings.CleanerFactory;

import camera.SessionController;
import camera.SessionStates;
import camera.SyncCaptureSession;

import capture.RequestCamera;
import capture.SurfaceRequestInfo;

import cameracompat.CharacteristicsCompat;

import com.facebook.react.runtime.ReactInstance;

import contentinfo.ContentPayload;

import dynamicrange.DynamicRangeDefaults;
import dynamicrange.ProfilesWrapper;

import eventstore.EventStore;
import eventstore.SchemaManager;

import events.LogEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import keystore.StorageEntry;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import menu.MenuModel;

import menuhost.MenuProvider;
import menuhost.MenuProviderEntry;

import org.asyncstorage.legacy_storage.StorageDb;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import pool.Binders;
import pool.TypedHolder;

import preview.CameraPreviewView;
import preview.SurfaceViewPreview;
import preview.TextureViewPreview;

import reports.ReportApi;
import reports.ReportCallback;
import reports.ReportRequest;

import scheduling.ContextScheduler;

import shared.BarcodeData;
import shared.ImplementationType;
import shared.ScannerOptions;
import shared.ScannerOptionsEvent;

import taskapi.CompletionSource;

import tasks.TaskImpl;

@RunWith(RobolectricTestRunner.class)
public class TargetAdapterTest {

    /**
     * The single Robolectric application, used as the context for databases, binders and views.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void barcodeBoundsFromCornerPointsAndFields() {
        // Bounds come from the extremes of the points: x values 10 and 30 and y values 20 and 5
        // give left 10, top 5, right 30 and bottom 20.
        Point[] points = {new Point(10, 20), new Point(30, 5)};
        TargetAdapter barcode = new TargetAdapter(0, new BarcodeData(points, "raw", 8, 256));
        assertEquals(new Rect(10, 5, 30, 20), barcode.getBounds());
        assertEquals("raw", barcode.getLabel());
        assertEquals(8, barcode.getFlags());
        assertEquals(256, barcode.getFormat());
        // assertSame shows the points array is kept, not copied.
        assertSame(points, barcode.getPoints());
        // With no points the bounds are null rather than an empty rect.
        assertNull(new TargetAdapter(0, new BarcodeData(null, null, 0, 0)).getBounds());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void trackingPoolHoldsEachBitmapUntilRecycled() {
        TargetAdapter pool = new TargetAdapter(7);
        // The bitmap handed out stays in the pool's target set until recycleBitmap removes and
        // recycles it.
        Bitmap bitmap = (Bitmap) pool.get(5);
        assertEquals(1, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
        assertEquals(Bitmap.Config.RGB_565, bitmap.getConfig());
        assertTrue(((Set<Bitmap>) pool.target).contains(bitmap));
        pool.recycleBitmap(bitmap);
        assertFalse(((Set<Bitmap>) pool.target).contains(bitmap));
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void setExceptionCompletesOnceThenThrows() {
        TargetAdapter source = new TargetAdapter(14);
        // The source's target is the TaskImpl that the listener attaches to.
        TaskImpl task = (TaskImpl) source.target;
        AtomicInteger told = new AtomicInteger();
        task.addOnCompleteListener(told::incrementAndGet);
        Exception first = new Exception("first");
        source.setException(first);
        assertTrue(task.complete);
        assertSame(first, task.exception);
        assertEquals(1, told.get());
        // A second completion throws IllegalStateException and leaves the first exception in
        // place, so the task completes once and the listener is told once.
        assertThrows(IllegalStateException.class, () -> source.setException(new Exception("second")));
        assertSame(first, task.exception);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void missingKeysFollowTheFoundOnesInListOrder() {
        StorageDb db = new StorageDb(app);
        ContentValues row = new ContentValues();
        row.put("key", "b");
        row.put("value", "2");
        // Only b is stored, so b is found and c and a are missing.
        db.getWritableDatabase().insert("catalystLocalStorage", null, row);
        // This continuation ignores resumption, so the test relies on resolveMissingNames
        // returning its list directly.
        Continuation<List<StorageEntry>> caller = new Continuation<>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        };
        List<StorageEntry> entries = (List<StorageEntry>) new TargetAdapter(db)
                .resolveMissingNames(new ArrayList<>(Arrays.asList("c", "b", "a", "c")), caller);
        List<String> got = new ArrayList<>();
        for (StorageEntry entry : entries) {
            got.add(entry.key + "=" + entry.value);
        }
        // Found keys come first, then missing ones in first-seen order. The repeated c appears
        // once, giving b=2, c=null, a=null.
        assertEquals(Arrays.asList("b=2", "c=null", "a=null"), got);
        db.close();
    }

    @Test
    public void sessionFailureClosesOnlyInOpeningClosedOrReleasing() {
        // Every state is tried: the opener always stops, but only OPENING, CLOSED and RELEASING
        // move to RELEASED.
        for (SessionStates state : SessionStates.values()) {
            SessionController session = new SessionController(state);
            new TargetAdapter(19, session).onSessionOpenFailed(new RuntimeException("open failed"));
            assertTrue(session.opener.stopped);
            boolean closes = state == SessionStates.OPENING || state == SessionStates.CLOSED || state == SessionStates.RELEASING;
            // state.name() labels a failing case with the state it started from.
            assertEquals(state.name(), closes ? SessionStates.RELEASED : state, session.state);
        }
        SessionController opening = new SessionController(SessionStates.OPENING);
        // A CancellationException leaves an OPENING session untouched.
        new TargetAdapter(19, opening).onSessionOpenFailed(new CancellationException());
        assertEquals(SessionStates.OPENING, opening.state);
    }

    @Test
    public void syncSessionFailureReleasesHeldSurfacesOnceAndLeavesTheRepository() {
        SyncCaptureSession.Repository repository = new SyncCaptureSession.Repository();
        // A real surface is used so the test can see it become invalid once released.
        Surface surface = new Surface(new SurfaceTexture(1));
        SyncCaptureSession session = new SyncCaptureSession(repository, new ArrayList<>(List.of(surface)));
        repository.content.add(session);
        // The session starts in the repository with an open-state entry, and the failure must
        // clear both.
        session.openState.add("opening");
        TargetAdapter callback = new TargetAdapter(20, session);
        callback.onSessionOpenFailed(new RuntimeException("open failed"));
        assertFalse(surface.isValid());
        assertNull(session.heldSurfaces);
        assertTrue(session.openState.isEmpty());
        assertEquals(List.of(session), repository.closed);
        assertFalse(repository.content.contains(session));
        // A second failure finds no held surfaces, so nothing is released twice and heldSurfaces
        // stays null.
        callback.onSessionOpenFailed(new RuntimeException("again"));
        assertNull(session.heldSurfaces);
    }

    @Test
    public void cleanRunsTheRegisteredActionOrTheRunnable() {
        AtomicInteger runs = new AtomicInteger();
        // CleanerFactory(0) registers the action and returns a TargetAdapter as the handle.
        app.wallet.bindings.CleanerHandle handle = new CleanerFactory(0).register(() -> { }, runs::incrementAndGet);
        assertTrue(handle instanceof TargetAdapter);
        handle.clean();
        // Calling clean twice runs the action once, so the count is 1.
        handle.clean();
        assertEquals(1, runs.get());
        // Built directly around a Runnable, clean runs it and takes the count to 2.
        new TargetAdapter(25, (Runnable) runs::incrementAndGet).clean();
        assertEquals(2, runs.get());
    }

    @Test
    public void dynamicRangesFromProfilesOrTheDefault() {
        CameraCharacteristics none = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Without the profiles key, the shared DEFAULT instance is returned.
        assertSame(DynamicRangeDefaults.DEFAULT, TargetAdapter.fromCameraCharacteristics(new CharacteristicsCompat(none)));
        // A profile set with one HLG10 entry is installed on the characteristics through the
        // Robolectric shadow.
        DynamicRangeProfiles profiles = new DynamicRangeProfiles(new long[] {DynamicRangeProfiles.HLG10, 0, 0});
        CameraCharacteristics hdr = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(hdr).set(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES, profiles);
        TargetAdapter ranges = TargetAdapter.fromCameraCharacteristics(new CharacteristicsCompat(hdr));
        // The result is a TargetAdapter of kind 24 whose target wraps the very same profiles
        // object.
        assertEquals(24, ranges.kind);
        assertSame(profiles, ((ProfilesWrapper) ranges.target).profiles);
    }

    @Test
    public void binderCallWritesTokenCallbackAndRequestOneWay() {
        // The recording binder parses each transaction as a strong binder, an int and a string, in
        // that order.
        Binders.Recording binder = new Binders.Recording("test.IReportService",
                p -> Arrays.asList(p.readStrongBinder(), p.readInt(), p.readString()));
        Binders.Client client = Binders.connect(app, binder, () -> new Binders.Client(app));
        CompletionSource source = new CompletionSource();
        new TargetAdapter(new ReportApi(), new ReportRequest("hello")).accept(client, source);
        // The transaction uses code 1 and is sent one-way, so no reply is awaited.
        assertEquals(1, binder.code);
        assertEquals(IBinder.FLAG_ONEWAY, binder.flags);
        // The binder written first is the callback, and it carries the caller's completion source.
        assertSame(source, ((ReportCallback) binder.read.get(0)).source);
        // The int 1 and the request text follow the callback.
        assertEquals(Arrays.asList(1, "hello"), binder.read.subList(1, 3));
    }

    @Test
    public void contentInfoBuilderKeepsClipSourceFlagsLinkAndExtras() {
        ClipData clip = ClipData.newPlainText("label", "hello");
        // The clip and source are fixed at construction, while flags, link and extras are set
        // afterwards and must all survive build.
        TargetAdapter builder = new TargetAdapter(clip, ContentInfo.SOURCE_CLIPBOARD);
        builder.setFlagsValue(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        Uri link = Uri.parse("https://example.org/a");
        builder.setLinkUri(link);
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        builder.setExtras(extras);
        ContentPayload payload = builder.build();
        assertSame(clip, payload.compat.getClip());
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, payload.compat.getSource());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, payload.compat.getFlags());
        assertEquals(link, payload.compat.getContentInfo().getLinkUri());
        assertEquals("v", payload.compat.getContentInfo().getExtras().getString("k"));
        // toString uses the ContentInfoCompat prefix.
        assertTrue(payload.compat.toString().startsWith("ContentInfoCompat{"));
    }

    /**
     * Builds a provider that counts every time it is asked and reports whether it handled the
     * item.
     */
    private static MenuProviderEntry provider(boolean handles, AtomicInteger asked) {
        return new MenuProviderEntry(new MenuProvider() {
            @Override
            public boolean dispatchSelected() {
                asked.incrementAndGet();
                return handles;
            }

            @Override
            public void onMenuClosed() {
            }
        });
    }

    @Test
    public void menuItemGoesToTheFirstProviderThatHandlesIt() {
        AtomicInteger asked = new AtomicInteger();
        Toolbar toolbar = new Toolbar();
        toolbar.x0.menuProviders.addAll(List.of(provider(false, asked), provider(true, asked), provider(true, asked)));
        ActionMenuView menuView = new ActionMenuView();
        TargetAdapter dispatch = new TargetAdapter(0, menuView);
        RoboMenuItem item = new RoboMenuItem(1);
        // Before q0 is set, selection returns false and no provider is asked.
        assertFalse(dispatch.onMenuItemSelected(new MenuModel(), item));
        menuView.q0 = new TargetAdapter(0, toolbar);
        assertTrue(dispatch.onMenuItemSelected(new MenuModel(), item));
        // The first provider declines and the second handles the item, so dispatch stops there.
        // asked is 2 and the third provider is never consulted.
        assertEquals(2, asked.get());
    }

    @Test
    public void componentNamesOrEmptyWhenNone() {
        String[] names = new TargetAdapter(0, new ReactInstance(List.of("RCTView", "RCTText"))).getComponentNames();
        // The names are sorted first because their returned order is not asserted.
        Arrays.sort(names);
        assertArrayEquals(new String[] {"RCTText", "RCTView"}, names);
        // An instance with no components yields an empty array, not null.
        assertEquals(0, new TargetAdapter(0, new ReactInstance(List.of())).getComponentNames().length);
    }

    @Test
    public void contextsWithEventsAreRescheduledFromTheDatabase() {
        Provider<Context> context = () -> app;
        // TypedHolder(0, ...) resolves to the EventStore built from the context provider.
        EventStore store = (EventStore) new TypedHolder(0, new TargetAdapter(0, context)).get();
        SQLiteDatabase db = store.getDatabase();
        // Three contexts: id 1 is backend a at priority 0, id 2 is b at 1, and id 3 is c at 2.
        for (Object[] c : new Object[][] {{1, "a", 0}, {2, "b", 1}, {3, "c", 2}}) {
            ContentValues row = new ContentValues();
            row.put("_id", (Integer) c[0]);
            row.put("backend_name", (String) c[1]);
            row.put("priority", (Integer) c[2]);
            db.insert("transport_contexts", null, row);
        }
        // Events exist for context 1 (twice) and context 3, and none for context 2.
        for (int contextId : new int[] {1, 1, 3}) {
            ContentValues row = new ContentValues();
            row.put("context_id", contextId);
            row.put("timestamp_ms", 5L);
            db.insert("events", null, row);
        }
        Set<String> scheduled = new TreeSet<>();
        // Each scheduling is recorded as backend, priority, attempt and force, for example
        // a0:1false.
        ContextScheduler scheduler = new ContextScheduler(store,
                (ctx, attempt, force) -> scheduled.add(ctx.backendName + ctx.priority + ":" + attempt + force));
        assertNull(new TargetAdapter(0, scheduler).removeUnusedContexts());
        // Only contexts with events are scheduled, each at attempt 1 without force, and b is
        // absent. The set collapses repeats, so this does not count calls.
        assertEquals(new TreeSet<>(List.of("a0:1false", "c2:1false")), scheduled);
    }

    @Test
    public void schemaProviderOpensTheEventDatabaseAtVersion4() {
        SchemaManager schema = (SchemaManager) new TargetAdapter(0, (Provider<Context>) () -> app).get();
        // The provider opens the event database under this name.
        assertEquals("com.google.android.datatransport.events", schema.getDatabaseName());
        assertEquals(4, schema.getReadableDatabase().getVersion());
    }

    @Test
    public void scannerLogConfigCarriesTheOptions() {
        ScannerOptions options = new ScannerOptions();
        // buildConfig wraps the options in a log event.
        LogEvent event = new TargetAdapter(0, options).buildConfig();
        assertEquals(0, event.kind);
        assertEquals(2, event.record.kind);
        assertEquals(ImplementationType.TYPE_THIN, event.record.type);
        ScannerOptionsEvent content = (ScannerOptionsEvent) event.record.content;
        // The options object is carried by reference in field 2 of the content holder.
        assertSame(options, content.holder.value);
        assertEquals(2, content.holder.field);
    }

    @Test
    public void surfaceRequestSetsUpThePreviewOnTheMainThread() throws Exception {
        CameraPreviewView view = new CameraPreviewView(app);
        RequestCamera camera = new RequestCamera("camera-info", new Rect(0, 0, 4000, 3000));
        SurfaceRequestInfo request = new SurfaceRequestInfo(camera);
        TargetAdapter provider = new TargetAdapter(0, view);
        // The request arrives on a background thread, and the view must not be touched there.
        Thread other = new Thread(() -> provider.onSurfaceRequested(request));
        other.start();
        other.join();
        // Nothing is applied to the view until the main looper runs.
        assertNull(view.cameraInfo);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("camera-info", view.cameraInfo);
        // The aspect ratio is taken from the camera's 4000 by 3000 rect, as Rational(4000, 3000).
        assertEquals(new Rational(4000, 3000), view.geometry.aspectRatio);
        assertEquals(new Rect(0, 0, 4000, 3000), view.geometry.cropRect);
        // The default mode gives a SurfaceViewPreview that holds the request.
        assertTrue(view.implementation instanceof SurfaceViewPreview);
        assertSame(request, view.implementation.request);
        // The view's active observer is the one registered on the camera state.
        assertSame(view.activeObserver.get(), camera.cameraState().observers.keySet().iterator().next());
        // The overlay sits at child index 0.
        assertEquals(0, view.indexOfChild(view.overlayView));
        SurfaceViewPreview first = (SurfaceViewPreview) view.implementation;
        provider.onSurfaceRequested(request);
        // A repeat request in the same mode keeps the existing implementation.
        assertSame(first, view.implementation);
        view.implementationMode = CameraPreviewView.Mode.COMPATIBLE;
        provider.onSurfaceRequested(request);
        // Switching to COMPATIBLE makes the next request build a TextureViewPreview, which is left
        // attached.
        assertTrue(view.implementation instanceof TextureViewPreview);
        assertFalse(((TextureViewPreview) view.implementation).detached);
    }
}
