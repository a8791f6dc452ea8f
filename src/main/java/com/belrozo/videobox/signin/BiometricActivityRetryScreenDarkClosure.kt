/*
 * An empty handler; any call to it returns immediately without side effects.
 */
package com.belrozo.videobox.signin

internal object BiometricActivityRetryScreenDarkClosure : Function0<Unit> { override fun invoke() {} }
