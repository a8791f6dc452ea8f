package us.zoom.proguard

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** The meeting SDK's audio controller, made by the controls container with the app context and its main scope. */
class AudioCtrlImpl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope
) : AudioCtrlApi {
    override fun isMyAudioOn(): Boolean = isMyAudioOnImpl()

    override fun muteMyAudio(mute: Boolean): Boolean = muteMyAudioImpl(mute)

    private external fun isMyAudioOnImpl(): Boolean

    private external fun muteMyAudioImpl(mute: Boolean): Boolean
}
