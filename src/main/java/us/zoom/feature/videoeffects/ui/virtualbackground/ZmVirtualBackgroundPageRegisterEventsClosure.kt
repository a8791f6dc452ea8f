package us.zoom.feature.videoeffects.ui.virtualbackground

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the page controller's events while the activity is started. The events only lead to actions of an
 * AppCompat activity (the image picker), so other hosts collect nothing.
 */
internal class ZmVirtualBackgroundPageRegisterEventsClosure(
    private val activity: FragmentActivity,
    private val page: ZmVirtualBackgroundPage,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val appCompatActivity = activity as? AppCompatActivity ?: return
        activity.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            ZmVirtualBackgroundPageRegisterEventsClosure1x1(page, appCompatActivity)
        )
    }
}
