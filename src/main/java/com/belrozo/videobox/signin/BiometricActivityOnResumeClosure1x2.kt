/*
 * Restarts the biometric screen with the SHOW_PROMPT extra set to true. It launches a new
 * BiometricActivity through ActivityLauncher and then finishes the current instance.
 */
package com.belrozo.videobox.signin

import android.content.Intent
import us.zoom.proguard.ActivityLauncher

internal class BiometricActivityOnResumeClosure1x2(private val activity: BiometricActivity) : Function0<Unit> {
        override fun invoke() {
            val intent = Intent(Intent(activity, BiometricActivity::class.java))
            intent.putExtra("SHOW_PROMPT", true)
            ActivityLauncher.launch(activity, intent)
            activity.finish()
        }
    }
