// Stands in for ObjectBox's native store on machines with no ObjectBox library (aarch64).
package io.objectbox.kotlin

import io.objectbox.Box
import io.objectbox.BoxStore
import java.util.concurrent.Callable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

inline fun <reified T> BoxStore.boxFor(): Box<T> = boxFor(T::class.java)

suspend fun <V : Any> BoxStore.awaitCallInTx(callable: Callable<V?>): V? =
    suspendCancellableCoroutine { continuation ->
        callInTxAsync(callable) { result, error ->
            if (error != null) continuation.resumeWithException(error) else continuation.resume(result)
        }
    }
