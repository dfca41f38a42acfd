package com.zenlator.cgms.http

import com.zenlator.cgms.BuildConfig

/**
 * Server addresses. The host of every BuildConfig address is replaced by the System property
 * "cgms.backend.url" (default http://127.0.0.1:8080), read on each access; the paths stay.
 */
object Url {
    val host: String
        get() = System.getProperty("cgms.backend.url", "http://127.0.0.1:8080")!!.trimEnd('/')

    private fun local(url: String) = host + url.replaceFirst(Regex("^\\w+://[^/]+"), "")

    val rootUrl get() = local(BuildConfig.BASE_URL)

    // RxHttp default domain: the API paths are relative to it
    val baseUrl get() = rootUrl + "api"

    // RxHttp domain "BaseUrlPingGu": the AGP report page and its PDF service
    val agpUrl get() = "$host/agp"

    val UPDATE_URL get() = local(BuildConfig.UPDATE_URL)

    val UPLOAD_LOG get() = local(BuildConfig.UPLOAD_LOG)
}
