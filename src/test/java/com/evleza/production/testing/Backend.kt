package com.evleza.production.testing

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backend.BackendServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/**
 * Starts the backend stand-in on loopback and the app pointed at it through its BASE_URL setting.
 * Tests that use it run with @LazyApplication(ON), so the setting is in the app's preferences file
 * before the Application's onCreate reads it, as on a device where it was set before the start.
 */
object Backend {
    fun startApp(): Application {
        val baseUrl = BackendServer.start()
        val dataDir = File(RuntimeEnvironment.getTempDirectory().create("backend").parent.toFile(),
            "com.evleza.production-dataDir")
        File(dataDir, "shared_prefs").apply { mkdirs() }.resolve("com.evleza.phoenix.data.xml").writeText(
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n" +
                "<map><string name=\"BASE_URL\">$baseUrl</string></map>\n"
        )
        val app = RuntimeEnvironment.getApplication()
        // The device's network reaches the internet: the API client checks for a validated one.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        return app
    }

    fun stop() = BackendServer.stop()
}
