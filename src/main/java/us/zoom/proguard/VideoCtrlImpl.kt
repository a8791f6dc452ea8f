package us.zoom.proguard

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** The meeting SDK's video controller, made by the controls container with the app context and its main scope. */
class VideoCtrlImpl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope
) : VideoCtrlApi {
    override fun isMyVideoOn(): Boolean = isMyVideoOnImpl()

    override fun setMyVideoOn(on: Boolean): Boolean = if (on) startMyVideoImpl() else stopMyVideoImpl()

    private external fun isMyVideoOnImpl(): Boolean

    private external fun startMyVideoImpl(): Boolean

    private external fun stopMyVideoImpl(): Boolean
}
