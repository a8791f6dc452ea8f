/*
 * A no-op function object, usable wherever a Unit-returning callback is expected.
 */
package com.belrozo.videobox.signin

internal object BiometricActivityRetryScreenDarkClosure2 : Function0<Unit> { override fun invoke() {} }
