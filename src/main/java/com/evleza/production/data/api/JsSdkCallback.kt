/*
 * Bridges a Retrofit string call to an AddressCallback: it passes the body on response and null on
 * failure, and Retrofit's body is also null for non-2xx responses.
 */
package com.evleza.production.data.api

import callbacks.AddressCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JsSdkCallback(val callback: AddressCallback) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        callback.invoke(null)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        callback.invoke(response.body())
    }
}
