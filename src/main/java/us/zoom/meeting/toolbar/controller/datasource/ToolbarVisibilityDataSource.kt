/*
 * Answers toolbar visibility questions for an activity by forwarding each query to an
 * IToolbarControllerHost looked up from ServiceLocator. Most queries pass attachedOwner to the
 * host. isActivityVisible instead asks AccessibilityHelper directly. Every query falls back to
 * false when the host or owner is absent, so callers never need a null check.
 */
package us.zoom.meeting.toolbar.controller.datasource

import androidx.fragment.app.FragmentActivity
import us.zoom.module.api.meeting.IToolbarControllerHost
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ServiceLocator
import us.zoom.uicommon.datasource.BaseLifecycleDataSource

/**
 * attachedOwner may be null. The host methods receive it as is, while isActivityVisible returns
 * false without calling AccessibilityHelper.
 */
class ToolbarVisibilityDataSource(activity: FragmentActivity) : BaseLifecycleDataSource<FragmentActivity>(activity) {

    companion object {
        private const val TAG = "ToolbarVisibilityDataSource"
    }

    /**
     * A custom getter, so every query repeats the service lookup instead of caching the host. If
     * the service is registered later, queries start returning real answers from then on.
     */
    private val toolbarControllerHost: IToolbarControllerHost?
        get() = ServiceLocator.getInstance().getService(IToolbarControllerHost::class.java)


    // 是否可以自动隐藏 Toolbar
    fun canAutoHideToolbar() = toolbarControllerHost?.canAutoHideToolbar(attachedOwner) ?: false

    // 是否可以显示直播按钮
    fun canShowBroadcastButton() = toolbarControllerHost?.canShowBroadcastButton() ?: false

    // 是否可以显示 CTA Tips
    fun canShowCtaTip() = toolbarControllerHost?.canShowCTATip(attachedOwner) ?: false

    // 是否有 Tip 指向 Toolbar
    fun hasTipPointToToolbar() = toolbarControllerHost?.hasTipPointToToolbar(attachedOwner) ?: false

    // 是否始终显示 Toolbar
    fun shouldAlwaysShowToolbar() = toolbarControllerHost?.shouldAlwaysShowToolbar(attachedOwner) ?: false

    // 是否正在拨号或正在断开连接
    fun isCallingOutOrDisconnect() = toolbarControllerHost?.isCallingOutOrDisConnect() ?: false

    // 检查当前 Toolbar 是否可见
    fun isCurrentToolbarVisible() = toolbarControllerHost?.isCurrentToolbarVisible(attachedOwner) ?: false

    // 是否是直接分享客户端模式
    fun isDirectShareClient() = toolbarControllerHost?.isDirectShareClient() ?: false

    // 是否正在 Drive 场景
    fun isInDriveScene() = toolbarControllerHost?.isInDriveScene(attachedOwner) ?: false

    // 是否正在显示多任务
    fun isMultitaskShowing() = toolbarControllerHost?.isMultitaskShowing(attachedOwner) ?: false

    // 是否活动可见
    fun isActivityVisible() = attachedOwner?.let { AccessibilityHelper.isActivityVisible(it) } ?: false



}
