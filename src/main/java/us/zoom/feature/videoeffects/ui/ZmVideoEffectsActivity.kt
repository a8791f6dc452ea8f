/*
 * Hosts a single ZmVideoEffectsPage as an activity and acts as its PageHost. The page is built
 * with fresh dependencies, prepared, rendered as compose content, and cleared on destroy. Activity
 * and permission results are passed on to it.
 */
package us.zoom.feature.videoeffects.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.proguard.PageHost
import us.zoom.uicommon.activity.ZMActivity

/**
 * The host of the video-effects page: shows it, hands it the results of the activities and permission requests it
 * starts, and closes when the page asks.
 */
class ZmVideoEffectsActivity : ZMActivity(), PageHost {

    /**
     * Built when the activity is constructed, before onCreate. newPageDependencies replaces the
     * service's stored container, so videoEffectsDiContainer, which PreviewVEView reads, serves
     * this page's controllers from then on.
     */
    private val page = ZmVideoEffectsPage(
        ZmVideoEffectsServiceImpl.getInstance().newPageDependencies().pageController,
        this,
        null,
    )

    override fun getAttachedActivity(): FragmentActivity = this

    override fun requestClosePage() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so the page is prepared before its first composition.
        page.prepare()
        setContent { page.renderMainPage() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the activity's own teardown and releases the page's resources.
        page.clear()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        page.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        page.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
