/*
 * A bottom-sheet view that hosts a pluggable content sheet and its top bar inside an inflated
 * layout, and resizes itself and its content area as the sheet moves between full-screen,
 * half-screen and hidden. The overridden slide and state callbacks drive the size changes. On
 * tablets they also compute a size for the area above the sheet and push it into
 * ZmMultitaskingSizeManager. setIMultitaskingBottomSheet wires a content sheet to
 * bottomSheetCallback2 and its top bar to topBarStateListener, and releaseCallbacks and release
 * unwire them. Integer states 3, 4 and 5 map to full, half and hidden through toContainerState,
 * and the same numbers drive the pull-bar accessibility actions. The flags needResetLayoutParams,
 * isConfigurationChanged and isSetHalfScreenContentContainerSize carry state from one callback to
 * the next.
 */
package us.zoom.meeting.multitasking.controller.ui

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityViewCommand

import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.DensityUtil
import us.zoom.proguard.IContainerStateListener
import us.zoom.proguard.IMultitaskingBottomSheet
import us.zoom.proguard.IMultitaskingBottomSheetCallback
import us.zoom.proguard.IMultitaskingBottomSheetStateListener
import us.zoom.proguard.IMultitaskingBottomSheetTopBar
import us.zoom.proguard.Logger
import us.zoom.proguard.MultitaskingContainerBinding
import us.zoom.proguard.ZmMultitaskingSizeManager
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum
import us.zoom.videomeetings.R

/**
 * The sheet-state queries and setters used below, such as isCollapsed, isExpanded,
 * getBottomSheetState and setBottomSheetState, are called on the AbsMultitaskingBottomSheet base
 * and are not defined in this class.
 */
class ZmMultitaskingViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbsMultitaskingBottomSheet(context, attrs, defStyle) {

    companion object {
        private const val TAG = "ZmMultitaskingViewContainer"

        /**
         * On tablets the peek height is this fraction of the screen height; a 2000 px screen gives
         * a 1300 px peek.
         */
        private const val PEERK_HEIGHT_RATIO: Float = 0.65f
        /**
         * The loading text is sized to half the screen height; a 2000 px screen gives 1000 px.
         */
        private const val HALF_SCREEN_RATIO: Float = 0.5f
        /**
         * Delay in milliseconds before accessibility focus is moved to the root view a second
         * time.
         */
        private const val DELAY_HALF_SCREEN_FOCUS_TIME: Long = 200
        /**
         * A soft input height below this many pixels is treated as the keyboard being closed.
         */
        private const val SHOW_LOADING_TEXT_HEIGHT: Int = 100
    }

    /**
     * Set only on tablets by updatePeekHeight, so on phones it stays 0 and getBottomSheetTop
     * returns 0 while collapsed.
     */
    private var peekHeight: Int = 0

    /**
     * Inflated in init; its root is added as a child of this view, and the other view fields are
     * taken from it.
     */
    private val viewBinding: MultitaskingContainerBinding

    /**
     * 内容 BottomSheet
     */
    private var multitaskingBottomSheet: IMultitaskingBottomSheet? = null

    private val rootView: RelativeLayout
    private val pullBarContainer: LinearLayoutCompat
    private val titleContainer: FrameLayout
    private val contentContainer: RelativeLayout
    private val containerRoot: FrameLayout
    /**
     * Cached from the top bar in setIMultitaskingBottomSheet and used as the format argument of
     * the accessibility strings; it is null until a sheet with a top bar is set.
     */
    private var topBarTitle: String? = null

    /**
     * Shown once per open cycle by handleHalfScreenContentContainerSize, and hidden when the
     * content calls onRequestShowHalfScreen or the configuration changes.
     */
    private val fragmentLoadingText: AppCompatTextView

    /**
     * 标题栏回调状态
     */
    private var topBar: IMultitaskingBottomSheetTopBar? = null
    /**
     * Created once in init and attached to every top bar in turn; it closes the sheet when the top
     * bar reports state 0.
     */
    private var topBarStateListener: IMultitaskingBottomSheetStateListener? = null
    /**
     * Handed to each content sheet through setCallback; release nulls it, so a sheet set after
     * release receives a null callback.
     */
    private var bottomSheetCallback2: IMultitaskingBottomSheetCallback? =
        null

    /**
     * 是否需要重新设置 LayoutParams
     */
    private var needResetLayoutParams = true

    /**
     * 拉条上的无障碍操作 id
     */
    private var mFullScreenActionId: Int = 0
    /**
     * Both ids come from addAccessibilityAction in initAccessibilityActions; setAccessibility
     * relabels the actions under these ids instead of adding new ones, so the pull bar keeps
     * exactly these two custom actions.
     */
    private var mHiddenActionId: Int = 0

    /**
     * 标识 Configuration 改变
     */
    private var isConfigurationChanged = false
    /**
     * Receives every container state change, NONE included.
     */
    private var containerStateListener: IContainerStateListener? = null
    /**
     * Previous clamped slide offset, compared in calculateDynamicLayoutSize to tell whether the
     * sheet is moving down.
     */
    private var mLastSlideOffset = 0f
    /**
     * True until the first half-screen sizing shows the loading text. resetContainerHeight and
     * release set it back to true. While it is true, setContentContainerSize subtracts the peek
     * offset.
     */
    private var isSetHalfScreenContentContainerSize = true

    /**
     * The order matters: the view fields must be assigned before initLayout touches
     * fragmentLoadingText. initAccessibilityActions must run before any setAccessibility call so
     * that the action ids exist.
     */
    init {
        viewBinding = MultitaskingContainerBinding.inflate(LayoutInflater.from(context))
        // Starting at -1 means the first clamped offset, which is never below -1, does not count
        // as a downward move, so no increment is added on the first slide.
        mLastSlideOffset = -1f

        rootView = viewBinding.root
        addView(rootView)
        pullBarContainer = viewBinding.pullBarContainer
        titleContainer = viewBinding.multitaskingTitleContainer
        contentContainer = viewBinding.bottomSheetContentContainer
        containerRoot = viewBinding.containerRoot
        fragmentLoadingText = viewBinding.fragmentLoadingText
        initLayout()
        initCallback()
        initStateListener()
        initAccessibilityActions()
    }

    /**
     * 设置半高
     */
    private fun handleHalfScreenContentContainerSize() {

        // The height is reapplied on every call, but the text is made visible only once until
        // isSetHalfScreenContentContainerSize is reset.
        val lp = fragmentLoadingText.layoutParams
        lp.height = (getScreenHeight() * HALF_SCREEN_RATIO).toInt()
        fragmentLoadingText.layoutParams = lp
        if (isSetHalfScreenContentContainerSize) {
            setLoadingTextViewVisibility(true)
            isSetHalfScreenContentContainerSize = false
        }
    }

    override fun onBottomSheetSlide(bottomSheet: View, slideOffset: Float) {
        // 界面完成渲染第一次 slide 时回调
        if (needResetLayoutParams) {
            setContainerSize(ZmMultitaskingContainerStateEnum.HALF_SCREEN)
            handleHalfScreenContentContainerSize()
            needResetLayoutParams = false
        }
        // Only tablets push a live size to the size manager while the sheet slides.
        if (isPad()) {
            adjustDynamicLayoutSize(bottomSheet, getFixedOffset(slideOffset))
        }
    }

    /**
     * Clamps the offset to -1..1, e.g. 1.2 becomes 1 and -1.5 becomes -1.
     */
    private fun getFixedOffset(offset: Float): Float {
        return when {
            offset < -1f -> -1f
            offset > 1f -> 1f
            else -> offset
        }
    }

    override fun onBottomSheetStateChanged(bottomSheet: View, state: Int) {
        // 界面完成布局发生变化时，重置 needResetLayoutParams
        needResetLayoutParams = true
        val containerState = toContainerState(state)
        when (containerState) {
            ZmMultitaskingContainerStateEnum.FULL_SCREEN, ZmMultitaskingContainerStateEnum.HALF_SCREEN -> {
                setContainerSize(containerState)
                setContentContainerSize(containerState)
            }

            ZmMultitaskingContainerStateEnum.HIDDEN -> {
                // Hidden restores the full screen height and re-arms the loading text for the next
                // open.
                resetContainerHeight()
            }

            else -> {}
        }
        // NONE skips the accessibility update and the configuration handling, but the
        // notifications below still go out.
        if (containerState != ZmMultitaskingContainerStateEnum.NONE) {
            setAccessibility(state)
            // Meeting UI is resized once, on the first settled state after a configuration change.
            if (isConfigurationChanged) {
                handleMeetingUI(bottomSheet, containerState)
                isConfigurationChanged = false
            }
        }
        notifyTopBarStateChanged()
        multitaskingBottomSheet?.notifyContainerStateChanged(containerState)
        containerStateListener?.notifyContainerStateChanged(containerState)
    }

    override fun getBottomSheetRootViewGroup(): ViewGroup {
        return rootView
    }

    /**
     * The height is set before the base class expands, so the view is already full size while it
     * moves.
     */
    override fun expandBottomSheetToFullScreen() {
        setContainerSize(ZmMultitaskingContainerStateEnum.FULL_SCREEN)
        super.expandBottomSheetToFullScreen()
    }

    override fun openBottomSheet() {
        // Sets the view to half-screen height before the base class opens the sheet.
        setContainerSize(ZmMultitaskingContainerStateEnum.HALF_SCREEN)
        super.openBottomSheet()
    }

    /**
     * Detaches the content sheet and top bar, drops the listeners and re-arms the loading text for
     * the next open.
     */
    override fun release() {
        super.release()
        releaseCallbacks()
        bottomSheetCallback2 = null
        topBarStateListener = null
        containerStateListener = null
        isSetHalfScreenContentContainerSize = true
    }

    /**
     * Returns the container width and the root view's top Y as the height, i.e. the space above
     * the inflated root.
     */
    fun calculateHalfScreenLayoutSize(): Size {
        Logger.d(TAG, "calculateHalfScreenLayoutSize() called")
        val width = width
        val top: Int = rootView.top
        return Size(width, top)
    }

    fun setIContainerState(iContainerState: IContainerStateListener) {
        this.containerStateListener = iContainerState
    }

    fun setIMultitaskingBottomSheet(iMultitaskingBottomSheet: IMultitaskingBottomSheet?) {
        // Detaches any previous sheet and top bar first, so an old sheet no longer calls back into
        // this container.
        releaseCallbacks()
        multitaskingBottomSheet = iMultitaskingBottomSheet
        if (iMultitaskingBottomSheet !== null) {
            iMultitaskingBottomSheet.setCallback(bottomSheetCallback2)
        } else {
            Logger.w(
                TAG,
                "setIMultitaskingBottomSheet() called, mIMultitaskingBottomSheetContentContainer is null"
            )
        }
        // The top bar comes from the newly set sheet, so it must be built after
        // multitaskingBottomSheet is assigned.
        initBottomSheetTopBar()
        topBarTitle = topBar?.getTopBarTitle()
        // State 4 maps to half-screen; this announces the half-screen state and actions, and does
        // nothing when accessibility is off.
        setAccessibility(4)
    }

    /**
     * Returns true whenever the sheet is not hidden.
     */
    fun isNotCollapsed(): Boolean {
        return !isHidden()
    }

    /**
     * Example with content height 800 and peek offset 50: a 300 px keyboard gives 500, or 550 when
     * collapsed, and an 80 px keyboard (below 100) restores 800.
     */
    fun changeContentContainerSizeWhenSoftInput(softInputHeight: Int) {
        Logger.d("TAG", "changeContentContainerSizeWhenSoftInput() called, height = $softInputHeight")
        val offset: Int = ZmMultitaskingSizeManager.getInstance().getPeekOffset()
        val lp = contentContainer.layoutParams
        if (softInputHeight < SHOW_LOADING_TEXT_HEIGHT) {
            // 关闭输入法
            lp.height = getContentContainerHeight()
        } else if (isCollapsed()) {
            // 收起状态
            lp.height = offset + getContentContainerHeight() - softInputHeight
        } else {
            // 其他状态
            lp.height = getContentContainerHeight() - softInputHeight
        }
        contentContainer.layoutParams = lp
    }

    /**
     * 动态调整大小
     *
     * @param bottomSheet 当前 bottomSheet
     * @param slideOffset 偏移量
     */
    private fun adjustDynamicLayoutSize(bottomSheet: View, slideOffset: Float) {
        // Only offsets at or below 0, between the peek position and hidden, resize the layout.
        if (slideOffset > 0) return
        val layoutSize = calculateDynamicLayoutSize(bottomSheet, slideOffset)
        Logger.d(TAG, "adjustDynamicLayoutSize() called, calculateLayoutSize = $layoutSize")
        ZmMultitaskingSizeManager.getInstance().applyLayoutSize(layoutSize)
    }

    /**
     * 计算自定义的大小
     *
     * @param bottomSheet bottomSheet
     * @param slideOffset 偏移量
     * @return Size 计算改变后的大小
     */
    private fun calculateDynamicLayoutSize(bottomSheet: View, slideOffset: Float): Size {
        // Height is the sheet top Y, plus calculateLayoutIncrementalHeight when the offset fell
        // since the last call. For example, a top of 1500 and an increment of 92 give 1592 while
        // moving down, and 1500 otherwise.
        Logger.d(TAG, "calculateDynamicLayoutSize() called, ratio = $slideOffset")
        val width = width

        // 默认为容器高度
        var notificationHeight = height

        // 仅在滑动偏移量不大于0时重新计算
        if (slideOffset <= 0f) {
            // 获取Bottom Sheet顶部的Y坐标，这决定了屏幕上可视区域要从哪里开始显示
            val bottomSheetTopY = bottomSheet.top

            // 计算高度增量
            val incrementPerOffset = calculateLayoutIncrementalHeight()

            // 如果当前offset比上次的小，则加上高度增量
            if (mLastSlideOffset > slideOffset) {
                notificationHeight = bottomSheetTopY + incrementPerOffset
            } else {
                notificationHeight = bottomSheetTopY
            }

            // 记录本次的偏移量
            mLastSlideOffset = slideOffset
        }

        // 返回计算后的大小
        return Size(width, notificationHeight)
    }


    /**
     * For full-screen (3) and half-screen (4) this sets the root description, moves focus, and
     * relabels the two pull-bar actions to target the other states. Hidden (5) sets only the
     * hidden description.
     */
    private fun setAccessibility(state: Int) {
        if (!AccessibilityHelper.isAccessibilityEnabled(context)) return
        when (state) {
            // 全屏
            3 -> {

                val fullScreenState = context.getString(
                    R.string.zm_ax_multitasking_container_expanded_fullscreen_state_553564
                )
                val multitaskingMode = context.getString(
                    R.string.zm_ax_multitasking_container_multitasking_mode_553564,
                    topBarTitle
                )
                rootView.contentDescription = "$fullScreenState, $multitaskingMode"
                enableAccessibilityFocus()

                // 下拉收起
                val halfScreenClick = context.getString(
                    R.string.zm_ax_multitasking_container_make_halfscreen_553564,
                    topBarTitle
                )
                // In full-screen, the action under mFullScreenActionId is relabelled to go to
                // half-screen (state 4).
                setAccessibilityAction(
                    pullBarContainer,
                    mFullScreenActionId,
                    halfScreenClick,
                    4
                )

                // 下滑收起
                val hiddenClick = context.getString(
                    R.string.zm_ax_multitasking_container_hide_553564,
                    topBarTitle
                )
                setAccessibilityAction(pullBarContainer, mHiddenActionId, hiddenClick, 5)
            }

            // 中间半屏
            4 -> {

                val halfScreenState = context.getString(
                    R.string.zm_ax_multitasking_container_expanded_halfscreen_state_553564
                )
                val multitaskingMode = context.getString(
                    R.string.zm_ax_multitasking_container_multitasking_mode_553564,
                    topBarTitle
                )
                rootView.contentDescription = "$halfScreenState, $multitaskingMode"
                enableAccessibilityFocus()

                // 上拉到全屏
                val fullScreenClick = context.getString(
                    R.string.zm_ax_multitasking_container_make_fullscreen_553564,
                    topBarTitle
                )
                // In half-screen, the same id goes back to full-screen (state 3).
                setAccessibilityAction(
                    pullBarContainer,
                    mFullScreenActionId,
                    fullScreenClick,
                    3
                )

                // 下滑收起
                val hiddenClick = context.getString(
                    R.string.zm_ax_multitasking_container_hide_553564,
                    topBarTitle
                )
                setAccessibilityAction(pullBarContainer, mHiddenActionId, hiddenClick, 5)
            }

            // 隐藏容器
            5 -> {

                // The description is cleared before the hidden-state resource is applied.
                rootView.setContentDescription("")
                AccessibilityHelper.setDescriptionRes(
                    rootView,
                    R.string.zm_ax_multitasking_container_hidden_state_504642
                )
            }

            else -> {}
        }
    }

    /**
     * Height is the screen height minus the sheet top, with the peek offset added while collapsed.
     * For example, screen 2000, peek 1300 and offset 100 give 2000 - 1400 = 600. Hidden gives top
     * 0, so the full 2000.
     */
    private fun calculateLayoutSize(bottomSheet: View, slideOffset: Float): Size {
        Logger.d(TAG, "calculateLayoutSize() called, ratio = $slideOffset")
        // 获取 peek 偏移量
        val mLayoutHeight: Int = ZmMultitaskingSizeManager.getInstance().getPeekOffset()

        // 获取容器的宽度
        val width = width

        // 计算并获取Bottom Sheet顶部的Y坐标
        var bottomSheetTopY: Int = getBottomSheetTop()

        // 收起状态时加上 peek 偏移量
        if (isCollapsed()) {
            bottomSheetTopY += mLayoutHeight
        }

        // 屏幕高度减去顶部位置
        val notificationHeight = getScreenHeight() - bottomSheetTopY
        // 返回计算后的大小
        return Size(width, notificationHeight)
    }

    /**
     * 获取 BottomSheet 顶部位置
     */
    private fun getBottomSheetTop(): Int {
        // Returns this view's height when expanded, peekHeight when collapsed, and 0 in any other
        // state.
        var bottomSheetHeight = 0
        if (isExpanded()) {
            bottomSheetHeight = height
        } else if (isCollapsed()) {
            bottomSheetHeight = peekHeight
        }
        return bottomSheetHeight
    }

    /**
     * 内容区高度 = BottomSheet 顶部位置 - 拉条高度 - 标题栏高度
     */
    private fun getContentContainerHeight(): Int {
        // Example: top 1300, pull bar 40 and title 120 give 1140. Before layout the view heights
        // are 0, so the full top is returned.
        val barHeight = pullBarContainer.height
        val topBarHeight = titleContainer.height
        return getBottomSheetTop() - barHeight - topBarHeight
    }

    /**
     * 平板取多任务尺寸管理器中的高度，否则取屏幕高度
     */
    private fun getScreenHeight(): Int {
        // Tablets read the height from the size manager, and other devices use the display height.
        return if (isPad()) {
            ZmMultitaskingSizeManager.getInstance().getTabletHeight()
        } else {
            DensityUtil.getDisplayHeight(getContext())
        }
    }

    /**
     * Runs after a configuration change: half-screen resizes the meeting area, hidden also removes
     * the top bar and detaches the content, and full-screen does nothing.
     */
    private fun handleMeetingUI(
        bottomSheet: View,
        state: ZmMultitaskingContainerStateEnum
    ) {
        Logger.d(TAG, "handleMeetingUI() called, state = $state")
        when (state) {
            ZmMultitaskingContainerStateEnum.HALF_SCREEN -> {
                adjustLayoutSize(bottomSheet, 0f)
            }

            ZmMultitaskingContainerStateEnum.HIDDEN -> {
                adjustLayoutSize(bottomSheet, -1f)
                releaseContentViews()
            }

            else -> {}
        }
    }

    /**
     * 计算高度增量
     */
    private fun calculateLayoutIncrementalHeight(): Int {
        Logger.d(TAG, "calculateLayoutIncrementalHeight() called")
        val screenHeight: Int = getScreenHeight()
        val layoutHeight: Int = ZmMultitaskingSizeManager.getInstance().getPeekOffset()
        // With screen S, peek offset L, peek P and top T, the result reduces to (P - T) * L / (L +
        // P) in integer math. With S 2000, L 100 and P 1300: collapsed (T 1300) gives 0, hidden (T
        // 0) gives 92, and expanded at T 1900 gives -42.
        val height0 = screenHeight - layoutHeight
        val height1 = height0 - peekHeight
        val height2 = height0 - getBottomSheetTop()
        val incrementalHeight = height2 - height1
        return incrementalHeight * layoutHeight / (screenHeight - height1)
    }

    private fun releaseCallbacks() {
        // Clears the sheet's callback before dropping the reference, so the sheet no longer calls
        // back here.
        multitaskingBottomSheet?.let {
            it.setCallback(null)
            multitaskingBottomSheet = null
        }
        topBar?.let {
            // Removes the listener before dropping the top bar, so a later state 0 from it does
            // not close this sheet.
            it.removeStateListener(topBarStateListener)
            topBar = null
        }
    }

    private fun releaseContentViews() {
        // Removes the top bar view, then detaches the sheet and top bar callbacks.
        titleContainer.removeAllViews()
        releaseCallbacks()
    }

    private fun adjustLayoutSize(bottomSheet: View, slideOffset: Float) {
        val layoutSize = calculateLayoutSize(bottomSheet, slideOffset)
        Logger.d(TAG, "adjustLayoutSize() called, calculateLayoutSize = $layoutSize")
        ZmMultitaskingSizeManager.getInstance().applyLayoutSize(layoutSize)
    }

    private fun resetContainerHeight() {
        // Sets the full screen height and re-arms the loading text.
        val layoutParams = getLayoutParams()
        // 设置为屏幕高度
        layoutParams.height = getScreenHeight()
        setLayoutParams(layoutParams)
        isSetHalfScreenContentContainerSize = true
    }

    private fun setContainerSize(state: ZmMultitaskingContainerStateEnum) {
        // Resizes the view to the height getTargetHeight gives for the state.
        changeContainerSize(state)
    }

    private fun setLoadingTextViewVisibility(isVisible: Boolean) {
        // GONE, not INVISIBLE, so the hidden text takes no layout space.
        fragmentLoadingText.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun notifyTopBarStateChanged() {
        topBar?.notifyStateChanged()
    }

    private fun enableAccessibilityFocus() {
        if (!AccessibilityHelper.isAccessibilityEnabled(context)) return
        // Focus is requested now and again after the delay through AccessibilityHelper.
        rootView.setFocusableInTouchMode(true)
        rootView.requestFocus()
        AccessibilityHelper.focusAfterDelay(
            rootView,
            DELAY_HALF_SCREEN_FOCUS_TIME
        )
    }

    private fun initCallback() {
        // The content sheet uses this to finish half-screen sizing, close the container, read its
        // state, and move it.
        bottomSheetCallback2 = object : IMultitaskingBottomSheetCallback {
            override fun onRequestShowHalfScreen() {
                // Resizes the content for half-screen and hides the loading text once the content
                // is ready.
                setContentContainerSize(ZmMultitaskingContainerStateEnum.HALF_SCREEN)
                setLoadingTextViewVisibility(false)
            }

            override fun onRequestClose() {
                closeBottomSheet()
            }

            override fun getContainerState(): ZmMultitaskingContainerStateEnum {
                return getMultitaskingContainerState()
            }

            // Returns false and logs for NONE, which has no numeric state; other states are
            // applied and return true.
            override fun changeBottomSheetBehaviorState(state: ZmMultitaskingContainerStateEnum): Boolean {
                val result = fromZmMultitaskingContainerState2Int(state)
                if (result.isSuccess) {
                    setBottomSheetState(result.getOrThrow())
                    return true
                }
                result.exceptionOrNull()?.let {
                    Logger.d(TAG, "Failed to convert state: ${it.message}")
                }
                return false
            }
        }
    }

    /**
     * The inverse of toContainerState for the three real states.
     */
    private fun fromZmMultitaskingContainerState2Int(state: ZmMultitaskingContainerStateEnum): Result<Int> {
        return when (state) {
            ZmMultitaskingContainerStateEnum.FULL_SCREEN -> Result.success(3)
            ZmMultitaskingContainerStateEnum.HALF_SCREEN -> Result.success(4)
            ZmMultitaskingContainerStateEnum.HIDDEN -> Result.success(5)
            ZmMultitaskingContainerStateEnum.NONE -> Result.failure(IllegalArgumentException("state: $state"))
        }
    }

    private fun initStateListener() {
        topBarStateListener = object : IMultitaskingBottomSheetStateListener {
            override fun onStateChanged(state: Int) {
                // A top bar state of 0 closes the sheet; other values are ignored.
                if (state == 0) {
                    closeBottomSheet()
                }
            }
        }
    }

    private fun initAccessibilityActions() {
        // The first labels use the participants label; setAccessibility later relabels them with
        // the sheet's own title.
        val participantsLabel = context.getString(R.string.zm_lbl_participants)
        val changeToFullScreenAction = context.getString(
            R.string.zm_ax_multitasking_container_make_fullscreen_553564,
            participantsLabel
        )
        mFullScreenActionId = ViewCompat.addAccessibilityAction(
            pullBarContainer,
            changeToFullScreenAction,
            createAccessibilityCommand(3)
        )
        val changeToHalfScreenAction = context.getString(
            R.string.zm_ax_multitasking_container_hide_553564,
            participantsLabel
        )
        mHiddenActionId = ViewCompat.addAccessibilityAction(
            pullBarContainer,
            changeToHalfScreenAction,
            createAccessibilityCommand(5)
        )
    }

    private fun initBottomSheetTopBar() {
        // With no context the top bar is left unchanged, but the title container is still cleared
        // below.
        if (getContext() !== null) {
            topBar = multitaskingBottomSheet?.onGetTopbarView(getContext())
        } else {
            Logger.w(TAG, "initBottomSheetTopBar() called, context is null")
        }
        titleContainer.removeAllViews()
        // The top bar is shown only if it is a View; otherwise only its listener and init are
        // used.
        if (topBar is View) {
            titleContainer.addView(topBar as View)
        } else {
            Logger.d(TAG, "initBottomSheetTopBar() called, mIMultitaskingBottomSheetTopBar is not View")
        }
        // The local copy allows the smart cast for the null check below.
        val topBar = this.topBar
        if (topBar !== null) {
            topBar.addStateListener(topBarStateListener)
            topBar.init()
        } else {
            Logger.d(TAG, "initBottomSheetTopBar() called, mIMultitaskingBottomSheetTopBar is null")
        }
    }

    private fun initLayout() {
        // The peek height must be set before the first slide, because getBottomSheetTop reads it.
        updatePeekHeight()
        updateSkipCollapsed()
        setLoadingTextViewVisibility(false)
    }

    private fun setAccessibilityAction(view: View, actionId: Int, label: String, state: Int) {
        // The action is replaced under the same id, so the label and target state change without
        // adding a new action.
        ViewCompat.replaceAccessibilityAction(
            view,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionId, null),
            label,
            createAccessibilityCommand(state)
        )
    }

    // 执行时切换到指定的 BottomSheet 状态
    private fun createAccessibilityCommand(state: Int): AccessibilityViewCommand {
        // Returning true reports the action as handled.
        return AccessibilityViewCommand { _: View, _: AccessibilityViewCommand.CommandArguments? ->
            setBottomSheetState(state)
            true
        }
    }

    /**
     * 更新折叠时的高度
     */
    private fun updatePeekHeight() {
        if (isPad()) {
            // On a 2000 px tablet the peek is 1300; phones keep peekHeight at 0 and never set a
            // peek.
            peekHeight = (getScreenHeight() * PEERK_HEIGHT_RATIO).toInt()
            setPeekHeight(peekHeight)
        }
    }

    /**
     * 更新是否跳过折叠
     */
    private fun updateSkipCollapsed() {
        if (isPad()) {
            // Tablets keep the collapsed stop; phones skip it and move straight to hidden.
            setSkipCollapsed(false)
        } else {
            setSkipCollapsed(true)
        }
    }

    /**
     * 是否是平板端
     */
    private fun isPad(): Boolean {
        return DensityUtil.isTabletMode(getContext())
    }

    /**
     * 当前状态
     */
    fun getMultitaskingContainerState(): ZmMultitaskingContainerStateEnum {
        // Reads the numeric sheet state and maps it; unknown values become NONE.
        val state = getBottomSheetState()
        Logger.d(TAG, "getMultitaskingContainerState() called, bottomSheetState = $state")
        return toContainerState(state)
    }

    private fun toContainerState(state: Int): ZmMultitaskingContainerStateEnum {
        return when (state) {
            5 -> ZmMultitaskingContainerStateEnum.HIDDEN
            3 -> ZmMultitaskingContainerStateEnum.FULL_SCREEN
            4 -> ZmMultitaskingContainerStateEnum.HALF_SCREEN
            else -> ZmMultitaskingContainerStateEnum.NONE
        }
    }

    /**
     * 容器改变配置
     */
    fun onContainerConfigurationChanged(newConfig: Configuration) {
        // Flags a one-time meeting UI resize on the next settled state, then reapplies the
        // device-dependent peek and full height.
        isConfigurationChanged = true
        setLoadingTextViewVisibility(false)
        updateSkipCollapsed()
        updatePeekHeight()
        resetContainerHeight()
    }

    private fun setContentContainerSize(state: ZmMultitaskingContainerStateEnum) {
        Logger.d(TAG, "changeContentContainerSize(state: ZmMultitaskingContainerStateEnum) called")

        // 直接修改容器的布局参数
        val offset: Int = ZmMultitaskingSizeManager.getInstance().getPeekOffset()
        var height: Int = getContentContainerHeight()
        // Example with content 1140 and offset 100: tablet full-screen gives 1240; otherwise 1040
        // while the flag is set, or 1140 after the loading text has shown.
        if (isPad() && state === ZmMultitaskingContainerStateEnum.FULL_SCREEN) {
            height += offset
        } else if (isSetHalfScreenContentContainerSize) {
            height -= offset
        }
        val lp = contentContainer.layoutParams
        lp.height = height
        contentContainer.layoutParams = lp
    }

    private fun changeContainerSize(state: ZmMultitaskingContainerStateEnum) {
        Logger.d(TAG, "changeContainerSize(state: ZmMultitaskingContainerStateEnum) called")
        val layoutParams = getLayoutParams()
        // The new height is applied by setting the layout params back, which requests a new
        // layout.
        layoutParams.height = getTargetHeight(state)
        setLayoutParams(layoutParams)
    }

    /**
     * 根据状态计算容器高度：全屏为屏幕高度，半屏减去 peek 偏移量，其他为 0
     */
    private fun getTargetHeight(state: ZmMultitaskingContainerStateEnum): Int {
        // With screen 2000 and offset 100: full-screen gives 2000, half-screen 1900, and hidden or
        // NONE 0.
        var targetHeight = getScreenHeight()
        val offset: Int = ZmMultitaskingSizeManager.getInstance().getPeekOffset()
        if (state != ZmMultitaskingContainerStateEnum.FULL_SCREEN) {
            if (state == ZmMultitaskingContainerStateEnum.HALF_SCREEN) {
                targetHeight -= offset
            } else {
                targetHeight = 0
            }
        }
        return targetHeight
    }

}
