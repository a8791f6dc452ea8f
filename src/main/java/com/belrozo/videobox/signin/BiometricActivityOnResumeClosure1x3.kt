/*
 * A handler that signs the user out by calling logout on the held activity.
 */
package com.belrozo.videobox.signin

internal class BiometricActivityOnResumeClosure1x3(private val activity: BiometricActivity) : Function0<Unit> { override fun invoke() { activity.logout() } }
