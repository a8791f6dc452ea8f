/*
 * A handler that ignores its call, performing no work and changing nothing.
 */
package com.belrozo.videobox.signin

internal object BiometricActivitySetupScreenDarkClosure : Function0<Unit> { override fun invoke() {} }
