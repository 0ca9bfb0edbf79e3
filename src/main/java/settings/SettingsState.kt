/*
 * Copies a server settings model into flags and texts that callers can read but not set from
 * outside. applySettings fills every field in one pass. The forced-upgrade branch runs before the
 * optional one, so when both apply, the optional prompt's texts replace the forced ones. sdkString
 * is lateinit and throws if read before applySettings has run.
 */
package settings

import app.ui.AppUtils
import util.CollectionUtils
import com.evleza.production.data.api.models.SettingsDataModel

class SettingsState {

    var isForceUpgrade = false
        private set
    var isGlobalPushActive = false
        private set

    var isOptionalUpgrade = false
        private set
    /**
     * Shared by both upgrade kinds; these texts keep their earlier values when no upgrade applies
     * or no first message is found.
     */
    var messageText: String? = null
        private set
    var proceedButtonText: String? = null
        private set
    var cancelButtonText: String? = null
        private set
    private var isGlassBoxActive = false
    private var isPayPalEnabled = false
    var isMaintenance = false
        private set
    var maintenanceUrl: String? = null
        private set
    private var isDisplayPizzaAssistant = true
    private var baseUrls: List<*>? = null
    private var mockHeaders: List<*>? = null
    private var webLinksSdk = ""
    lateinit var sdkString: String
    private var iconsUrl: String? = null

    // The launch screen reads these under the names of its version of the settings.
    val isGlassboxEnabled get() = isGlassBoxActive
    val isUpgradeAvailable get() = isOptionalUpgrade
    val upgradeMessage get() = messageText
    val upgradeButtonLabel get() = proceedButtonText
    val cancelButtonLabel get() = cancelButtonText
    val isTrackingEnabled get() = isGlobalPushActive

    fun applySettings(dataModel: SettingsDataModel, sdk: String) {
        this.isForceUpgrade =
            AppUtils.isVersionNewer(dataModel.appUpgrade?.forced?.minimumVersion)
        // Only the first message is used, and nothing changes when the list is null or getOrNull
        // returns null.
        if (isForceUpgrade) {
            val messages = dataModel.appUpgrade?.forced?.messages
            if (messages != null) {
                CollectionUtils.getOrNull(messages, 0)?.let { message ->
                    messageText = message.messageText
                    proceedButtonText = message.proceedButtonText
                    cancelButtonText = message.cancelButtonText
                }
            }
        }
        isOptionalUpgrade =
            AppUtils.isVersionNewer(dataModel.appUpgrade?.optional?.minimumVersion)
        // Runs after the forced branch, so these texts win when both upgrades apply.
        if (isOptionalUpgrade) {
            val messages = dataModel.appUpgrade?.optional?.messages
            if (messages != null) {
                CollectionUtils.getOrNull(messages, 0)?.let { message ->
                    messageText = message.messageText
                    proceedButtonText = message.proceedButtonText
                    cancelButtonText = message.cancelButtonText
                }
            }
        }
        baseUrls = dataModel.baseUrls
        mockHeaders = dataModel.mockHeaders
        // If webLinks or its sdk is null, webLinksSdk keeps its previous value.
        dataModel.webLinks?.let {
            if (it.sdk != null) {
                webLinksSdk = dataModel.webLinks?.sdk!!
            }
        }
        // A null globalpushactive keeps the earlier value instead of resetting it to false.
        dataModel.globalpushactive?.let {
            isGlobalPushActive = it
        }
        sdkString = sdk
        iconsUrl = dataModel.webLinks?.iconsUrl
        // Missing flags fall back to defaults: Glassbox, PayPal and the pizza assistant on,
        // maintenance off.
        isGlassBoxActive = dataModel.isGlassBoxActive ?: true
        isPayPalEnabled = dataModel.isPayPalEnabled ?: true
        isMaintenance = dataModel.isMaintenance ?: false
        maintenanceUrl = dataModel.maintenanceUrl
        isDisplayPizzaAssistant = dataModel.displayPizzaAssistant ?: true
    }
}
