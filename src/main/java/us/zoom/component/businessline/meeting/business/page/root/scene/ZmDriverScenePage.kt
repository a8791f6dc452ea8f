/*
 * Embeds a fragment in a Compose page through a FragmentContainerView and runs fragment
 * transactions from the composition lifecycle. MainPage creates or reuses the container view, then
 * adds or reattaches the tagged fragment on entering composition and detaches it on leaving.
 * onRequestClear removes the fragment this page created and drops the cached view, so a later
 * composition builds a new container.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene

import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.DriverFragmentFactory
import us.zoom.proguard.DriverSceneController
import us.zoom.proguard.PageHost
import us.zoom.proguard.startSafeTransaction

class ZmDriverScenePage(
    controller: DriverSceneController,
    host: PageHost,
    parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

    private val controller: DriverSceneController = controller
    private val host: PageHost = host
    private val parentPage: ZmAbsComposePage? = parentPage

    private var containerView: View? = null
    private val fragmentTag = "ZmDriverFragmentTag"
    private var fragment: Fragment? = null
    /**
     * Generated once per page instance, so every container built here and every add transaction
     * use the same id.
     */
    private val containerId = View.generateViewId()

    @Composable
    override fun MainPage() {
        super.MainPage()
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { _ ->
                var view = containerView
                if (null == view) {
                    // Built only on first use or after onRequestClear cleared it; otherwise the
                    // existing view is returned so the fragment keeps its container.
                    view = FragmentContainerView(host.attachedActivity).apply {
                        id = containerId
                    }
                    containerView = view
                }
                return@AndroidView view
            }
        )
        DisposableEffect(Unit) {
            val hostActivity = host.attachedActivity
            val fManager = hostActivity.supportFragmentManager
            val foundFragment = fManager.findFragmentByTag(fragmentTag)
            // With no fragment under the tag, the cached or newly created one is added; a detached
            // one found by tag is reattached instead of adding a second copy.
            if (null == foundFragment) {
                val f = fragment ?: let {
                    val newF = DriverFragmentFactory.newFragment()
                    fragment = newF
                    newF
                }
                startSafeTransaction(hostActivity) {
                    add(containerId, f, fragmentTag)
                }
            } else {
                if (foundFragment.isDetached) {
                    startSafeTransaction(hostActivity) {
                        attach(foundFragment)
                    }
                }
            }
            // Detaching rather than removing keeps the fragment in the manager, so the next
            // composition can reattach it.
            onDispose {
                val foundFragmentInner = hostActivity.supportFragmentManager.findFragmentByTag(fragmentTag)
                if (null != foundFragmentInner && !foundFragmentInner.isDetached) {
                    startSafeTransaction(hostActivity) {
                        detach(foundFragmentInner)
                    }
                }
            }
        }
    }

    override fun onRequestClear() {
        super.onRequestClear()
        // Only the fragment stored in this page is removed.
        fragment?.let { f ->
            val hostActivity = host.attachedActivity
            startSafeTransaction(hostActivity) {
                remove(f)
            }
        }
        fragment = null
        containerView = null
    }

    companion object {
        private const val TAG = "ZmDriverScenePage"
    }

}
