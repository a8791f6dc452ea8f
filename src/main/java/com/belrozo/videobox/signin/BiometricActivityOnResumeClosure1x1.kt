/*
 * A handler that does nothing when called, for any no-argument callback slot.
 */
package com.belrozo.videobox.signin

internal object BiometricActivityOnResumeClosure1x1 : Function0<Unit> { override fun invoke() {} }
