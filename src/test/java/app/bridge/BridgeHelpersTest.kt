/*
 * Tests three bridge helpers under Robolectric: `storeMutationSettled` settling a React Native
 * `Promise`, `ChangeTracker` reporting writes to tracked SQLite tables, and
 * `CameraDevicesManager.initCameraProviders`. Each test drives suspend code through `sync`, which
 * starts the block as a coroutine and waits on a `CompletableFuture` for its result. Failures are
 * unwrapped so tests catch the block's own exception. Every database a test opens goes into
 * `opened`, and `close()` closes them and shuts down `cameraThread` after each test. `settle`
 * wraps a dynamic `Promise` proxy that records each call as the method name followed by its
 * arguments.
 */
package app.bridge

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseLockedException
import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.mrousavy.camera.react.CameraDevicesManager
import java.lang.reflect.Proxy
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowLog
import storage.AsyncStorageException
import storage.SqliteStorageException

@RunWith(RobolectricTestRunner::class)
class BridgeHelpersTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Holds both the helper-created handles and the extra locking connection of the lock test, so
     * all are closed even when an assertion fails.
     */
    private val opened = mutableListOf<SQLiteDatabase>()
    /**
     * The single thread handed to every `CameraDevicesManager` built by `cameraManager()`.
     */
    private val cameraThread = Executors.newSingleThreadExecutor()

    @After
    fun close() {
        opened.forEach { it.close() }
        cameraThread.shutdown()
    }

    /** A failing SQLite mutation rejects with the storage error code, its message and type map. */
    @Test
    fun storeMutationSettledRejectsSqliteFailure() {
        val error = SqliteStorageException("database is locked", SQLiteDatabaseLockedException())
        val calls = recordingPromise()
        // Each recorded call is `[methodName, args...]`, so a reject has five entries: name, code,
        // message, throwable and map.
        settle({ throw error }, calls)
        assertEquals(listOf("reject", "AsyncStorageError", "database is locked", error, mapOf("type" to "SqliteException")), calls.single())
    }

    /**
     * An `AsyncStorageException` is typed `OtherException`, any other throwable rejects with a
     * null map, and cancellation escapes without touching the promise.
     */
    @Test
    fun storeMutationSettledTypesOnlyStorageErrorsAndRethrowsCancellation() {
        val other = recordingPromise()
        settle({ throw AsyncStorageException("bad key", null) }, other)
        // Index 4 is the user-info map argument of `reject`.
        assertEquals(mapOf("type" to "OtherException"), other.single()[4])

        val plain = recordingPromise()
        settle({ throw IllegalStateException("boom") }, plain)
        assertEquals(listOf("reject", "AsyncStorageError", "boom"), plain.single().take(3))
        assertNull(plain.single()[4])

        val cancelled = recordingPromise()
        try {
            // The `CancellationException` reaches here because `sync` rethrows the cause of the
            // future's `ExecutionException`.
            settle({ throw CancellationException("stop") }, cancelled)
            fail()
        } catch (expected: CancellationException) {
            assertTrue(cancelled.isEmpty())
        }
    }

    /** Ops [no-op, add, remove] start table 1 and stop table 2; queries report tracked writes once. */
    @Test
    fun batchDispatchTracksTablesAndQueriesReportWrites() {
        val database = database("k2.db")
        val tracker = ChangeTracker(database, "a", "b", "c")
        // Array index selects the table, so the first batch starts "c". The second starts "b" and
        // stops "c", leaving only "b" tracked.
        sync { database.useConnection(false) { tracker.batchDispatch(arrayOf(TableOp.NO_OP, TableOp.NO_OP, TableOp.ADD), it) } }
        sync { database.useConnection(false) { tracker.batchDispatch(arrayOf(TableOp.NO_OP, TableOp.ADD, TableOp.REMOVE), it) } }
        // One row goes into every table, so any table still tracked has a pending write.
        writeAll(database)

        assertEquals(setOf("b"), sync { database.storeSelector { database.useConnection(false) { it.storeQuerySet(tracker) } } })
        // The same write is not reported a second time, so this query sees nothing.
        assertEquals(emptySet<String>(), sync { database.useConnection(false) { it.storeAwait { t -> t.storeQuerySet(tracker) } } })

        writeAll(database)
        // This round goes through an `IMMEDIATE` transaction and the forwarding helper, and still
        // reports "b".
        val viaConnection = sync {
            database.useConnection(false) { transactor ->
                transactor.withTransaction(TransactionType.IMMEDIATE) { it.storeForwardArgument { c -> c.storeQuery(tracker) } }
            }
        }
        assertEquals(setOf("b"), viaConnection)

        writeAll(database)
        var completed = false
        // `refreshTables` consumes the pending write and runs its callback, so the next query is
        // empty.
        sync { tracker.storeForwardResult { it.refreshTables { completed = true } } }
        assertTrue(completed)
        assertEquals(emptySet<String>(), sync { database.useConnection(false) { it.storeQuerySet(tracker) } })
    }

    @Test
    fun storeQuerySetIsEmptyInOpenTransactionOrOnSqlErrorAndRefreshStillCompletes() {
        val database = database("locked.db")
        val tracker = ChangeTracker(database, "a", "b", "c")
        // Tracks only table "a", index 0.
        sync { database.useConnection(false) { tracker.batchDispatch(arrayOf(TableOp.ADD), it) } }
        writeAll(database)

        // While a transaction is open on the tracker's own handle, the query yields an empty set
        // instead of "a".
        database.sqlite.beginTransaction()
        assertEquals(emptySet<String>(), sync { database.useConnection(false) { it.storeQuerySet(tracker) } })
        database.sqlite.endTransaction()

        database.sqlite.rawQuery("PRAGMA busy_timeout = 0", null).use { it.moveToFirst() } // fail at once when locked
        // A second connection to the same file. Android's `beginTransaction` is exclusive, so this
        // locks the database against the first connection.
        val other = SQLiteDatabase.openDatabase(database.sqlite.path, null, SQLiteDatabase.OPEN_READWRITE).also { opened += it }
        other.beginTransaction()
        try {
            assertEquals(emptySet<String>(), sync { database.useConnection(false) { it.storeQuerySet(tracker) } })
            var completed = false
            try {
                // `refreshTables` calls its completion callback and then lets the lock exception
                // escape.
                sync { tracker.refreshTables { completed = true } }
                fail()
            } catch (expected: SQLiteDatabaseLockedException) {
                assertTrue(completed)
            }
        } finally {
            // Releasing the lock in `finally` lets the final query run and keeps the connection
            // usable by `close()`.
            other.endTransaction()
        }
        // Nothing above consumed the write to table "a".
        assertEquals(setOf("a"), sync { database.useConnection(false) { it.storeQuerySet(tracker) } })
    }

    /** The provider and then the extensions manager are stored once their futures complete. */
    @Test
    fun initCameraProvidersStoresBothProviders() {
        val manager = cameraManager()
        // `sync` waits because the provider futures may complete on other threads.
        sync { manager.initCameraProviders() }
        assertNotNull(manager.cameraProvider)
        assertNotNull(manager.extensionsManager)
    }

    @Test
    fun initCameraProvidersLogsInsteadOfThrowingWithoutCameraService() {
        // Removing the camera service from the shadowed base context makes provider setup fail.
        Shadow.extract<ShadowContextImpl>(app.baseContext).removeSystemService(android.content.Context.CAMERA_SERVICE)
        val manager = cameraManager()
        sync { manager.initCameraProviders() }
        assertNull(manager.cameraProvider)
        assertNull(manager.extensionsManager)
        // The failure is logged once at error level under "CameraDevices" rather than thrown, and
        // both fields stay null.
        val error = ShadowLog.getLogsForTag("CameraDevices").single { it.type == Log.ERROR }
        assertTrue(error.msg.endsWith("Error: No camera service on this device"))
    }

    private fun cameraManager() = CameraDevicesManager(ReactApplicationContext(app), cameraThread)

    private fun database(name: String): Database {
        // Deleting first means rows and tracking state from an earlier test do not carry over.
        app.deleteDatabase(name)
        val sqlite = app.openOrCreateDatabase(name, 0, null).also { opened += it }
        // The table order matches the "a", "b", "c" arguments given to `ChangeTracker`, which
        // `TableOp` array indices refer to.
        for (table in listOf("a", "b", "c")) sqlite.execSQL("CREATE TABLE $table (x INTEGER)")
        return Database(sqlite)
    }

    private fun writeAll(database: Database) {
        // Uses a bound argument, adding exactly one row per table per call.
        for (table in listOf("a", "b", "c")) database.sqlite.execSQL("INSERT INTO $table VALUES (?)", arrayOf<Any>(1))
    }

    private fun settle(function: suspend () -> Unit, calls: MutableList<List<Any?>>) {
        // Every `Promise` method call is appended to `calls`, and the handler returns null for all
        // of them.
        val promise = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
            calls += listOf(method.name) + args.toList()
            null
        } as Promise
        sync { storeMutationSettled(function, promise) }
    }

    private fun recordingPromise() = mutableListOf<List<Any?>>()

    /** Runs a suspend block to its end, waiting for resumptions on other threads. */
    private fun <T> sync(block: suspend () -> T): T {
        val result = CompletableFuture<T>()
        // `startCoroutine` runs the block on this thread until it first suspends. The continuation
        // folds the `Result` into the future.
        block.startCoroutine(Continuation(EmptyCoroutineContext) { it.fold(result::complete, result::completeExceptionally) })
        try {
            // A block that never resumes fails with a `TimeoutException` after 10 seconds instead
            // of hanging the test run.
            return result.get(10, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }
}
