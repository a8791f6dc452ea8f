/*
 * Hosts the video-effects home screen: a live preview plus a tabbed control panel whose pages are
 * four child pages built in init from controllers in the shared DI container. renderMainPage
 * measures the space it is given and picks a portrait layout, with the controls in a bottom sheet
 * under the preview, or a landscape one, with the controls to the right of it. The displayed state
 * comes from flows on HomeController, collected with lifecycle awareness. User actions go back to
 * the controller as calls such as selectFeature, onSwitchEditMode and openSettings. The display
 * rotation is captured in onAddToScreen and passed to the preview on each render.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.feature.videoeffects.ui.avatar.Zm3DAvatarPage
import us.zoom.feature.videoeffects.ui.studioeffect.ZmStudioEffectPage
import us.zoom.feature.videoeffects.ui.videofilters.ZmVideoFilterPage
import us.zoom.feature.videoeffects.ui.virtualbackground.ZmVirtualBackgroundPage
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.prism.compose.widgets.bottomsheet.rememberZMStandardBottomSheetState
import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.ZMBasicButtonVariations
import us.zoom.prism.compose.widgets.button.ZmBasicButton
import us.zoom.prism.compose.widgets.dialog.ZMFullScreenDialog
import us.zoom.prism.compose.widgets.tabs.alignedScrollableTabs
import us.zoom.proguard.HomeController
import us.zoom.proguard.PageHost
import us.zoom.proguard.VideoEffectsHomePageState
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.videomeetings.R

/**
 * Compose page that owns the child feature pages and lays out the preview, header buttons, tabs
 * and settings dialog; it reads from and reports to controller, and asks host when it should
 * close.
 */
class ZmVideoEffectsHomePage(
    internal val controller: HomeController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    // holds the display rotation passed to the preview
    private val selectedIndex = mutableStateOf(0)

    /**
     * Each child page gets its own controller from the service singleton's DI container, the
     * shared host, and this page as its parent, and is stored under a feature tag string.
     */
    init {
        val childPageMap = mutableMapOf<String, ZmAbsComposePage>()

        // VirtualBg
        val vbProvider = ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.virtualBackgroundPageController
        childPageMap["feature_tag_virtual_background"] = ZmVirtualBackgroundPage(vbProvider, host, this)

        // VideoFilter
        val videoFilterProvider = ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.videoFilterController
        childPageMap["feature_tag_video_filter"] = ZmVideoFilterPage(videoFilterProvider, host, this)

        // StudioEffect
        val studioEffectProvider = ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.studioEffectController
        childPageMap["feature_tag_studio_effects"] = ZmStudioEffectPage(studioEffectProvider, host, this)

        // 3D Avatar
        val avatarProvider = ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.avatarPageController
        childPageMap["feature_tag_3d_avatar"] = Zm3DAvatarPage(avatarProvider, host, this)

        // The map is filled completely before it is assigned to the inherited childPages, which
        // pages later returns.
        childPages = childPageMap

    }

    companion object {
        private const val PAGE_NAME = "ZmVideoEffectsHomePage"
        /**
         * Width divided by height of the portrait preview, so a preview 324 dp wide is 432 dp
         * tall.
         */
        private const val videoAspectRatio = 0.75f // 3:4
        /**
         * Landscape preview width is its height multiplied by this, which makes the preview
         * square.
         */
        private const val landscapeVideoScale = 1.0f // width relative to height in landscape
        private val TAG = ZmVideoEffectsHomePage::class.java.name

        fun getTagName() = TAG

        private const val ROUTE = "route_video_effects_home"

        /**
         * route() and getRoute() both return this same constant.
         */
        fun getRoute() = ROUTE

        fun route() = ROUTE

        /** The route the video-effects page starts on. */
        fun defaultState() = ROUTE

        /**
         * Reading value inside composition both returns the current state and subscribes the
         * caller to its changes.
         */
        internal fun getPageState(state: State<VideoEffectsHomePageState>) = state.value
    }

    /**
     * Returns the same map that init stored into childPages.
     */
    internal val pages: Map<String, ZmAbsComposePage>? get() = childPages

    /** Makes [page] (the tab shown) the child page that gets the activity's results. */
    internal fun attachPage(page: ZmAbsComposePage?) = switchPage(page)

    internal fun getParentPage() = parentPage

    /**
     * The rotation is written into snapshot state, so a preview that is already composed
     * recomposes with the new value.
     */
    override fun onAddToScreen() {
        super.onAddToScreen()
        setSelectedIndex(ZmDeviceUtils.getDisplayRotation(controller.context))
    }

    private fun getSelectedIndex(): Int {
        return selectedIndex.value
    }

    private fun setSelectedIndex(index: Int) {
        selectedIndex.value = index
    }

    /**
     * When true, tab clicks in the control panel are ignored; it is a plain var rather than
     * snapshot state, so changing it does not trigger recomposition.
     */
    internal var isSelectionLocked = false

    @Composable
    override fun renderMainPage() {
        super.renderMainPage()
        // BoxWithConstraints supplies maxWidth and maxHeight, so the layout follows this page's
        // own bounds rather than the device screen.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(color = LocalZMPrismColors.current.panelBackground),
            contentAlignment = Alignment.Center
        ) {
            // The comparison is strict, so a square area is laid out as landscape.
            val isPortrait = maxWidth < maxHeight

            if (isPortrait) {
                showPortraitLayout(maxWidth, maxHeight)
            } else {
                showLandscapeLayout(maxWidth, maxHeight)
            }
            // Setting dialog full screen (Compose)
            val settingDialogVisible = controller.settingDialogVisible.collectAsStateWithLifecycle()
            // The dialog is composed after the layout inside the same box, so it draws over it,
            // and it leaves composition as soon as the flow turns false.
            if (settingDialogVisible.value) {
                showSettingDialog()
            }
        }
    }

    @Composable
    private fun showPortraitLayout(maxWidth: Dp? = null, maxHeight: Dp? = null) {
        // The device configuration is used only when a size is missing; renderMainPage always
        // passes both.
        val screenWidth = if (maxWidth != null) maxWidth.value else
            LocalConfiguration.current.screenWidthDp.toFloat()
        val screenHeight = if (maxHeight != null) maxHeight.value else
            LocalConfiguration.current.screenHeightDp.toFloat()
        // Top gap above the preview in dp; it is also subtracted when sizing the sheet and
        // checking the height cap.
        val overlap = 30f

        // The preview starts at full width minus an 18 dp margin on each side, with its height
        // taken from the 3:4 ratio. For example, a 400x800 area gives a width of 364 and a height
        // of about 485.
        var videoWidthDp = screenWidth - 2 * 18f
        var videoHeightDp = videoWidthDp / videoAspectRatio

        // ensure top free area
        if (videoHeightDp + overlap + 18f > screenHeight * 0.6f) {
            // Caps the preview plus the top gap and margin at 60% of the height. For 400x800,
            // 485+48 exceeds 480, so the height becomes 432 and the width is recomputed to 324 to
            // keep the ratio.
            videoHeightDp = screenHeight * 0.6f - overlap - 18f
            videoWidthDp = videoHeightDp * videoAspectRatio
        }

        // The peek height is whatever lies below the preview: 800-18-30-432 gives 320 dp. toInt
        // drops any fraction.
        val bottomSheetHeightDp = screenHeight - 18f - overlap - videoHeightDp
        val sheetState = rememberZMStandardBottomSheetState()

        // Dragging the sheet above its peek height slides the control panel over the preview.
        BottomSheetScaffold(sheetContent = {
            showControlPanel(modifier = Modifier.fillMaxSize())
        }, scaffoldState = sheetState, sheetPeekHeight = bottomSheetHeightDp.toInt().dp,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            sheetContainerColor = LocalZMPrismColors.current.panelBackground, sheetContentColor = Color.Unspecified,
            sheetDragHandle = {
                Box(modifier = Modifier.fillMaxWidth()) {
                    // The handle and both header buttons share one full-width box, so the buttons
                    // sit at its start and end edges on the same row as the centred handle.
                    BottomSheetDefaults.DragHandle(
                        modifier = Modifier.align(alignment = Alignment.Center), // Center the DragHandle
                        width = 32.dp,
                        height = 4.dp,
                        shape = RoundedCornerShape(size = 100.dp),
                        color = LocalZMPrismColors.current.dragHandleColor
                    )
                    showTopLeftButton(this)
                    showTopRightButton(this)
                }
            }, sheetSwipeEnabled = true, containerColor = LocalZMPrismColors.current.previewBackground,
            contentColor = Color.Unspecified
        ) {
            // The preview is top-centred at the fixed size computed above, and the top padding
            // leaves the overlap gap.
            Box(modifier = Modifier.fillMaxSize()) {
                showVideoPreviewPanel(
                    modifier = Modifier
                        .padding(top = overlap.dp)
                        .width(width = videoWidthDp.dp)
                        .height(height = videoHeightDp.dp)
                        .align(alignment = Alignment.TopCenter)
                )
            }
        }
    }

    @Composable
    private fun showLandscapeLayout(maxWidth: Dp? = null, maxHeight: Dp? = null) {
        // landscape: video on the left, control panel on the right
        val screenWidth = if (maxWidth != null) maxWidth.value else
            LocalConfiguration.current.screenWidthDp.toFloat()
        val screenHeight = if (maxHeight != null) maxHeight.value else
            LocalConfiguration.current.screenHeightDp.toFloat()
        val overlap = 30f
        // fit video vertically available
        var videoHeightDp = screenHeight - 2 * 18f
        // For example, an 800x360 area gives a height of 324 and, at scale 1, a width of 324.
        var videoWidthDp = videoHeightDp * landscapeVideoScale
        // ensure it doesn't exceed half the screen width
        val available = screenWidth
        // The 30 dp start padding plus the 18 dp end padding equal overlap+18, so the check
        // compares the preview's full footprint with half the width. For 640x360, 324+48=372
        // exceeds 320, so the width and height both become 272.
        if (videoWidthDp + overlap + 18f > available * 0.5f) {
            videoWidthDp = available * 0.5f - overlap - 18f
            videoHeightDp = videoWidthDp / landscapeVideoScale
        }

        // The preview is placed first at its computed size, then the panel box's fillMaxSize takes
        // the remaining width.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(color = LocalZMPrismColors.current.previewBackground),
            horizontalArrangement = Arrangement.Start
        ) {
            // video panel (left)
            showVideoPreviewPanel(
                modifier = Modifier
                    .padding(start = 30.dp, end = 18.dp)
                    .width(videoWidthDp.dp)
                    .height(videoHeightDp.dp)
                    .align(alignment = Alignment.CenterVertically)
            )

            // control panel (right)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = LocalZMPrismColors.current.panelBackground),
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // header
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // The same header buttons as the portrait drag handle, shown here in a row
                        // above the tabs.
                        showTopLeftButton(this)
                        showTopRightButton(this)
                    }
                    // actions and panel
                    showControlPanel(modifier = Modifier.fillMaxSize())
                }
            }
        }
    }

    @Composable
    private fun showTopRightButton(scope: BoxScope) {
        // The edit button is omitted entirely while the header is hidden, and the edit-mode flow
        // is collected only while it is visible.
        val headerVisible = controller.headerState.visibility.collectAsStateWithLifecycle()
        if (headerVisible.value) {
            val isEditMode = controller.headerState.editMode.collectAsStateWithLifecycle()
            // Shows Cancel while editing and Edit otherwise; the click toggles the mode in
            // controller, whose flow then changes the label.
            val btnText = stringResource(
                if (isEditMode.value) R.string.zm_btn_cancel
                else R.string.zm_btn_edit
            )

            ZmBasicButton(
                modifier = with(scope) { Modifier.align(alignment = Alignment.CenterEnd) },
                size = ButtonSize.Large,
                variation = ZMBasicButtonVariations.Tertiary,
                text = btnText,
                onClick = { controller.onSwitchEditMode() }
            )
        }
    }

    @Composable
    private fun showSettingDialog() {
        // Dismissing calls controller.closeSettingDialog; whether the dialog shows is decided by
        // the controller's flow read in renderMainPage.
        ZMFullScreenDialog(
            headerTitleText = stringResource(R.string.zm_title_setting),
            bottomButtonText = stringResource(R.string.zm_btn_close),
            onDismissRequest = { controller.closeSettingDialog() }
        ) {
            val items = controller.settingItems.collectAsStateWithLifecycle()
            val states = controller.settingStates.collectAsStateWithLifecycle()
            // The list content receives both State objects and this page, so its rows follow the
            // current setting items and their states.
            LazyColumn(content = ZmVideoEffectsHomePageSettingDialogClosure2x1(items, states, this@ZmVideoEffectsHomePage))
        }

    }

    @Composable
    private fun showVideoPreviewPanel(
        modifier: Modifier = Modifier
    ) {
        // The title, close flag and switch flag all come from this single preview state.
        val pageState = controller.previewState.collectAsStateWithLifecycle()

        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            val padding = 10f
            // orientation is the rotation captured in onAddToScreen.
            PreviewVEView(
                modifier = Modifier.fillMaxSize(),
                pageTitle = pageState.value.title,
                orientation = getSelectedIndex(),
                iconPadding = padding.dp,
            )
            // The close button sits top-start and asks host to close the page, rather than going
            // through controller.
            if (pageState.value.canClose) {
                IconButton(
                    onClick = {
                        this@ZmVideoEffectsHomePage.host.requestClosePage()
                    },
                    modifier = Modifier.padding(padding.dp),
                    content = {
                        ComposableSingletonsZmVideoEffectsHomePageKtClosure()
                    }
                )
            }

            // The switch button sits bottom-end; its icon content receives pageState, so it
            // follows the preview state.
            if (pageState.value.canSwitch) {
                IconButton(
                    onClick = {
                        controller.switchPreview()
                    },
                    modifier = Modifier
                        .align(alignment = Alignment.BottomEnd)
                        .padding(padding.dp),
                    content = { ZmVideoEffectsHomePageVideoPreviewPanelClosure1x3(pageState)() }
                )
            }
        }
    }

    @Composable
    private fun showTopLeftButton(scope: BoxScope) {
        // The settings button appears only when there is at least one setting item; otherwise the
        // left slot stays empty.
        val items = controller.settingItems.collectAsStateWithLifecycle()
        if (items.value.isNotEmpty()) {
            ZmBasicButton(
                modifier = with(scope) { Modifier.align(alignment = Alignment.CenterStart) },
                size = ButtonSize.Large,
                variation = ZMBasicButtonVariations.Tertiary,
                text = stringResource(R.string.zm_btn_settings),
                onClick = { controller.openSettings() }
            )
        }
    }

    @Composable
    private fun showControlPanel(modifier: Modifier = Modifier) {
        val featuresState = controller.features.collectAsStateWithLifecycle()
        val selectedState = controller.selectedFeature.collectAsStateWithLifecycle()
        val features = featuresState.value
        // Labels are resolved on each composition and are index-aligned with features, which lets
        // a tab index map back through featuresState.value[idx].
        val tabItems = features.map { ctx -> stringResource(ctx.resId) }
        // indexOf returns -1 when the selected feature is not in the list.
        val initialIndex = features.indexOf(selectedState.value)
        // remember without keys fixes the initial page at first composition; later selections
        // reach the pager only through the effects below.
        val initialPage = remember { initialIndex }
        // Keyed on the State object rather than its value, so the count provider is created once
        // and reads the current list whenever the pager asks.
        val pageCount = remember(featuresState) { ZmVideoEffectsHomePageControllPanelPagerStateClosure1x1(featuresState) }
        val pagerSnapState = rememberPagerState(
            initialPage = initialPage,
            initialPageOffsetFraction = 0f,
            pageCount = pageCount
        )
        // This effect is keyed to the pager state instance, so it launches once for each pager
        // state.
        LaunchedEffect(pagerSnapState, ZmVideoEffectsHomePageControllPanelClosure(pagerSnapState, this, featuresState))
        // This effect restarts on every selection change and receives the index computed in that
        // composition.
        LaunchedEffect(selectedState.value, ZmVideoEffectsHomePageControllPanelClosure2(pagerSnapState, initialIndex, this))

        Column(
            modifier = modifier.padding(horizontal = 5.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The highlighted tab uses the current index, not the remembered initial one, so it
            // tracks the controller's selection.
            alignedScrollableTabs(
                selectedTabIndex = initialIndex,
                tabs = tabItems,
                onClickTab = { idx ->
                    if (!isSelectionLocked) {
                        // A click does not change the tab or the page directly; it reports to
                        // controller, and the new selectedFeature value drives recomposition and
                        // the effect above.
                        controller.selectFeature(featuresState.value[idx])
                    }
                }
            )

            Spacer(modifier = Modifier.height(5.dp))
            // Swiping is disabled, so pages change only programmatically through the pager state.
            HorizontalPager(
                state = pagerSnapState,
                pageSpacing = 5.dp,
                userScrollEnabled = false,
                pageContent = { page ->
                    ZmVideoEffectsHomePageControllPanelClosure3x2(pagerSnapState, this@ZmVideoEffectsHomePage, featuresState)(this, page)
                }
            )
        }
    }

}
