// Stand-in for RxHttp (not served) and for the toResponse its annotation processor generates from
// the app's ResponseParser: runs the call on OkHttp's threads, resumes the caller, throws
// HttpStatusCodeException for a non-2xx status.
package rxhttp

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenlator.cgms.http.ResponseParser
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.parse.Parser
import java.io.IOException

fun <T> CallFactory.toParser(parser: Parser<T>): Await<T> = object : Await<T> {
    override suspend fun await(): T {
        val call = newCall()
        return suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = cont.resumeWith(Result.failure(e))

                override fun onResponse(call: Call, response: Response) {
                    cont.resumeWith(runCatching {
                        response.use {
                            if (!it.isSuccessful) throw HttpStatusCodeException(it)
                            parser.onParse(it)
                        }
                    })
                }
            })
        }
    }
}

inline fun <reified T> CallFactory.toResponse(): Await<T> = toParser(object : ResponseParser<T>() {})

/** The body as T: the text itself for String, else Gson. */
suspend inline fun <reified T : Any> CallFactory.await(): T = toParser(Parser {
    val text = it.body!!.string()
    if (T::class == String::class) text as T else Gson().fromJson<T>(text, object : TypeToken<T>() {}.type)
}).await()

suspend fun <T> Await<T>.tryAwait(onCatch: ((Throwable) -> Unit)? = null): T? = try {
    await()
} catch (e: Throwable) {
    onCatch?.invoke(e)
    null
}
