/*
 * Records each HTTP call that passes through this OkHttp interceptor. Request details are taken
 * before the call proceeds, and status, timing, headers and body are added once a response or an
 * IOException arrives. The ResponseCapture returned by captureRequest is the state that
 * captureResponse finishes, so for each call the two must run in that order. Authentication and
 * Authorization headers are left out of both records.
 */
package com.evleza.production.data.api

import com.bravemex.core.g0_2
import logging.ResponseCapture
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.Locale

/**
 * BraveMex Interceptor pluggable to OkHttp
 */
class BraveMexInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val logBuilder = captureRequest(originalRequest)
        try {
            val response = chain.proceed(originalRequest)
            captureResponse(logBuilder, response)
            return response
        } catch (e: IOException) {
            val failedResponse = Response.Builder()
                    .request(chain.request())
                    .message("Failed request")
                    .protocol(Protocol.HTTP_2)
                    .code(0)
                    .build()
            captureResponse(logBuilder, failedResponse)
            throw e
        }

    }

    private fun captureRequest(request: Request): ResponseCapture {
        // A request with no body yields empty body text, as does any Throwable raised while
        // writing the body into the buffer.
        val body = if (request.body != null) request.newBuilder().build().body else null
        val bodyString = if (body == null) "" else {
            val sink = Buffer()
            try {
                body.writeTo(sink)
                sink.readUtf8()
            } catch (e: Throwable) {
                ""
            }

        }
        return g0_2.j()
                .d(request.url.toString())
                .e(request.method)
                .b(collectHeaders(request.headers))
                .a(bodyString)
                .c()
    }

    private fun captureResponse(builder: ResponseCapture, response: Response) {
        var body = ""
        if (response.body != null) {
            body = try {
                // request(Long.MAX_VALUE) loads the whole body, and reading from a clone leaves
                // the source buffer untouched, so the caller can still read the body afterwards.
                response.body?.source()?.let {
                    it.request(Long.MAX_VALUE) // Buffer the entire body.

                    val buffer = it.buffer
                    buffer.clone().readString(StandardCharsets.UTF_8)

                } ?: ""

            } catch (e: Throwable) {
                ""
            }

        }
        // Duration is the gap in milliseconds between the response's received and sent timestamps.
        builder.status(response.code)
                .duration(response.receivedResponseAtMillis - response.sentRequestAtMillis)
                .headers(collectHeaders(response.headers))
                .body(body)
                .capture()
    }

    companion object {

        private fun joinValues(values: List<String>): String {
            val sb = StringBuilder()
            for (i in values.indices) {
                sb.append(values[i])
                if (i != values.size - 1) {
                    sb.append(",")
                }
            }
            return sb.toString()
        }

        /**
         * Header names are compared in lowercase, so Authorization and AUTHORIZATION are both
         * dropped. Several values of one header are joined with commas, so ["a", "b"] becomes
         * "a,b".
         */
        private fun collectHeaders(headers: Headers): Map<String, String> {
            val headerMap = HashMap<String, String>()
            for ((key, value) in headers.toMultimap()) {
                if (key.lowercase(Locale.getDefault()) != "authentication" &&
                        key.lowercase(Locale.getDefault()) != "authorization") {
                    headerMap[key] = joinValues(value)
                }
            }
            return headerMap
        }
    }
}
