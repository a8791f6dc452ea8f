/*
 * A callback whose body is empty, so calling it has no effect.
 */
package com.belrozo.videobox.signin

internal object BiometricActivityRetryScreenClosure2 : Function0<Unit> { override fun invoke() {} }
