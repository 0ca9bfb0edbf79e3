/*
 * Central access point for remote app settings. One lazily built instance caches the configuration
 * LiveData from ApiController, and every flag and URL getter reads through config, so reading any
 * of them may start or restart the fetch. Until that LiveData holds data, those getters return
 * fixed defaults. getSDK depends on the config already having a value, while loadFonts and
 * renewToken pass straight to ApiController without touching the cache.
 */
package com.evleza.production.data.repos

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evleza.production.data.api.ApiController
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.ResourceError
import com.evleza.production.data.api.models.RenewTokenResponse
import com.evleza.production.data.api.models.SettingsDataModel
import com.evleza.production.data.utilities.ServiceUtils
import java.io.File
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingsRepository private constructor() {
    private val TAG: String = SettingsRepository::class.java.simpleName
    private var cachedConfig: LiveData<Resource<SettingsDataModel>>? = null
    /**
     * Shared by every getSDK call so observers keep one LiveData, and each finished download
     * overwrites its value.
     */
    private val cachedSDK: MutableLiveData<Resource<String>> = MutableLiveData()

    fun cachedSDK(): MutableLiveData<Resource<String>> {
        return cachedSDK
    }

    val baseUrls: List<SettingsDataModel.BaseUrl>?
        get() = config.value?.data?.baseUrls

    val config: LiveData<Resource<SettingsDataModel>>
        get() {
            // A new request is made only when nothing is cached or the cached result carries an
            // error. A loading or successful LiveData is reused, so repeated reads don't refetch.
            if (cachedConfig == null) {
                cachedConfig = ApiController.getInstance().getConfig()
            } else if (cachedConfig?.value?.error != null) {
                cachedConfig = ApiController.getInstance().getConfig()
            }
            return cachedConfig!!
        }

    val displayExtraFee: String?
        get() = config.value?.data?.displayExtraFee

    val legalUrl: String
        get() {
            // Missing pieces become empty strings: base "B" with terms "T" gives "BT", base "B"
            // without terms gives "B", and with neither the result is empty.
            val baseUrl = config.value?.data?.webLinks?.baseUrl ?: ""
            var termsAndConditions: String? = null
            val webLinks = config.value?.data?.webLinks
            if (webLinks != null) {
                termsAndConditions = webLinks.termsAndConditions
            }
            return "$baseUrl${termsAndConditions ?: ""}"
        }

    val isFacebookDisplay: Boolean
        get() = config.value?.data?.socialLogin?.isFacebookDisplay ?: true

    val isGPayEnabled: Boolean
        get() = config.value?.data?.isGPayEnabled ?: true

    val isGateWayBamboraEnabled: Boolean
        get() = config.value?.data?.useGatewayBambora ?: false

    val isGlobalPushActive: Boolean
        get() = config.value?.data?.globalpushactive ?: true

    val isGoogleDisplay: Boolean
        get() = config.value?.data?.socialLogin?.isGoogleDisplay ?: true

    val isPayPalEnabled: Boolean
        get() = config.value?.data?.isPayPalEnabled ?: true

    val isPizzaAssistantEnabled: Boolean
        get() = config.value?.data?.displayPizzaAssistant ?: true

    fun getSDK(url: String): LiveData<Resource<String>> {
        // Without a loaded config, no download starts and the caller gets the shared LiveData
        // holding whatever it last held, which may be nothing.
        if (cachedConfig?.value == null) return cachedSDK

        ApiController.getInstance().getJSSDK(
            url
        ) { js ->
            if (js == null) {
                // A null script is stored as a Resource with no data and an error, so observers
                // can tell a failure from a success.
                cachedSDK.value = Resource(
                    null,
                    ResourceError("Failed to load JS SDK")
                )
            } else {
                cachedSDK.value = Resource(js)
            }
        }

        return cachedSDK
    }

    fun loadFonts(context: Context, url: String, callback: (File?) -> Unit) {
        ApiController.getInstance().loadFonts(
            url,
            object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // The callback receives whatever writeFileOnInternalStorage returns for the
                    // body stored under TYPEFACE_FILE_NAME; a transport failure in onFailure gives
                    // null instead.
                    callback.invoke(
                        ServiceUtils.writeFileOnInternalStorage(
                            context,
                            response.body(),
                            TYPEFACE_FILE_NAME
                        )
                    )
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.invoke(null)
                }
            }
        )
    }

    fun renewToken(): LiveData<Resource<RenewTokenResponse>> {
        return ApiController.getInstance().getRenewToken()
    }

    companion object {
        // Callers use both forms: instance and getInstance().
        @get:JvmName("sharedInstance")
        val instance: SettingsRepository get() = getInstance()
        @Volatile
        private var ourInstance: SettingsRepository? = null
        const val TYPEFACE_FILE_NAME = "icons_font"

        val baseUrl: String
            get() = getInstance().config.value?.data?.webLinks?.baseUrl
                .toString()

        fun getInstance(): SettingsRepository {
            // The outer check skips the lock once the instance exists, and the inner check stops
            // two racing threads from each building one. The volatile field lets other threads see
            // the write.
            if (ourInstance == null) {
                synchronized(this) {
                    if (ourInstance == null) {
                        ourInstance = SettingsRepository()
                    }
                }
            }
            return ourInstance!!
        }
    }
}
