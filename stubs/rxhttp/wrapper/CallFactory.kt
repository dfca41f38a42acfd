// Stand-in for RxHttp (not served): what a request builder gives to the await/parser extensions.
package rxhttp.wrapper

import okhttp3.Call

interface CallFactory {
    fun newCall(): Call
}
