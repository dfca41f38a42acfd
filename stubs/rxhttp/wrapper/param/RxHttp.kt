// Stand-in for RxHttp (not served), including the RxHttp class its annotation processor generates
// from the app's Url (default domain Url.baseUrl, domain BaseUrlPingGu = Url.agpUrl): one builder
// for query, JSON object, JSON array and form/multipart requests over the RxHttpPlugins client.
package rxhttp.wrapper.param

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenlator.cgms.http.Url
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.CallFactory
import java.io.File
import java.net.URLConnection

/**
 * One builder class serves every request kind, unlike RxHttp, whose factories return separate
 * typed builders and also take URL format arguments. The kind fixed by the factory decides where
 * add puts a value (query pair, form field, JSON member, or a one-member object appended to the
 * array) and which body newCall sends. newCall joins a relative path to Url.baseUrl, or to
 * Url.agpUrl once the domain setter has run, and leaves a URL starting with http unchanged.
 */
class RxHttp private constructor(private val method: String, private val kind: Int, private val url: String) : CallFactory {
    private val headers = Headers.Builder()
    private val query = ArrayList<Pair<String, String>>()
    private val json = JsonObject()
    private val jsonArray = JsonArray()
    private val fields = ArrayList<Pair<String, String>>()
    private val files = ArrayList<Pair<String, File>>()
    private var domain: String? = null

    companion object {
        private const val QUERY = 0
        private const val JSON = 1
        private const val JSON_ARRAY = 2
        private const val FORM = 3
        private val gson = Gson()

        @JvmStatic fun get(url: String) = RxHttp("GET", QUERY, url)
        @JvmStatic fun postForm(url: String) = RxHttp("POST", FORM, url)
        @JvmStatic fun postJson(url: String) = RxHttp("POST", JSON, url)
        @JvmStatic fun putJson(url: String) = RxHttp("PUT", JSON, url)
        @JvmStatic fun deleteJson(url: String) = RxHttp("DELETE", JSON, url)
        @JvmStatic fun postJsonArray(url: String) = RxHttp("POST", JSON_ARRAY, url)
        @JvmStatic fun putJsonArray(url: String) = RxHttp("PUT", JSON_ARRAY, url)
    }

    fun add(key: String, value: Any?): RxHttp = apply {
        when (kind) {
            QUERY -> query += key to value.toString()
            FORM -> fields += key to value.toString()
            JSON -> json.add(key, gson.toJsonTree(value))
            else -> jsonArray.add(JsonObject().apply { add(key, gson.toJsonTree(value)) })
        }
    }

    /** JSON text: an object's members join the JSON body, an array's elements join the array body. */
    fun addAll(jsonText: String): RxHttp = apply {
        val element = JsonParser.parseString(jsonText)
        when {
            kind == JSON_ARRAY && element.isJsonArray -> jsonArray.addAll(element.asJsonArray)
            kind == JSON_ARRAY -> jsonArray.add(element)
            else -> element.asJsonObject.entrySet().forEach { (k, v) -> json.add(k, v) }
        }
    }

    fun addAll(map: Map<String, *>): RxHttp = apply { map.forEach { (k, v) -> add(k, v) } }

    fun addHeader(key: String, value: String): RxHttp = apply { headers.add(key, value) }

    fun addFile(key: String, file: File): RxHttp = apply { files += key to file }

    fun setDomainToBaseUrlPingGuIfAbsent(): RxHttp = apply { domain = Url.agpUrl }

    override fun newCall(): Call {
        val httpUrl = mergeUrl(url, domain ?: Url.baseUrl).toHttpUrl().newBuilder()
            .apply { query.forEach { (k, v) -> addQueryParameter(k, v) } }
            .build()
        val request = Request.Builder().url(httpUrl).headers(headers.build()).method(method, body()).build()
        return RxHttpPlugins.okClient.newCall(request)
    }

    private fun body(): RequestBody? {
        val jsonType = "application/json; charset=utf-8".toMediaType()
        return when (kind) {
            QUERY -> null
            JSON -> json.toString().toRequestBody(jsonType)
            JSON_ARRAY -> jsonArray.toString().toRequestBody(jsonType)
            else -> if (files.isEmpty()) {
                FormBody.Builder().apply { fields.forEach { (k, v) -> add(k, v) } }.build()
            } else {
                MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                    fields.forEach { (k, v) -> addFormDataPart(k, v) }
                    files.forEach { (k, f) ->
                        val type = (URLConnection.guessContentTypeFromName(f.name) ?: "application/octet-stream").toMediaType()
                        addFormDataPart(k, f.name, f.asRequestBody(type))
                    }
                }.build()
            }
        }
    }

    private fun mergeUrl(url: String, domain: String): String = when {
        url.startsWith("http") -> url
        domain.endsWith("/") && url.startsWith("/") -> domain + url.substring(1)
        domain.endsWith("/") || url.startsWith("/") -> domain + url
        else -> "$domain/$url"
    }
}
