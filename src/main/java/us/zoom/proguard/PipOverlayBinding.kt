package us.zoom.proguard

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import us.zoom.videomeetings.R

/** The status and label texts over the floating meeting window (R.layout.pip_overlay, included in the window). */
class PipOverlayBinding private constructor(val root: View) {
    val statusText: AppCompatTextView = root.requireViewById(R.id.statusText)
    val labelText: AppCompatTextView = root.requireViewById(R.id.labelText)

    companion object {
        @JvmStatic
        fun bind(root: View): PipOverlayBinding = PipOverlayBinding(root)
    }
}
