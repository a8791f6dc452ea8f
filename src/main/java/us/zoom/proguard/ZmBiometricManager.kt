package us.zoom.proguard

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.ptapp.ZmPTApp
import com.belrozo.videobox.signin.BiometricActivity
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.videomeetings.R

/**
 * The biometric lock of the app: whether the user turned it on, whether the device can authenticate the user with a
 * biometric, the system prompt, and the count of failed attempts (after MAX_FAILED_ATTEMPTS the user has none left).
 * While it is on, the lock (BiometricActivity) is shown each time the app comes to the front with a user signed in.
 */
object ZmBiometricManager {

    const val MAX_FAILED_ATTEMPTS = 3

    private const val AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_WEAK

    private const val KEY_LOCK_ON = "biometric_lock_on"

    private var failedCount = 0
    private var prompt: BiometricPrompt? = null

    /** Whether a biometric is enrolled on the device and can be used now. */
    @JvmStatic
    fun isBiometricEnabled(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(AUTHENTICATORS) == BiometricManager.BIOMETRIC_SUCCESS

    /** Whether the user turned the lock on (Settings' Biometric unlock). */
    @JvmStatic
    fun isBiometricLockOn(): Boolean = PreferenceUtil.readBooleanValue(KEY_LOCK_ON, false)

    @JvmStatic
    fun setBiometricLockOn(on: Boolean) = PreferenceUtil.saveBooleanValue(KEY_LOCK_ON, on)

    /** Shows the lock where the app comes to the front: its first screen starts while none of its screens is started. */
    @JvmStatic
    fun lockAtFront(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            private var started = 0

            override fun onActivityStarted(activity: Activity) {
                started++
                if (started == 1 && activity !is BiometricActivity && isBiometricLockOn()
                    && ZmPTApp.getInstance().loginApp.isWebSignedOn
                ) {
                    activity.startActivity(Intent(activity, BiometricActivity::class.java))
                }
            }

            override fun onActivityStopped(activity: Activity) {
                started--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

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
