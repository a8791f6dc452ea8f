/*
 * Inflates R.layout.pip_action_panel and finds its four image buttons by id as soon as the binding
 * is built.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import us.zoom.videomeetings.R

/** The floating meeting window's buttons: audio, video, expand and close (R.layout.pip_action_panel). */
class PipActionPanelBinding private constructor(val root: View) {
    /**
     * requireViewById throws if the layout lacks the id, so a missing button fails at inflate time
     * instead of later as null.
     */
    val btnAudio: AppCompatImageButton = root.requireViewById(R.id.btnAudio)
    val btnVideo: AppCompatImageButton = root.requireViewById(R.id.btnVideo)
    val btnExpand: AppCompatImageButton = root.requireViewById(R.id.btnExpand)
    val btnClose: AppCompatImageButton = root.requireViewById(R.id.btnClose)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PipActionPanelBinding =
            PipActionPanelBinding(inflater.inflate(R.layout.pip_action_panel, null))
    }
}
