// Stand-in for RxHttp (not served): holds the OkHttp client every request uses.
package rxhttp

import okhttp3.OkHttpClient

object RxHttpPlugins {
    var okClient: OkHttpClient = OkHttpClient()
        private set

    @JvmStatic
    fun init(client: OkHttpClient): RxHttpPlugins {
        okClient = client
        return this
    }
}
