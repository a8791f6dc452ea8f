/*
 * An empty no-argument handler; invoking it performs no action of any kind.
 */
package com.belrozo.videobox.signin

internal object BiometricActivityRetryScreenClosure : Function0<Unit> { override fun invoke() {} }
