/*
 * Hosts an app page in a fragment and passes each lifecycle callback on to a ZappAppComponent,
 * with a title bar, an action sheet and a scene-switch listener built around it. onCreate reads
 * the start arguments and picks the callback view model. Everything that calls getZappAppInst
 * depends on that step, because the lateinit field throws until it is set. onCreateView builds the
 * main component's view first, and the title bar is then inflated into that view's container.
 * Camera permission requests come from the view model's flow. Their results, along with activity
 * results, either switch meeting video or go to FileChooserManager.
 */
package us.zoom.zapp.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.videobox.SimpleActivity
import kotlinx.coroutines.launch
import us.zoom.libtools.core.UiThreadHelper
import us.zoom.module.api.IMainService
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.BuddySelectResultHelper
import us.zoom.proguard.FileChooserConfigProvider
import us.zoom.proguard.FileChooserManager
import us.zoom.proguard.SceneSwitchedListener
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.SwitchSceneHostProvider
import us.zoom.proguard.TitleBarOwner
import us.zoom.proguard.TitleBarStyle
import us.zoom.proguard.ZappFragmentHost
import us.zoom.proguard.ZappStartArguments
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.zapp.customview.actionsheet.ZappActionSheetComponent
import us.zoom.zapp.customview.titlebar.ZappTitleBarComponent
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.viewmodel.ZappCallBackViewModel

class ZappAppFragment : ZMFragment(), TitleBarOwner, ZappFragmentHost {
    companion object {
        private const val TAG: String = "ZappAppFragment"

        /**
         * These request codes let onRequestPermissionsResult tell a camera request made to open
         * video (4) from one made to close it (5). Any other code is passed to the file chooser.
         */
        private const val REQUEST_CODE_OPEN_VIDEO_PERMISSION = 4
        private const val REQUEST_CODE_CLOSE_VIDEO_PERMISSION = 5
    }

    /**
     * The lazy delegate is unsynchronized, so it should only be touched on the main thread, where
     * these fragment callbacks run.
     */
    private val mainUIComponent by lazy(LazyThreadSafetyMode.NONE) {
        ZappAppComponent(this)
    }

    /**
     * Its initializer calls getZappAppInst, so the first access must come after onCreate has set
     * zappStartArguments.
     */
    private val titleBarComponent by lazy(LazyThreadSafetyMode.NONE) {
        ZappTitleBarComponent(this, getZappAppInst())
    }

    private val actionSheetComponent by lazy(LazyThreadSafetyMode.NONE) {
        ZappActionSheetComponent(this)
    }

    private val sceneSwitchedListener by lazy(LazyThreadSafetyMode.NONE) {
        SceneSwitchedListener()
    }

    /**
     * Assigned in onCreate by initViewModel. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var zappCallBackViewModel: ZappCallBackViewModel

    /**
     * Set only when the arguments bundle holds a ZappStartArguments under "ZAPP_START_ARGUMENTS".
     * Otherwise it stays unset, and the first read throws.
     */
    private lateinit var zappStartArguments: ZappStartArguments

    private fun bindSceneSwitchedListener(view: View) {
        // Only the CONF_INST instance listens for scene switches.
        if (zappStartArguments.getZappAppInst() != ZappAppInst.CONF_INST) {
            return
        }

        val switchSceneHost = SwitchSceneHostProvider.findSwitchSceneHost(view)

        switchSceneHost?.addSceneSwitchedListener(this, sceneSwitchedListener)
    }

    private fun disableFinishActivityByGesture() {
        val activity = requireActivity()
        if (activity is ZMActivity) {
            activity.disableFinishActivityByGesture(true)
        }
    }

    private fun inflaterTitleBar() {
        val titleBarStyle = if (getZappAppInst() == ZappAppInst.CONF_INST) {
            TitleBarStyle.Companion.createConfStyle()
        } else {
            // The back button is shown when the settings key "Apps" reports a launch from
            // settings, or when the host is a SimpleActivity. It is hidden if no IMainService is
            // found.
            val enableShowBack = ServiceLocator.getInstance().getService(IMainService::class.java)?.run {
                queryIsLaunchFromSettingsByKey("Apps") || activity is SimpleActivity
            } ?: false

            TitleBarStyle.Companion.createDefaultStyle(enableShowBack)
        }

        // If the main component has no container yet, no title bar is inflated.
        mainUIComponent.getContainerView()?.let { container ->
            titleBarComponent.inflate(container, titleBarStyle)
        }
    }

    private fun initActionSheetComponent() {
        actionSheetComponent.initialize()
    }

    private fun initCallbackViewModelObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection is tied to the view lifecycle. It stops when the view drops below
            // STARTED, restarts on the next start, and ends with the view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                zappCallBackViewModel.getVideoPermissionRequestFlow().collect {
                    requestVideoPermission(it)
                }
            }
        }
    }

    private fun initViewModel() {
        zappCallBackViewModel = ZappCallBackViewModel.Companion.getInstance(getZappAppInst())
    }

    private fun requestVideoPermission(openVideo: Boolean) {
        // Both codes request the same CAMERA permission. Only the code records whether video
        // should be opened or closed afterwards.
        zm_requestPermissions(
            arrayOf("android.permission.CAMERA"),
            if (openVideo) {
                REQUEST_CODE_OPEN_VIDEO_PERMISSION
            } else {
                REQUEST_CODE_CLOSE_VIDEO_PERMISSION
            }
        )
    }

    override fun fileChooserCallback(results: Array<out Uri>?) {
        FileChooserManager.getInstance().fileChooserCallback(results)
    }

    override fun getStartPageInfo(): ZappStartArguments {
        return zappStartArguments
    }

    override fun getTitleBarBottom(): Int {
        return titleBarComponent.getTitleBarBottom()
    }

    override fun getZappAppInst(): ZappAppInst = getStartPageInfo().getZappAppInst()

    override fun handleFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ) {
        activity?.let {
            FileChooserManager.getInstance().handleFileChooser(this, FileChooserConfigProvider.get(), filePathCallback, fileChooserParams)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Example: RESULT_OK with code 1001 parses the selected buddy and sends the app into the
        // conference. Code 1002 instead updates the person list. FileChooserManager still receives
        // every OK result, 1001 and 1002 included. A non-OK result, or no attached activity,
        // reports null to the file chooser.
        activity?.let { context ->
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    when (requestCode) {
                        1001 -> {
                            BuddySelectResultHelper.Companion.parseConfSelectedBuddy(data)?.let {
                                mainUIComponent.sendAppInConf(it)
                            }
                        }
                        1002 -> {
                            BuddySelectResultHelper.Companion.parseBuddyList(data).let {
                                if (it != null) {
                                    mainUIComponent.updatePersonList(it)
                                }
                            }
                        }
                    }
                }

                FileChooserManager.getInstance().onActivityResult(context, requestCode, resultCode, data)
            } else {
                fileChooserCallback(null)
            }
        } ?: run {
            fileChooserCallback(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getParcelable<ZappStartArguments>("ZAPP_START_ARGUMENTS"))?.let {
            zappStartArguments = it
        }
        // requireActivity is safe to call here because onCreate runs after the fragment is
        // attached.
        disableFinishActivityByGesture()

        initViewModel()

        // The view model and start arguments are ready before the main component's onCreate runs.
        mainUIComponent.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The main view must exist first, because inflaterTitleBar and requestTitleFocus both read
        // its container.
        val result = mainUIComponent.onCreateView(inflater, container, savedInstanceState)

        inflaterTitleBar()
        initActionSheetComponent()

        requestTitleFocus()

        // The observer starts last, so a permission request arriving from the flow finds the UI
        // already built.
        mainUIComponent.attach(this)

        initCallbackViewModelObserver()

        return result
    }

    override fun onDestroy() {
        super.onDestroy()
        mainUIComponent.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This cleanup pairs with attach in onCreateView. The component itself is destroyed later,
        // in onDestroy.
        mainUIComponent.onDetachCleanup()
    }

    fun onNewIntent(args: Bundle?) {
        // Only the main component gets the new arguments; zappStartArguments keeps the values read
        // in onCreate.
        mainUIComponent.handleStartArguments(args)
    }

    override fun onPause() {
        super.onPause()
        mainUIComponent.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val meetingService = ServiceLocator.getInstance().getService(IZmMeetingService::class.java)
        // Example: permissions [CAMERA] with grantResults [GRANTED] calls openOrCloseVideo(true)
        // and returns. If the permission is denied, nothing happens.
        if (requestCode == REQUEST_CODE_OPEN_VIDEO_PERMISSION) {
            permissions.indices.forEach { i ->
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    meetingService?.openOrCloseVideo(true)
                    return
                }
            }
        } else if (requestCode == REQUEST_CODE_CLOSE_VIDEO_PERMISSION) {
            permissions.indices.forEach { i ->
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    meetingService?.openOrCloseVideo(false)
                    return
                }
            }
        } else {
            // Any other request code is treated as a file chooser permission request.
            FileChooserManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        mainUIComponent.onResume()
    }

    override fun onStart() {
        super.onStart()
        mainUIComponent.onStart()
    }

    override fun onStop() {
        super.onStop()
        mainUIComponent.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered with this fragment as its owner, on the host found from the
        // created view.
        bindSceneSwitchedListener(view)
    }

    fun requestTitleFocus() {
        if (AccessibilityHelper.isAccessibilityEnabled(context)) {
            // This runs later on the UI thread. By then the container may no longer be attached,
            // so focus is requested only while it is still attached to a window.
            UiThreadHelper.post {
                mainUIComponent.getContainerView()?.let { container ->
                    if (container.isAttachedToWindow) {
                        container
                    } else {
                        null
                    }
                }?.requestFocus(View.FOCUS_UP)
            }
        }
    }

    /**
     * Lets ZappFragmentHost users reach this instance as a plain Fragment.
     */
    override fun fragment(): Fragment = this
}
