/*
 * An empty function object; calling it returns Unit with no effect.
 */
package com.belrozo.videobox.signin

internal object BiometricActivitySetupScreenClosure2 : Function0<Unit> { override fun invoke() {} }
