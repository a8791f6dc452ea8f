/*
 * Shows five child scene pages in a horizontally swipeable pager and keeps that pager in step with
 * the scene state flow from the controller. The init block builds a map of child pages keyed by
 * scene key, each with its own controller from MeetingControllerProvider, and stores it as this
 * page's child pages. MainPage collects the ASL flag and the scene state, turns the current scene
 * into a pager index, and passes the scene list through a remembered updated state that the
 * pager's page count, keys and content are built from. Two buttons send ASL and scene-switch
 * requests to the controller, and a dot indicator follows the pager position.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.businessline.meeting.business.page.ZmBlankPage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.ZMBasicButtonVariations
import us.zoom.prism.compose.widgets.button.ZmBasicButton
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingControllerProvider
import us.zoom.proguard.MeetingSceneState
import us.zoom.proguard.PageHost
import us.zoom.proguard.ScenePageDependencies

/**
 * Meeting page that shows the main meeting scenes in a horizontal pager
 */
class ZmMeetingScenePage(
    internal val controller: ScenePageDependencies,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmMeetingScenePage"

        /**
         * Keys of the scenes map built in init, one per child page.
         */
        val BLANK_SCENE_KEY = "meeting_mainscene_blank"
        val DRIVER_SCENE_KEY = "meeting_mainscene_driver"
        val PRIMARY_SCENE_KEY = "meeting_mainscene_primary"
        val ASL_SCENE_KEY = "meeting_mainscene_asl"
        val GALLERY_SCENE_KEY = "meeting_mainscene_gallery"

        // Accessors of the pager's closures.
        internal fun currentScenesOf(scenes: State<List<String>>): List<String> = scenes.value

        /**
         * Reads the value when called, not when the closure was built, so a caller always gets the
         * latest state.
         */
        internal fun currentSceneOf(sceneState: State<MeetingSceneState>): MeetingSceneState = sceneState.value

        internal fun scenes(page: ZmMeetingScenePage): Map<String, ZmAbsComposePage>? = page.scenes

        /**
         * Goes through the inherited switchPage, so attaching a child follows the same path as any
         * other page switch.
         */
        internal fun attachChildPage(page: ZmMeetingScenePage, childPage: ZmAbsComposePage?) = page.attach(childPage)

        internal fun controller(page: ZmMeetingScenePage): ScenePageDependencies = page.controller

        internal fun activeChild(page: ZmMeetingScenePage): ZmAbsComposePage? = page.activeChild
    }

    // The scene pages by their keys: this page's child pages.
    private var scenes: Map<String, ZmAbsComposePage>?
        get() = childPages
        set(value) {
            // Writes straight to the inherited childPages, so this map and the base class's
            // children are one store, and assigning it replaces every child page at once.
            childPages = value
        }

    /**
     * Read-only view of the inherited childPage.
     */
    private val activeChild: ZmAbsComposePage?
        get() = childPage

    private fun attach(page: ZmAbsComposePage?) = switchPage(page)

    /**
     * Runs once per instance, before any MainPage call. Every child shares this page's host and
     * takes this page as its parent, and each controller comes from a separate
     * MeetingControllerProvider.controllers() call.
     */
    init {
        scenes = mapOf(
            BLANK_SCENE_KEY to ZmBlankPage(MeetingControllerProvider.controllers().blankController(), host, this),
            DRIVER_SCENE_KEY to ZmDriverScenePage(MeetingControllerProvider.controllers().driverController(), host, this),
            PRIMARY_SCENE_KEY to ZmPrimaryScenePage(MeetingControllerProvider.controllers().primaryController(), host, this),
            ASL_SCENE_KEY to ZmASLScenePage(MeetingControllerProvider.controllers().aslController(), host, this),
            GALLERY_SCENE_KEY to ZmGalleryScenePage(MeetingControllerProvider.controllers().galleryController(), host, this),
        )
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun MainPage() {
        super.MainPage()

        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // each new value recomposes this function.
        val isAslEnabled = controller.aslEnabledFlow().collectAsStateWithLifecycle()
        val currentScenes = controller.sceneStateFlow().collectAsStateWithLifecycle()

        val availableScenes = currentScenes.value.scenes()
        val currentScene = currentScenes.value.currentScene()
        // A scene that is missing from the list falls back to index 0 with a warning. For example,
        // with scenes [blank, driver, gallery] and current scene primary, indexOf returns -1, so
        // the pager targets blank.
        val validSceneIndex = availableScenes.indexOf(currentScene).let { foundIndex ->
            if (foundIndex >= 0) {
                foundIndex
            } else {
                Logger2.warn(TAG, "Warning! $currentScene doesn't exist! scenes=$availableScenes")
                0
            }
        }

        // rememberUpdatedState keeps one State object across recompositions and only swaps its
        // value. Lambdas captured once, such as the page count given to rememberPagerState, can
        // therefore still read the newest list.
        val pagerReadyScenes = rememberUpdatedState(availableScenes)
        // initialPage is read only when the pager state is first created, so a later change to
        // validSceneIndex does not move the pager through this argument.
        val pagerState = rememberPagerState(
            initialPage = validSceneIndex,
            pageCount = ZmMeetingScenePageMainPagePagerStateClosure1x1(pagerReadyScenes)
        )

        // Restarts whenever the scene state value or the ASL flag changes, cancelling the previous
        // run. Its block receives the pager state, the resolved index and the scene state.
        LaunchedEffect(
            currentScenes.value,
            isAslEnabled.value,
            ZmMeetingScenePageMainPageClosure1x1(pagerState, validSceneIndex, currentScenes)
        )

        // Keyed only on pagerState, so it starts once for the life of that pager state and is not
        // restarted by scene changes.
        LaunchedEffect(pagerState, ZmMeetingScenePageMainPageClosure2(pagerState, pagerReadyScenes, this))

        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Both the key and the page content are given pagerReadyScenes rather than a copied
            // list, so they can follow list changes without a new pager.
            HorizontalPager(
                state = pagerState,
                pageSpacing = 5.dp,
                key = ZmMeetingScenePageMainPageClosure3x1x1(pagerReadyScenes),
                pageContent = { index ->
                    ZmMeetingScenePageMainPageClosure3x2(pagerState, this@ZmMeetingScenePage, pagerReadyScenes).invoke(this, index)
                },
            )

            // Reads the pager's current page, target page and offset during composition, so the
            // indicator recomposes as a swipe progresses.
            HorizontalPagerIndicator(
                pageCount = pagerReadyScenes.value.size,
                currentPage = pagerState.currentPage,
                targetPage = pagerState.targetPage,
                currentPageOffsetFraction = pagerState.currentPageOffsetFraction,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(vertical = 10.dp),
            )

            // The two buttons sit 120dp and 60dp above the bottom edge, clear of the indicator
            // padded 10dp from it. A click only calls the controller, and any visible change
            // returns through the flows collected above.
            ZmBasicButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 120.dp),
                size = ButtonSize.Large,
                variation = ZMBasicButtonVariations.Secondary,
                text = "ASL On/Off",
                onClick = {
                    controller.toggleAsl()
                },
            )

            ZmBasicButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 60.dp),
                size = ButtonSize.Large,
                variation = ZMBasicButtonVariations.Secondary,
                text = "switch scene",
                onClick = {
                    controller.switchScene()
                },
            )
        }
    }

    /**
     * Renders a pager indicator with animated dots
     *
     * @param pageCount Total number of pages
     * @param currentPage Current page index
     * @param targetPage Target page index during animation
     * @param currentPageOffsetFraction Offset fraction for smooth animation
     * @param modifier Modifier for the indicator container
     * @param indicatorColor Color of the indicator dots
     * @param unselectedIndicatorSize Size of unselected dots
     * @param selectedIndicatorSize Size of selected dot
     * @param indicatorPadding Padding above and below the dots inside the container
     */
    @Composable
    private fun HorizontalPagerIndicator(
        pageCount: Int,
        currentPage: Int,
        targetPage: Int,
        currentPageOffsetFraction: Float,
        modifier: Modifier = Modifier,
        indicatorColor: Color = Color.White,
        unselectedIndicatorSize: Dp = 6.dp,
        selectedIndicatorSize: Dp = 8.dp,
        indicatorPadding: Dp = 2.dp,
    ) {
        // Height is the selected dot size plus padding on both sides, 8 + 2×2 = 12dp with the
        // defaults, drawn as a half-transparent black pill.
        Row(
            modifier = modifier
                .wrapContentSize()
                .height(selectedIndicatorSize + indicatorPadding * 2)
                .background(
                    color = Color(0x7F000000),
                    shape = CircleShape
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the current and target dots change with the swipe. Every other dot keeps alpha
            // 0.3 and the unselected size.
            repeat(pageCount) { index ->
                val (color, size) = if (currentPage == index || targetPage == index) {
                    // The dot's distance from the swipe position is clamped to 0..1. For example,
                    // at currentPage 1 with offset 0.25, dot 1 gets 0.25, giving alpha 0.75 and
                    // size 6 + 2×0.75 = 7.5dp, while target dot 2 gets |1−2+0.25| = 0.75, giving
                    // alpha 0.25 and size 6.5dp.
                    val pageOffsetAmount = kotlin.math.abs(currentPage - index + currentPageOffsetFraction).coerceIn(0f, 1f)
                    val alpha = 1f - pageOffsetAmount
                    val dynamicSize = unselectedIndicatorSize + (selectedIndicatorSize - unselectedIndicatorSize) * alpha
                    indicatorColor.copy(alpha = alpha) to dynamicSize
                } else {
                    indicatorColor.copy(alpha = 0.3f) to unselectedIndicatorSize
                }

                // The horizontal padding keeps each dot's slot 12dp wide whatever its size, so
                // dots don't shift as they resize. A 6dp dot gets 3dp per side and an 8dp dot gets
                // 2dp per side.
                Box(
                    modifier = Modifier
                        .padding(
                            horizontal = (selectedIndicatorSize + indicatorPadding * 2 - size) / 2,
                            vertical = size / 4
                        )
                        .size(size)
                        .background(color = color, shape = CircleShape)
                )
            }
        }
    }
}
