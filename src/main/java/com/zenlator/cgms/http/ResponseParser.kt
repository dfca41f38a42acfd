package com.zenlator.cgms.http

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import okhttp3.Response
import rxhttp.toParser
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.Parser
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Server envelope {"info":{"code":..,"msg":".."},"content":..}. Code 100000 gives content as T,
 * T taken from the subclass' type argument (object : ResponseParser<X>() {}); a String T gets
 * non-string content as JSON text, and msg when content is null. Any other code throws
 * ParseException(code, msg). Dates as the uploads send them: yyyy-MM-dd HH:mm:ssZ.
 */
open class ResponseParser<T> protected constructor() : Parser<T> {
    private val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    override fun onParse(response: Response): T {
        val root = JsonParser.parseString(response.body!!.string()).asJsonObject
        val info = root.getAsJsonObject("info")
        val code = info.get("code").asString
        val msg = info.get("msg")?.takeUnless { it.isJsonNull }?.asString
        if (code != "100000") throw ParseException(code, msg)
        val content = root.get("content")?.takeUnless { it.isJsonNull }
        @Suppress("UNCHECKED_CAST")
        return when {
            type != String::class.java -> gson.fromJson(content, type)
            content == null -> msg as T
            content.isJsonPrimitive -> content.asString as T
            else -> content.toString() as T
        }
    }

    companion object {
        private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ssZ").create()
    }
}

inline fun <reified T> CallFactory.toResponse(): Await<T> = toParser(object : ResponseParser<T>() {})
