/*
 * Adapts one target object to many unrelated interfaces, with an integer kind fixed by whichever
 * constructor built it. Each constructor picks a kind and a target, and each interface method
 * casts the target to the one type it needs, so callers may use only the methods that fit the
 * kind. Some kinds keep state in the target across calls: the identity set shared by get(i) and
 * recycleBitmap, the ContentInfo.Builder filled by the setters before build, and the TaskImpl that
 * setException completes once. The companion supplies default targets and converts camera dynamic
 * range profiles.
 */
package androidx.lifecycle

import shared.BarcodeData
import shared.BarcodeSource
import shared.ImplementationType
import shared.MainExecutors
import shared.ScannerOptions
import shared.ScannerOptionsEvent
import common.ThreadChecks

import logging.Logger
import preconditions.Checks
import support.SurfaceCounts

import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.util.Rational
import android.view.ContentInfo
import android.view.MenuItem

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk

import com.facebook.react.runtime.ReactInstance
import com.facebook.react.uimanager.ComponentNameResolver

import java.lang.ref.Cleaner
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

import javax.inject.Provider

import org.asyncstorage.legacy_storage.StorageDb

import camera.SessionController
import camera.SessionStates
import camera.SyncCaptureSession
import camera.TaggedRecord

import capture.SurfaceRequestInfo
import capture.SurfaceRequestListener

import calls.ServiceCall
import cameracompat.CharacteristicsCompat
import tasks.TaskImpl
import content.ContentContract
import pool.TypedHolder
import contentinfo.ContentBuilder
import contentinfo.ContentPayload
import dispatch.WorkScheduler
import app.wallet.bindings.CleanerHandle
import dynamicrange.DynamicRangeDefaults
import dynamicrange.ProfilesWrapper
import events.EmptyState
import events.LogEvent
import eventstore.ContextRowMapper
import eventstore.EventStore
import eventstore.SchemaManager
import futures.FutureCallback
import keystore.EntryDao
import keystore.StorageEntry
import listeners.TaggedListener
import logging.LogHelper
import menu.MenuCallback
import menu.MenuModel
import menuhost.MenuProviderEntry
import menuview.MenuItemClickHandler
import modules.ModuleCheck
import owners.RegistrationOwner
import parcels.ParcelHelper
import pool.BitmapPool
import preview.CameraPreviewView
import preview.StreamStateObserver
import preview.SurfaceViewPreview
import preview.TextureViewPreview
import quirks.DeviceQuirkStore
import registry.Registration
import reports.ReportApi
import reports.ReportCallback
import reports.ReportClient
import reports.ReportRequest
import reports.ReportService
import runnables.TaggedRunnable
import scheduling.ContextScheduler
import store.StoreContract
import sync.GuardedBlock
import taskapi.CompletionSource
import transport.DeliveryContext
import values.Holder

/**
 * Which interface methods are valid depends on kind. Each kind expects a matching target type, and
 * a mismatched call fails with a ClassCastException.
 */
open class TargetAdapter(@JvmField val kind: Int, @JvmField val target: Any?) :
    BarcodeSource,
    ServiceCall,
    SurfaceRequestListener,
    ContentContract,
    Provider<Any>,
    GuardedBlock,
    MenuCallback,
    MenuItemClickHandler,
    ComponentNameResolver,
    FutureCallback,
    CleanerHandle,
    StoreContract,
    BitmapPool,
    ContentBuilder {
    companion object {
        /**
         * Gives the default target for the one-argument constructor. For example, kind 7 gets an
         * empty identity-based set, while kind 5 gets EmptyState(0), as does every kind not
         * listed.
         */
        private fun createDefault(kind: Int): Any? =
            when (kind) {
                // Membership is by reference, so get(i) and recycleBitmap track each bitmap object
                // itself.
                7 -> Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
                // Kind 14 starts with a new TaskImpl, which setException later completes.
                14 -> TaskImpl()
                // Kinds 27 and 28 take whatever the device quirk store returns for the named quirk
                // class, looked up once when the adapter is built.
                27 -> DeviceQuirkStore.quirks.get(SmallDisplaySizeQuirk::class.java)
                28 ->
                    DeviceQuirkStore.quirks
                        .get(ExtraSupportedSurfaceCombinationsQuirk::class.java)

                else -> EmptyState(0)
            }

        /**
         * Returns a kind 24 adapter around the camera's platform dynamic range profiles, or the
         * shared defaults.
         */
        @JvmStatic
        fun fromCameraCharacteristics(characteristics: CharacteristicsCompat): TargetAdapter {
            var dynamicRangeProfiles: TargetAdapter? = null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val profiles =
                    characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?

                if (profiles != null) {
                    Checks.checkState("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.", Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)

                    // A new adapter and wrapper are made on every call, so results are not shared
                    // between cameras.
                    dynamicRangeProfiles = TargetAdapter(24, ProfilesWrapper(profiles))
                }
            }

            // Falls back to the defaults below API 33 or when the camera reports no dynamic range
            // profiles.
            return dynamicRangeProfiles ?: DynamicRangeDefaults.DEFAULT
        }
    }

    /**
     * The kind alone fixes the starting target through createDefault.
     */
    constructor(kind: Int) : this(kind, createDefault(kind))

    /**
     * Kind 26 keeps the request as its target, and accept later writes it into the outgoing
     * parcel.
     */
    constructor(api: ReportApi, request: ReportRequest) : this(26, request)

    /**
     * Kind 10 keeps the registration as its target.
     */
    constructor(registration: Registration, owner: RegistrationOwner) : this(10, registration)

    /**
     * Kind 29 starts a ContentInfo.Builder from the clip and source; the setters change it in
     * place, and build reads it.
     */
    constructor(data: ClipData, source: Int) : this(29, ContentInfo.Builder(data, source))

    /**
     * Kind 16 takes the value of db.l() once, at construction.
     */
    constructor(db: StorageDb) : this(16, db.l())

    /**
     * Cleanable.clean runs its cleaning action at most once, however often this is called.
     */
    override fun clean() {
        when (kind) {
            // Every kind other than 23 is treated as a Runnable release action.
            23 -> (target as Cleaner.Cleanable).clean()
            else -> (target as Runnable).run()
        }
    }

    override fun onCompleted(o: Any?) {
        // Success needs no handling.
    }

    override fun getBounds(): Rect? {
        // Null corner points give null bounds. An empty array leaves the sentinels in place and
        // yields Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE).
        val points = (target as BarcodeData).cornerPoints ?: return null

        // The sentinels let the first point set all four edges. For example, points (10,20) and
        // (30,5) give Rect(10, 5, 30, 20).
        var left = Integer.MAX_VALUE
        var right = Integer.MIN_VALUE
        var top = Integer.MAX_VALUE
        var bottom = Integer.MIN_VALUE

        for (point in points) {
            left = Math.min(left, point.x)
            right = Math.max(right, point.x)
            top = Math.min(top, point.y)
            bottom = Math.max(bottom, point.y)
        }

        // Rect takes left, top, right, bottom, so the y extremes become top and bottom.
        return Rect(left, top, right, bottom)
    }

    /**
     * Passes the barcode's raw value through, so null stays null.
     */
    override fun getLabel(): String? {
        return (target as BarcodeData).rawValue
    }

    /**
     * Reads the registered view manager names from the React instance; the cast fails if that call
     * returns anything other than a HashSet.
     */
    override fun getComponentNames(): Array<String> {
        val names = (target as ReactInstance).d_2.C() as HashSet<String>
        // An empty set is logged and returned as an empty array.
        if (names.isEmpty()) {
            LogHelper.log("ReactInstance", "No ViewManager names found")
            return arrayOf()
        }
        // The array follows HashSet iteration order, which is neither sorted nor stable.
        return names.toTypedArray()
    }

    override fun getFlags(): Int {
        return (target as BarcodeData).valueType
    }

    /**
     * Finds the transport contexts that still have stored events and schedules each one again; the
     * return value is always null.
     */
    override fun removeUnusedContexts(): Any? {
        val scheduler = target as ContextScheduler
        val db = (scheduler.eventStore as EventStore).getDatabase()
        // The query runs inside a transaction, and endTransaction in finally closes it even when
        // the query throws. Scheduling happens only after the transaction has closed.
        db.beginTransaction()

        val contexts =
            try {
                val result =
                    EventStore.withCursor(
                        db.rawQuery(
                            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            arrayOf<String>(),
                        ),
                        ContextRowMapper.INSTANCE,
                    ) as List<*>

                // Marking success lets endTransaction commit; if the query throws, this is skipped
                // and endTransaction rolls the transaction back.
                db.setTransactionSuccessful()
                result
            } finally {
                db.endTransaction()
            }

        // Each context that still has events is scheduled again, with 1 and false passed to the
        // scheduler.
        contexts.forEach {
            (scheduler.workScheduler as WorkScheduler).schedule(it as DeliveryContext, 1, false)
        }

        return null
    }

    /**
     * Each call builds a new SchemaManager from the context the target provider yields; nothing is
     * cached.
     */
    override fun get(): Any {
        val context = (target as Provider<*>).get() as Context
        return SchemaManager(4, context, "com.google.android.datatransport.events")
    }

    override fun getFormat(): Int {
        return (target as BarcodeData).format
    }

    /**
     * Builds a log event that records the scanner options and whether the scanner module is
     * bundled.
     */
    override fun buildConfig(): LogEvent {
        val record = TaggedRecord(2)

        // A bundled module reports the thick implementation type, and any other case reports thin.
        val implementationType = if (ModuleCheck.isBundled()) ImplementationType.TYPE_THICK else ImplementationType.TYPE_THIN
        val options = target as ScannerOptions

        record.type = implementationType
        // The holder carries the options as its value inside the event content.
        val holder = Holder('\u0000', 2)
        holder.value = options
        record.content = ScannerOptionsEvent(holder)

        return LogEvent(record, 0)
    }

    override fun get(i: Int): Any {
        // The height is ceil(i / 2), and RGB_565 uses two bytes per pixel, so the bitmap holds at
        // least i bytes. For example, i = 5 gives a 1x3 bitmap of 6 bytes. The bitmap stays in the
        // target set until recycleBitmap removes it.
        return Bitmap.createBitmap(1, Math.ceil(i / 2.0).toInt(), Bitmap.Config.RGB_565).also {
            (target as MutableSet<Bitmap>).add(it)
        }
    }

    /**
     * Sends the report request to the remote report service over a binder, passing a callback
     * built around the given completion source.
     */
    override fun accept(o: Any?, o2: Any?) {
        val client: com.google.android.gms.common.internal.a_2 = o as ReportClient
        val source = o2 as CompletionSource
        val callback = ReportCallback(source, 0)

        // The result of client.p() supplies the descriptor and the one-way transport used below.
        val service = client.p() as ReportService
        val request = target as ReportRequest

        val data = Parcel.obtain()

        // The token, the callback binder and then the request are written in this order. The
        // receiving side reads them in the same order.
        data.writeInterfaceToken(service.descriptor)
        data.writeStrongBinder(callback)
        ParcelHelper.writeParcelable(data, request)
        // This is a one-way transaction with code 1, so no reply is read.
        service.transactOneway(data, 1)
    }

    /**
     * Forwards a menu item selection to the toolbar's menu providers; q0 must be a TargetAdapter
     * whose target is a Toolbar.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val listener = (target as ActionMenuView).q0
        if (listener != null) {
            // The first provider that handles the selection ends the loop, and later providers are
            // not asked.
            for (provider in ((listener as TargetAdapter).target as Toolbar).x0.menuProviders as CopyOnWriteArrayList<MenuProviderEntry>) {
                if (provider.provider.dispatchSelected()) {
                    return true
                }
            }
        }
        // False when there is no listener or when no provider handled the selection.
        return false
    }

    override fun getPoints(): Array<Point>? {
        return (target as BarcodeData).cornerPoints
    }

    override fun setFlagsValue(flags: Int) {
        (target as ContentInfo.Builder).setFlags(flags)
    }

    override fun setLinkUri(uri: Uri?) {
        (target as ContentInfo.Builder).setLinkUri(uri)
    }

    override fun setExtras(bundle: Bundle?) {
        (target as ContentInfo.Builder).setExtras(bundle)
    }

    /**
     * Each call builds a new ContentInfo from the builder's current state.
     */
    override fun build(): ContentPayload {
        return ContentPayload(TypedHolder((target as ContentInfo.Builder).build()))
    }

    /**
     * A null l0 drops the change without notice.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        (target as ActionMenuView).l0?.onMenuModeChange(menu)
    }

    /**
     * The shared empty set is immutable, so adding to it throws UnsupportedOperationException.
     */
    fun getEmptySet(): Set<*> {
        return Collections.EMPTY_SET
    }

    // Adds an entry without a value for every key that the DAO did not return.
    suspend fun resolveMissingNames(list: ArrayList<String>): List<StorageEntry> {
        // Declared var because every missing key replaces the list with a longer copy.
        var entries = (target as EntryDao).getEntries(list) as List<StorageEntry>

        // Results keep the DAO's order, and missing keys follow in list order. A missing key
        // listed twice is added only once, because the first addition makes find succeed.
        list.forEach {
            if (entries.find { entry -> entry.key == it } == null) {
                // For example, keys [a, b] with the DAO returning only b give [b, a with a null
                // value].
                entries = entries + StorageEntry(it, null)
            }
        }

        return entries
    }

    override fun recycleBitmap(o: Any?) {
        // The bitmap is removed from the tracking set before it is recycled, so the set never
        // holds a recycled bitmap.
        val bitmap = o as Bitmap

        (target as MutableSet<Bitmap>).remove(bitmap)
        bitmap.recycle()
    }

    /**
     * Kind 19 handles a failed open on a SessionController; any other kind treats the target as a
     * SyncCaptureSession.
     */
    override fun onSessionOpenFailed(e: Throwable) {
        when (kind) {
            19 -> {
                val session = target as SessionController
                // The opener is stopped under the session lock so the state check and close see a
                // consistent state.
                synchronized(session.lock) {
                    session.opener.stop()

                    val localState = SessionStates.ordinal(session.state)
                    // A CancellationException never closes the session here. Other failures close
                    // it only in states 3, 5 and 6.
                    if ((localState == 3 || localState == 5 || localState == 6) && e !is CancellationException) {
                        Logger.warn("CaptureSession", "Opening session with fail " + SessionStates.name(session.state), e)
                        // finishClose runs while the session lock is still held.
                        session.finishClose()
                    }
                }
            }

            else -> {
                val session = target as SyncCaptureSession
                synchronized(session.lock) {
                    // Held surfaces are released once, and the field is cleared so a later failure
                    // does not release them again.
                    val surfaces = session.heldSurfaces
                    if (surfaces != null) {
                        SurfaceCounts.releaseAll(surfaces)
                        session.heldSurfaces = null
                    }
                }

                // Open state is cleared before the repository is told that the session closed. The
                // session is then dropped from the repository's set under its lock.
                session.openState.clear()

                // The repository is told outside the session lock, and its own lock guards only
                // the removal.
                val repository = session.repository
                repository.onSessionClosed(session)

                synchronized(repository.lock) {
                    repository.content.remove(session)
                }
            }
        }
    }

    /**
     * Completes the TaskImpl target with a failure, waking threads blocked on its lock and
     * notifying its listeners.
     */
    fun setException(exception: Exception) {
        val task = target as TaskImpl

        synchronized(task.lock) {
            // Only the first completion wins. A later call throws after the lock has been
            // released.
            if (!task.complete) {
                task.complete = true
                task.exception = exception

                (task.lock as java.lang.Object).notifyAll()
                // Listeners are notified while the task lock is still held.
                task.notifyListeners()
                return
            }
        }
        throw IllegalStateException("Cannot set the error on a completed task.")
    }

    /**
     * Prepares the preview for a new surface request: records camera info and crop geometry, picks
     * a preview implementation, attaches a stream state observer and makes sure the overlay is
     * shown.
     */
    override fun onSurfaceRequested(surfaceRequest: SurfaceRequestInfo) {
        val view = target as CameraPreviewView
        // Calls made off the main thread are reposted to the main executor, so all view changes
        // below run on the main thread.
        if (!ThreadChecks.isMainThread()) {
            // The reposted runnable carries this adapter and the request, so this method runs
            // again on the main thread.
            MainExecutors.forContext(view.context).execute(TaggedRunnable(this, 1, surfaceRequest))
            return
        }
        Logger.debug("PreviewView", "Surface requested by Preview.")
        val camera = surfaceRequest.camera
        view.cameraInfo = camera.cameraInfo()
        val state = view.geometry
        val sensorRect: Rect = camera.cameraControl().sensorRect()
        // For example, a 4000x3000 sensor rect gives Rational(4000, 3000).
        state.aspectRatio = Rational(sensorRect.width(), sensorRect.height())
        // cropRect is written while holding the state's monitor.
        synchronized(state) { state.cropRect = sensorRect }
        // Transformation updates arrive on the main executor through a listener tied to this
        // camera and request.
        surfaceRequest.setTransformationListener(MainExecutors.forContext(view.context), TaggedListener(this, camera, surfaceRequest, 3))
        // An existing SurfaceViewPreview is reused unless a texture view is required. In every
        // other case a new implementation is created.
        if (view.implementation !is SurfaceViewPreview || CameraPreviewView.useTextureView(surfaceRequest, view.implementationMode)) {
            // The texture check repeats here because the outer test also passes when the current
            // implementation is not a SurfaceViewPreview.
            if (CameraPreviewView.useTextureView(surfaceRequest, view.implementationMode)) {
                val texturePreview = TextureViewPreview(view, view.transform)
                // A new TextureViewPreview starts not detached and with an empty pending frame
                // reference.
                texturePreview.detached = false
                texturePreview.pendingFrame = AtomicReference()
                view.implementation = texturePreview
            } else {
                view.implementation = SurfaceViewPreview(view, view.transform)
            }
        }
        // The observer ties the camera's info to the view's stream state and the implementation
        // just chosen.
        val streamStateObserver =
            StreamStateObserver(
                camera.cameraInfo(), view.streamState, view.implementation
            )
        // The observer is stored before it is registered on the camera state.
        view.activeObserver.set(streamStateObserver)
        camera.cameraState().addObserver(MainExecutors.forContext(view.context), streamStateObserver)
        // The surface is requested only after the observer is registered, and the request's
        // listener receives that observer.
        view.implementation.requestSurface(surfaceRequest, TaggedListener(this, streamStateObserver, camera, 4))
        // The overlay is added only if it is not already a child.
        if (view.indexOfChild(view.overlayView) == -1) {
            view.addView(view.overlayView)
        }
    }
}
