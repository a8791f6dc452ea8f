/*
 * A handler with no effect; calling it changes no state and returns at once.
 */
package com.belrozo.videobox.signin

internal object BiometricActivityOnResumeClosure1x5 : Function0<Unit> { override fun invoke() {} }
