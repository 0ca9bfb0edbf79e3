/*
 * Reports whether the device has a validated internet connection, through one lazily created
 * shared instance. The first read of instance or getInstance() builds it with double-checked
 * locking over a volatile field. isOnline asks ConnectivityManager for the active network and its
 * capabilities, and returns true only when both INTERNET and VALIDATED are present.
 */
package com.evleza.production.data.repos

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Connectivity Repository
 */
class ConnectivityRepository {
    private val TAG = ConnectivityRepository::class.java.simpleName

    companion object {
        // Callers use both forms: instance and getInstance().
        @JvmName("sharedInstance")
        fun getInstance(): ConnectivityRepository = instance
        /**
         * Singleton reference
         */
        @Volatile
        private var ourInstance: ConnectivityRepository? = null

        val instance: ConnectivityRepository
            get() {
                if (ourInstance == null) {
                    // The second null check inside the lock keeps two threads that both passed the
                    // first check from each building an instance.
                    synchronized(this) {
                        if (ourInstance == null) {
                            ourInstance = ConnectivityRepository()
                        }
                    }
                }
                return ourInstance!!
            }
    }

    lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        var isOnline = false
        val an = cm?.activeNetwork
        if(cm != null && an != null) {
            // A network can disappear between the two calls, so null capabilities count as
            // offline.
            val activeNetwork: NetworkCapabilities = cm.getNetworkCapabilities(an) ?: return false

            when {
                activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) -> {
                    isOnline = true
                }
            }
        }
        return isOnline
    }
}
