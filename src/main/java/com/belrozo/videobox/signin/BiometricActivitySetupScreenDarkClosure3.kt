/*
 * An empty Unit callback; calling it has no observable effect at all.
 */
package com.belrozo.videobox.signin

internal object BiometricActivitySetupScreenDarkClosure3 : Function0<Unit> { override fun invoke() {} }
