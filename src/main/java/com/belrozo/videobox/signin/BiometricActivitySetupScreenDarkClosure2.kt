/*
 * A singleton no-op function, safe to pass as a do-nothing callback.
 */
package com.belrozo.videobox.signin

internal object BiometricActivitySetupScreenDarkClosure2 : Function0<Unit> { override fun invoke() {} }
