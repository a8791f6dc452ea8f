package us.zoom.feature.videoeffects.ui.virtualbackground

import androidx.appcompat.app.AppCompatActivity

/**
 * Run once the storage permission is granted: resumes adding an image (opens the picker).
 */
internal class ZmVirtualBackgroundPageRegisterEventsEmitClosure1x1x1x2(
    private val page: ZmVirtualBackgroundPage,
    private val activity: AppCompatActivity,
) : () -> Unit {
    override fun invoke() {
        page.controller.onAddClicked(activity)
    }
}
