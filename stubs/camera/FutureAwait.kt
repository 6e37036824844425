// Stand-in for vision-camera's ListenableFuture.await(executor), over the JDK's CompletableFuture.
package camera

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun <V> CompletableFuture<V>.await(executor: Executor): V = suspendCoroutine { continuation ->
    whenCompleteAsync({ value, error ->
        if (error == null) continuation.resume(value)
        else continuation.resumeWithException((error as? CompletionException)?.cause ?: error)
    }, executor)
}
