/*
 * Encrypts a card's PAN and CVV with a lazily built protector held in a companion field, and hands
 * the result to the caller's callback. The first protectCard call loads a subscriber setting from
 * a bundled properties asset and the server host from preferences, then builds the protector.
 * Later calls reuse the same instance.
 */
package app.analytics2

import android.content.Context
import app.payment.CardCredentials
import appprefs.createAppPreferences
import com.renralia.securedatamobile.sdw.IVPCallback
import com.renralia.securedatamobile.sdw.VPProtect
import java.util.Properties

abstract class PageEncryption {
    companion object {

        private var protector: VPProtect? = null
        private val tag = PageEncryption::class.java.simpleName

        /**
         * Initializes the [protector] one time.
         */
        private fun createProtector(context: Context): VPProtect? {
            if (protector == null) synchronized(this) {
                try {
                    val properties = Properties()
                    // A missing or unreadable asset throws here and is caught below.
                    context.assets.open("safetech/application.properties").use { properties.load(it) }
                    protector = VPProtect(
                        // The BASE_URL setting, when set, points the key download at that server.
                        context.createAppPreferences().baseUrlSetting ?: "safetechpageencryption.chasepaymentech.com",
                        properties.getProperty("format_id_subscriber_id")
                    )
                } catch (ex: Exception) {
                    // Any setup failure is rethrown unchecked, so protectCard throws instead of
                    // skipping encryption; protector stays null, so the next call tries the setup
                    // again.
                    throw RuntimeException(ex)
                }
            }

            return protector
        }

        /**
         * ENCRYPT USING EMBEDDED MODE
         */
        fun protectCard(context: Context, cardData: CardCredentials, callback: IVPCallback) {
            createProtector(context)?.let { protector ->
                protector.discardSettings()
                protector.protectEmbeddedModeWithPANandCVV(
                    cardData.pan,
                    cardData.cvv,
                    callback
                )
            }
        }
    }
}
