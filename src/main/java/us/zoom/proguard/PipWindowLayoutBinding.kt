package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import us.zoom.videomeetings.R

/** The floating meeting window: the video area, the hint, the overlay texts and the action panel's place (R.layout.pip_window_layout). */
class PipWindowLayoutBinding private constructor(val root: View) {
    val contentContainer: FrameLayout = root.requireViewById(R.id.contentContainer)
    val hintText: AppCompatTextView = root.requireViewById(R.id.hintText)
    val actionPanelContainer: FrameLayout = root.requireViewById(R.id.actionPanelContainer)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PipWindowLayoutBinding =
            PipWindowLayoutBinding(inflater.inflate(R.layout.pip_window_layout, null))
    }
}
