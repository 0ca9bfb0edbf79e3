package utils

import app.ui.JsBridge

/** The remote product rules: the script the config links to, run by the JS bridge that configures products. */
object RemoteConfig {
    fun update(script: String) = JsBridge.initialize(script)
}
