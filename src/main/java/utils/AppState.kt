package utils

import com.evleza.production.EvleZaApplication

/** The app's install state: a fresh install has not been updated since it was installed. */
object AppState {
    fun isFreshInstall(): Boolean {
        val context = EvleZaApplication.context
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return info.firstInstallTime == info.lastUpdateTime
    }
}
