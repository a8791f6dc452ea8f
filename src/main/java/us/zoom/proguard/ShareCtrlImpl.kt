package us.zoom.proguard

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** The meeting SDK's share controller. */
class ShareCtrlImpl(private val appCtx: Context, private val mainScope: CoroutineScope) : ShareCtrlApi
