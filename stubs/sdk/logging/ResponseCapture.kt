// Stand-in for the session-replay SDK's network capture (request builder and ResponseCapture),
// which no registry serves: holds one call's request and response and hands it to g0_2, which
// keeps the last ones; nothing is sent anywhere.
package logging

import com.bravemex.core.g0_2

/** The request half, from g0_2.j(): d url, e method, b headers, a body, c starts the response. */
class RequestCapture internal constructor() {
    private var url = ""
    private var method = ""
    private var headers: Map<String, String> = emptyMap()
    private var body = ""

    fun d(url: String) = apply { this.url = url }
    fun e(method: String) = apply { this.method = method }
    fun b(headers: Map<String, String>) = apply { this.headers = HashMap(headers) }
    fun a(body: String) = apply { this.body = body }
    fun c() = ResponseCapture(url, method, headers, body)
}

class ResponseCapture(
    val url: String,
    val method: String,
    val requestHeaders: Map<String, String>,
    val requestBody: String
) {
    var code = 0
        private set
    var durationMs = 0L
        private set
    var responseHeaders: Map<String, String> = emptyMap()
        private set
    var responseBody = ""
        private set

    fun status(code: Int) = apply { this.code = code }
    fun duration(ms: Long) = apply { durationMs = ms }
    fun headers(headers: Map<String, String>) = apply { responseHeaders = HashMap(headers) }
    fun body(body: String) = apply { responseBody = body }

    /** Hands the finished call to the SDK. */
    fun capture() = g0_2.keep(this)
}
