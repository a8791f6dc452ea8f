/*
 * Opens the system security settings screen from the held activity through ActivityLauncher,
 * without finishing the activity.
 */
package com.belrozo.videobox.signin

import android.content.Intent
import android.provider.Settings
import us.zoom.proguard.ActivityLauncher

internal class BiometricActivityOnResumeClosure1x4(private val activity: BiometricActivity) : Function0<Unit> { override fun invoke() { ActivityLauncher.launch(activity, Intent(Settings.ACTION_SECURITY_SETTINGS)) } }
