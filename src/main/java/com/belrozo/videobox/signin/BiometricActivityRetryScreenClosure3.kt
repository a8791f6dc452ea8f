/*
 * A no-argument function object that returns Unit and does nothing.
 */
package com.belrozo.videobox.signin

internal object BiometricActivityRetryScreenClosure3 : Function0<Unit> { override fun invoke() {} }
