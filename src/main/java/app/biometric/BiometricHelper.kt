package app.biometric

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.evleza.production.R
import java.util.concurrent.Executor

/**
 * All state lives in the companion object, so the prompt, executor and prompt info are shared by
 * every caller, and each setup call replaces what an earlier one stored.
 */
abstract class BiometricHelper {

    companion object {

        /**
         * Declared lateinit, so calling getBiometricPrompt or authenticate before setup throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var biometricPrompt: BiometricPrompt
        fun getBiometricPrompt(): BiometricPrompt {
            return this.biometricPrompt
        }

        private fun setBiometricPrompt(biometricPrompt: BiometricPrompt) {
            this.biometricPrompt = biometricPrompt
        }

        private lateinit var executor: Executor
        private fun getExecutor(): Executor {
            return this.executor
        }

        private fun setExecutor(executor: Executor) {
            this.executor = executor
        }

        private lateinit var promptInfo: BiometricPrompt.PromptInfo
        fun getPromptInfo(): BiometricPrompt.PromptInfo {
            return promptInfo
        }

        private fun setPromptInfo(promptInfo: BiometricPrompt.PromptInfo) {
            this.promptInfo = promptInfo
        }

        private lateinit var biometricCallback: BiometricPrompt.AuthenticationCallback

        private fun setBiometricCallback(biometricCallback: BiometricPrompt.AuthenticationCallback) {
            this.biometricCallback = biometricCallback
        }

        /**
         * Must run before authenticate; the prompt is bound to the given activity.
         */
        fun setup(context: FragmentActivity, biometricCallback: BiometricPrompt.AuthenticationCallback) {

            // The main executor makes the callback's methods run on the UI thread.
            setExecutor(ContextCompat.getMainExecutor(context))
            setBiometricCallback(biometricCallback)

            setBiometricPrompt(BiometricPrompt(context, getExecutor(), biometricCallback))
            // The builder requires negative button text when device credentials are not allowed;
            // with confirmation not required, passive biometrics can succeed without an extra tap.
            setPromptInfo(
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(context.getString(R.string.enable_fingerprint_title))
                    .setNegativeButtonText(context.getString(R.string.cancel))
                    .setConfirmationRequired(false)
                    .build()
            )
        }

        fun canAuthenticate(context: Context): Boolean {
            val biometricManager = BiometricManager.from(context)
            // BIOMETRIC_WEAK accepts class 2 sensors and stronger; any status other than
            // BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, yields false.
            return when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
                BiometricManager.BIOMETRIC_SUCCESS -> true
                else -> false
            }
        }

        fun authenticate() {
            // Results arrive asynchronously through the callback passed to setup, not as a return
            // value.
            this.getBiometricPrompt().authenticate(this.getPromptInfo())
        }
    }
}
