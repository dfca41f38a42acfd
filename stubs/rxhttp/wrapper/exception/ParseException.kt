// Stand-in for RxHttp (not served): thrown by parsers when the body reports an error code.
package rxhttp.wrapper.exception

import java.io.IOException

class ParseException(val errorCode: String, message: String?) : IOException(message)
