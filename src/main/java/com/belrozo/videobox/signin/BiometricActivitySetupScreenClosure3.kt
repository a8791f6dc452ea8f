/*
 * A no-op callback whose invoke body is empty and returns immediately.
 */
package com.belrozo.videobox.signin

internal object BiometricActivitySetupScreenClosure3 : Function0<Unit> { override fun invoke() {} }
