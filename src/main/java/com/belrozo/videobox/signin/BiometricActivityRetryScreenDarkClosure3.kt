/*
 * A callback with an empty body; invoking it leaves all state unchanged.
 */
package com.belrozo.videobox.signin

internal object BiometricActivityRetryScreenDarkClosure3 : Function0<Unit> { override fun invoke() {} }
