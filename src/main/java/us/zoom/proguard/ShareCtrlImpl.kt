package us.zoom.proguard

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** The meeting SDK's share controller, made by the controls container with the app context and its main scope. */
class ShareCtrlImpl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope
) : ShareCtrlApi
