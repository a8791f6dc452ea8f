/*
 * Implements UserController by building the user source and the user list source only when each is
 * first read, then returning that same instance on every later read. The constructor's context and
 * coroutine scope are stored as fields.
 */
package us.zoom.component.sdk.meetingsdk.scene.user

import android.content.Context

import kotlinx.coroutines.CoroutineScope

import us.zoom.proguard.UserController
import us.zoom.proguard.UserListNativeImpl
import us.zoom.proguard.UserListSource
import us.zoom.proguard.UserNativeImpl
import us.zoom.proguard.UserSource

class ZmUserCtrl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope
) : UserController {
    /**
     * Kotlin's default lazy mode is synchronized, so threads racing on the first read still share
     * one UserNativeImpl.
     */
    private val userNativeLazy: Lazy<UserSource> =  lazy { UserNativeImpl() }
    private val userListNativeLazy: Lazy<UserListSource> = lazy { UserListNativeImpl() }

    override val userNative: UserSource
        get() {
            return userNativeLazy.value
        }
    override val userListNative: UserListSource
        get() {
            return userListNativeLazy.value
        }

    companion object {
        private const val TAG = "ZmUserCtrl"
    }
}
