package com.zenlator.cgms.http

import android.app.Application
import com.tencent.mmkv.MMKV
import com.zenlator.cgms.BuildConfig
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.constants.EventKey
import com.zenlator.cgms.entity.TokenExpired
import okhttp3.OkHttpClient
import org.json.JSONObject
import rxhttp.RxHttpPlugins

/**
 * RxHttp's client. Every request carries the stored login token as "x-token" and the "version"
 * header; a token in a response's "x-token" header is stored; an envelope code 120002/120003
 * (token invalid/expired) posts EventKey.TOKEN_EXPIRED.
 */
object RxHttpManager {
    fun init(app: Application) {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                MMKV.defaultMMKV().decodeString("token", "")?.takeIf { it.isNotEmpty() }?.let {
                    builder.header("x-token", it)
                }
                if (chain.request().header("version") == null) {
                    builder.header("version", if (BuildConfig.IS_PRE) "test" else "virtual")
                }
                val response = chain.proceed(builder.build())
                response.header("x-token")?.let { MMKV.defaultMMKV().encode("token", it) }
                if (response.body?.contentType()?.subtype == "json") {
                    val info = runCatching { JSONObject(response.peekBody(Long.MAX_VALUE).string()).optJSONObject("info") }.getOrNull()
                    val code = info?.optInt("code")
                    if (code == 120002 || code == 120003) {
                        MyLiveEventBus.get(EventKey.TOKEN_EXPIRED, TokenExpired::class.java)
                            .post(TokenExpired(true, info.optString("msg")))
                    }
                }
                response
            }
            .build()
        RxHttpPlugins.init(client)
    }
}
