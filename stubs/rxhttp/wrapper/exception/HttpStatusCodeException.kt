// Stand-in for RxHttp (not served): thrown for a response whose HTTP status is not 2xx.
package rxhttp.wrapper.exception

import okhttp3.Response
import java.io.IOException

class HttpStatusCodeException(response: Response) : IOException("${response.code} ${response.message}") {
    val statusCode: String = response.code.toString()
}
