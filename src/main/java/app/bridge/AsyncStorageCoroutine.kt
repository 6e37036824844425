/*
 * Suspend helpers that connect storage work, camera setup and React promises to coroutines. The
 * three generic extensions pass their receiver into a suspend lambda and return its result, and
 * storeSelector runs its selector inside useConnection(false). storeMutationSettled turns failures
 * into promise rejections, and refreshTables runs its callback however the refresh ends.
 * initCameraProviders awaits the camera provider before it builds the extensions manager.
 */
package app.bridge

import android.util.Log
import androidx.camera.extensions.ExtensionsManager
import camera.CameraProviders
import camera.await
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import com.mrousavy.camera.react.CameraDevicesManager
import java.util.concurrent.CancellationException
import storage.AsyncStorageException
import storage.SqliteStorageException

suspend fun <T, R> T.storeForwardArgument(function: suspend (T) -> R): R {
    return function(this)
}

suspend fun <T, R> T.storeForwardResult(function: suspend (T) -> R): R {
    return function(this)
}

suspend fun <T, R> T.storeAwait(function: suspend (T) -> R): R {
    return function(this)
}

suspend fun <R> Database.storeSelector(
    selector: suspend () -> R,
): R {
    return useConnection(false) { selector() }
}

suspend fun CameraDevicesManager.initCameraProviders() {
    val context = reactContext

    try {
        Log.i("CameraDevices", "Initializing ProcessCameraProvider...")
        cameraProvider = CameraProviders.getInstance(context).await(executor)

        Log.i("CameraDevices", "Initializing ExtensionsManager...")
        // The provider must already be set here, because the extensions manager is built from it;
        // the non-null assertion relies on that.
        extensionsManager = ExtensionsManager.getInstanceAsync(reactContext, cameraProvider!!).await(executor)

        Log.i("CameraDevices", "Successfully initialized!")
    } catch (error: Throwable) {
        Log.e("CameraDevices", "Failed to initialize ProcessCameraProvider/ExtensionsManager! Error: ${error.message}", error)
    }
}

suspend fun storeMutationSettled(
    function: suspend () -> Unit,
    promise: Promise,
) {
    try {
        function()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // errorMap stays null for other exceptions; SqliteStorageException gives SqliteException
        // and any other AsyncStorageException gives OtherException.
        var errorMap: WritableMap? = null
        if (error is AsyncStorageException) {
            errorMap = Arguments.createMap()
            if (error is SqliteStorageException) {
                errorMap.putString("type", "SqliteException")
            } else {
                errorMap.putString("type", "OtherException")
            }
        }
        promise.reject(
            "AsyncStorageError",
            error.message,
            error,
            errorMap,
        )
    }
}

suspend fun ChangeTracker.refreshTables(onCompleted: () -> Unit) {
    try {
        refreshChangedTables()
    } finally {
        onCompleted()
    }
}
