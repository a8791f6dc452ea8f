package us.zoom.proguard

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import us.zoom.videomeetings.R

/**
 * The biometric lock of the app: whether the device can authenticate the user with a biometric, the system prompt,
 * and the count of failed attempts (after MAX_FAILED_ATTEMPTS the user has none left).
 */
object ZmBiometricManager {

    const val MAX_FAILED_ATTEMPTS = 3

    private const val AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_WEAK

    private var failedCount = 0
    private var prompt: BiometricPrompt? = null

    /** Whether a biometric is enrolled on the device and can be used now. */
    @JvmStatic
    fun isBiometricEnabled(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(AUTHENTICATORS) == BiometricManager.BIOMETRIC_SUCCESS

    @JvmStatic
    fun hasRemainingAttempts(): Boolean = failedCount < MAX_FAILED_ATTEMPTS

    @JvmStatic
    fun setFailedCount(count: Int) {
        failedCount = count
    }

    /** Shows the system biometric prompt with the title over the activity; the result goes to the listener. */
    @JvmStatic
    fun authenticate(
        title: String,
        owner: FragmentActivity,
        listener: BiometricAuthCallback,
        cryptoObject: BiometricPrompt.CryptoObject?
    ) {
        cancelAuthenticate()
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                prompt = null
                listener.onBiometricAuthenticateError(errorCode, errString.toString())
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                prompt = null
                failedCount = 0
                listener.onBiometricAuthenticateSuccess(result)
            }

            override fun onAuthenticationFailed() {
                failedCount++
                listener.onAuthenticationFailed()
            }
        }
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText(owner.getString(R.string.zm_sip_lbl_btn_cancel_107995))
            .setAllowedAuthenticators(AUTHENTICATORS)
            .build()
        val newPrompt = BiometricPrompt(owner, ContextCompat.getMainExecutor(owner), callback)
        prompt = newPrompt
        if (cryptoObject != null) {
            newPrompt.authenticate(promptInfo, cryptoObject)
        } else {
            newPrompt.authenticate(promptInfo)
        }
    }

    /** Closes the prompt if one is showing. */
    @JvmStatic
    fun cancelAuthenticate() {
        prompt?.cancelAuthentication()
        prompt = null
    }
}
