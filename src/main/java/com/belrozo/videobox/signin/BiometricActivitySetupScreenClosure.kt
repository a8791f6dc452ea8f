/*
 * A no-argument handler that does nothing when it is invoked.
 */
package com.belrozo.videobox.signin

internal object BiometricActivitySetupScreenClosure : Function0<Unit> { override fun invoke() {} }
