/*
 * Lets Retrofit service methods return LiveData<Resource<T>>. The factory checks the declared
 * return type and hands Retrofit the inner body type to convert. Each adapted LiveData enqueues
 * its call only the first time it becomes active. A 200 response posts a Resource holding the
 * body, and any other code posts a Resource holding a ResourceError parsed from the error body.
 * Both results carry a retry listener that re-enqueues a clone of the call with the same callback,
 * so retried results post to the same LiveData.
 */
package com.evleza.production.data.api

import android.content.Context
import androidx.lifecycle.LiveData
import app.session.SessionManager
import com.google.gson.GsonBuilder
import com.evleza.production.R
import com.evleza.production.data.api.models.BaseDataModel
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class LiveDataCallAdapterFactory(val context: Context?) : CallAdapter.Factory() {
    val TAG: String = LiveDataCallAdapter::class.java.canonicalName
    val mErrorMessage: String = context?.getString(R.string.generic_error_dialog_content) ?: ""

    override fun get(
            returnType: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returning null tells Retrofit this factory does not handle the type, so other adapters
        // can be tried.
        if (getRawType(returnType) != LiveData::class.java) return null
        // For LiveData<Resource<User>>, observableType is Resource<User> and bodyType is User,
        // which Retrofit uses to pick the converter.
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        val rawObservableType = getRawType(observableType)
        require(rawObservableType == Resource::class.java) { "type must be a resource" }
        require(observableType is ParameterizedType) { "resource must be parameterized" }
        val bodyType = getParameterUpperBound(0, observableType)
        return LiveDataCallAdapter<Any>(bodyType)
    }

    inner class LiveDataCallAdapter<R>(private val responseType: Type) :
            CallAdapter<R, LiveData<Resource<out R>>> {

        override fun responseType(): Type {
            return responseType
        }

        override fun adapt(call: Call<R>): LiveData<Resource<out R>> {
            return object : LiveData<Resource<out R>>() {
                /**
                 * This flag belongs to each LiveData instance. When observers leave and come back,
                 * onActive runs again but the call is not repeated.
                 */
                var started = AtomicBoolean(false)
                override fun onActive() {
                    super.onActive()
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(object : Callback<R> {
                            override fun onFailure(call: Call<R>, throwable: Throwable) {
                                // No value is posted for this exception, so observers keep
                                // whatever value they last received.
                                if (throwable is NoNetworkException) {
                                    return
                                }

                                val resource = Resource<R>(
                                        null, ResourceError(throwable)
                                )
                                postValue(resource)
                            }

                            override fun onResponse(call: Call<R>, response: Response<R>) {
                                // A 401 while signed in posts nothing at all. A 401 while signed
                                // out falls through to the error branch like any other non-200
                                // code.
                                if (response.code() == 401 && !SessionManager.isSignedOut()) {
                                    // Expired session: no value is posted
                                    TAG
                                } else {
                                    val data: R? = response.body()

                                    var resource: Resource<R>? = null
                                    // Only exactly 200 counts as success. Other 2xx codes, such as
                                    // 201 or 204, take the error branch with a null body.
                                    if (response.code() == 200) {
                                        // The call is cloned because a Retrofit Call can be
                                        // enqueued only once. Passing this callback means the
                                        // retried result is posted to the same LiveData.
                                        resource = Resource<R>(
                                                data = data
                                        )
                                        //Refresh on retry
                                        resource.retryListener = {
                                            call.clone().enqueue(this)
                                        }
                                        postValue(resource)
                                    } else {
                                        // This default is kept when the error body cannot be read
                                        // or parsed by either attempt below.
                                        var errorObject: ResourceError =  ResourceError("server_error", 422)
                                        try {
                                            val builder = StringBuilder()
                                            val errorBody = response.errorBody()
                                            if (response.errorBody() != null) {
                                                val reader =
                                                        BufferedReader(
                                                                InputStreamReader(
                                                                        errorBody?.byteStream()
                                                                )
                                                        )
                                                var line: String? = null
                                                // The lambda assigns the line and returns it, so the
                                                // loop ends at end of stream. Lines are joined
                                                // without separators.
                                                while ({ line = reader.readLine(); line }() != null) {
                                                    builder.append(line!!)
                                                }
                                                reader.close()
                                            }

                                            // The body is first parsed as BaseDataModel, using its
                                            // message (or "server_error" if that is null) and its
                                            // errors. If Gson throws, the raw JSON's "errors"
                                            // string is used instead. If that also throws, the
                                            // outer catch keeps the 422 default.
                                            try {
                                                val responseData: BaseDataModel =
                                                        GsonBuilder().create().fromJson(builder.toString(), BaseDataModel::class.java)

                                                errorObject = ResourceError(
                                                        responseData.message
                                                                ?: "server_error", response.code(),
                                                        responseData.errors
                                                )
                                            }
                                            catch (e: Exception){
                                                errorObject = ResourceError(
                                                        JSONObject(builder.toString()).getString("errors"), response.code())
                                            }
                                        }
                                        catch (e: Exception){}
                                        resource = Resource<R>(
                                                null, errorObject
                                        )
                                        // Error results can be retried in the same way as
                                        // successful ones.
                                        resource.retryListener = {
                                            call.clone().enqueue(this)
                                        }
                                        postValue(resource)
                                    }
                                }
                            }
                        })
                    }
                }
            }
        }
    }
}
