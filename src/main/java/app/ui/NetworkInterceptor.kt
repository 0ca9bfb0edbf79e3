package app.ui

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The network inspector's place at the head of the API client's interceptors. This production
 * build records no traffic, so each request goes on down the chain unchanged.
 */
class NetworkInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
