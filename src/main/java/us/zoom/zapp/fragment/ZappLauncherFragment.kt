/*
 * Hosts the Zapp launcher screen as a lazily loaded fragment. It hands view creation, lifecycle
 * events and page loading to a launcher component and attaches a title bar to that component's
 * container. Start arguments are read from the bundle in onCreate, falling back to launcher
 * defaults, and the app instance is always derived from them, so onCreate must run before either
 * is read. The first lazy load opens the start page, and back presses reload the launcher unless
 * the navigator says to ignore them. A nested service registers a path interceptor that maps the
 * exported apps page path to a fixed zapp fragment path.
 */
package us.zoom.zapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import kotlin.LazyThreadSafetyMode
import us.zoom.bridge.core.PathInterceptorRegistry
import us.zoom.bridge.core.interfaces.service.PathReplaceInterceptorRegisterService
import us.zoom.libtools.core.UiThreadHelper
import us.zoom.module.api.IMainService
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.FragmentOwner
import us.zoom.proguard.FragmentResultBinder
import us.zoom.proguard.Logger
import us.zoom.proguard.PathReplaceInterceptor
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.TitleBarOwner
import us.zoom.proguard.TitleBarStyle
import us.zoom.proguard.ZappNavigator
import us.zoom.proguard.ZappPageHost
import us.zoom.proguard.ZappStartArguments
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMILazyLoadFragment
import us.zoom.zapp.customview.titlebar.ZappTitleBarComponent
import us.zoom.zapp.data.ZappAppInst

class ZappLauncherFragment : ZMILazyLoadFragment(), ZappPageHost, TitleBarOwner, FragmentOwner {

    companion object {
        private const val TAG = "ZappLauncherFragment"
    }

    /**
     * Created on first use without synchronization, so it must only be used from one thread; the
     * component gets this fragment so it can call back into it.
     */
    private val mainUIComponent by lazy(LazyThreadSafetyMode.NONE) { ZappLauncherComponent(fragment = this) }
    /**
     * Reads zappAppInst when created, which depends on zappStartArguments, so it must not be
     * touched before onCreate.
     */
    private val titleBarComponent by lazy(LazyThreadSafetyMode.NONE) { ZappTitleBarComponent(this, zappAppInst) }
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var zappStartArguments: ZappStartArguments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.e(TAG, "onCreate")
        FragmentResultBinder.bind(this, fragmentResultTargetId)
        // A missing bundle or key falls back to launcher arguments for PT_INST.
        zappStartArguments = arguments?.getParcelable<ZappStartArguments>("ZAPP_START_ARGUMENTS")
            ?: ZappStartArguments.forLauncher(ZappAppInst.PT_INST)
        disableFinishActivityByGesture()
    }

    /**
     * Only ZMActivity hosts support this; other activities keep their default gesture behaviour.
     */
    private fun disableFinishActivityByGesture() {
        val activity = requireActivity()
        if (activity is ZMActivity) {
            activity.disableFinishActivityByGesture(true)
        }
    }

    override fun getStartPageInfo(): ZappStartArguments {
        return zappStartArguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.e(TAG, "onCreateView")
        // The component's view must exist before the title bar can attach to its container, so
        // this call comes first.
        val result = mainUIComponent.onCreateView(inflater, container, savedInstanceState)
        inflaterTitleBar()
        requestTitleFocus()
        return result
    }


    private fun inflaterTitleBar() {
        // Conference instances get the conference style; the others get the main style, flagged
        // when launched from the Apps settings key or from a SimpleActivity.
        val style = if (zappAppInst == ZappAppInst.CONF_INST) {
            TitleBarStyle.forConference()
        } else {
            // A missing main service gives null, and the == true comparison turns that into false.
            val isLaunchFromIntegration = ServiceLocator.getInstance().getService(IMainService::class.java)?.let {
                it.queryIsLaunchFromSettingsByKey("Apps") || activity is SimpleActivity
            } == true
            TitleBarStyle.forMain(
                isLaunchFromIntegration
            )
        }
        // If the container view is null, the title bar is not attached.
        mainUIComponent.getContainerView()?.let {
            titleBarComponent.attach(it, style)
        }
    }

    override fun getTitleBarBottom(): Int {
        return titleBarComponent.titleBarBottom()
    }

    override fun lazyLoadData() {
        mainUIComponent.openStartPage()
    }

    /**
     * Returning true consumes the back press; returning false leaves it to the host.
     */
    override fun onBackPressed(): Boolean {
        if (ZappNavigator.shouldIgnoreBackPress(zappAppInst)) {
            return false
        }
        mainUIComponent.reloadLauncher()
        return true
    }

    override fun onStop() {
        super.onStop()
        Logger.e(TAG, "onStop")
        ServiceLocator.getInstance().getService(IZmMeetingService::class.java)?.hideThumbnail()
        mainUIComponent.onStop()
    }

    override fun onStart() {
        super.onStart()
        Logger.e(TAG, "onStart")
        mainUIComponent.onStart()
    }

    override fun onResume() {
        super.onResume()
        Logger.e(TAG, "onResume")
        mainUIComponent.onResume()
    }

    override fun onPause() {
        super.onPause()
        Logger.e(TAG, "onPause")
        mainUIComponent.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.e(TAG, "onDestroy")
        mainUIComponent.destroy()
    }

    override fun onDestroyView() {
        Logger.e(TAG, "onDestroyView")
        // Callbacks are removed before the superclass tears down the view.
        mainUIComponent.unregisterCallbacks()
        super.onDestroyView()
    }

    override fun onTrimMemory(level: Int) {
        mainUIComponent.onTrimMemory(level)
    }

    fun requestTitleFocus() {
        if (AccessibilityHelper.isAccessibilityEnabled(context)) {
            // Posted to the UI thread to run later; a container that is not attached to a window
            // is skipped.
            UiThreadHelper.post {
                mainUIComponent.getContainerView()?.let {
                    if (it.isAttachedToWindow) it else null
                }
                    ?.requestFocus(View.FOCUS_UP)
            }
        }
    }

    override fun fragment(): Fragment = this

    /**
     * Derived from the start arguments, so it is valid only after onCreate.
     */
    override fun getZappAppInst(): ZappAppInst = getStartPageInfo().appInst()


    class ZAppLauncherPathReplaceService : PathReplaceInterceptorRegisterService {
        override fun registerPathReplaceInterceptor(pathReplaceInterceptorMap: Map<String, PathReplaceInterceptor>) {
            // Registers under the apps page key; watch matches only that exact path, and replace
            // always returns the fixed zapp fragment path.
            PathInterceptorRegistry.register(
                ExportablePageEnum.APPS.uiVal,
                object : PathReplaceInterceptor() {
                    override fun watch(path: String): Boolean {
                        return path == ExportablePageEnum.APPS.uiVal
                    }

                    override fun replace(path: String): String {
                        return "/zapp/fragment/zapp"
                    }
                }
            )
        }
    }
}
