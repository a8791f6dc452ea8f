/*
 * Base class for Compose pages that ties a controller's lifecycle to composition and passes host
 * events down a tree of pages. MainPage reads LocalIsPreloadPage. A preload page only loads its
 * controller, while an on-screen page activates it and pairs onAddToScreen with
 * onRemoveFromScreen. Fold mode and window size are kept as Compose state, seeded from the parent
 * and pushed to every page in childPages. Activity and permission results go only to the single
 * childPage set by switchPage.
 */
package us.zoom.component.clientbase.uicore.compose

import android.content.Intent
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.ScreenFoldMode
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost

abstract class ZmAbsComposePage(
    private val controller: ZmAbsComposePageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) {
    companion object {
        private const val TAG = "ZmAbsComposePage"

        /**
         * The default is false, so a page composed without a provider counts as on screen.
         */
        val LocalIsPreloadPage = compositionLocalOf<Boolean> { false }

        /** The local that marks a page composed off screen (a pager's page other than the settled one). */
        fun inactivePageLocal() = LocalIsPreloadPage
    }

    /**
     * Copies the parent's value once at construction; after that it changes only through
     * onScreenFoldModeChanged.
     */
    val screenFoldMode: MutableState<ScreenFoldMode?> = mutableStateOf(parentPage?.screenFoldMode?.value)
    val windowSizeClass: MutableState<WindowSizeClass?> = mutableStateOf(parentPage?.windowSizeClass?.value)

    /**
     * childPage gets results, and childPages get clear and the fold and size broadcasts; a page
     * can be in one, both or neither.
     */
    protected var childPage: ZmAbsComposePage? = null
    protected var childPages: Map<String, ZmAbsComposePage>? = null

    protected open fun onRequestClear() {
        log("onRequestClear")
    }

    /**
     * Order is the page's own hook, then each child page recursively, then the controller.
     */
    fun clear() {
        onRequestClear()
        childPages?.values?.forEach {
            it.clear()
        }
        controller.clear()
    }

    fun prepare() {
        controller.prepare()
    }

    protected open fun onAddToScreen() {
        log("onAddToScreen")
    }

    protected open fun onRemoveFromScreen() {
        log("onRemoveFromScreen")
    }

    /**
     * Handling in-compose logic
     */
    @Composable
    open fun MainPage() {
        val isPreloadPage = LocalIsPreloadPage.current
        if (isPreloadPage) {
            // The constant key runs load once each time this branch enters composition, not on
            // recomposition.
            LaunchedEffect(true) {
                controller.load()
            }
        } else {
            // If isPreloadPage turns from true to false, the load effect leaves composition and
            // this one enters, so the page activates when it settles. Teardown runs in reverse:
            // onRemoveFromScreen before deactivate.
            DisposableEffect(true) {
                controller.activate()
                onAddToScreen()
                onDispose {
                    onRemoveFromScreen()
                    controller.deactivate()
                }
            }
        }
    }

    /** The pages' other name for [MainPage]. */
    @Composable
    open fun renderMainPage() {
        MainPage()
    }

    /** Makes [page] the child page that gets the activity's results. */
    protected fun switchPage(page: ZmAbsComposePage?) {
        childPage = page
    }

    protected fun runWhenStarted(block: () -> Unit) {
        host.attachedActivity.let {
            // withStarted suspends until the activity is at least STARTED, then runs block.
            it.lifecycleScope.launch {
                @Suppress("TooGenericExceptionCaught")
                try {
                    it.lifecycle.withStarted {
                        block()
                    }
                } catch (e: Exception) {
                    // ignore
                }
            }
        }
    }

    private fun log(s: String) {
        // Prefixes the runtime subclass name, giving messages like "(SomePage)->onAddToScreen".
        Logger2.log(TAG, "(${this::class.java.simpleName})->$s")
    }

    open fun onScreenFoldModeChanged(mode: ScreenFoldMode) {
        log("onScreenFoldModeChanged, mode=$mode")
        // Setting the state recomposes readers, then the loop carries the mode through the whole
        // childPages subtree.
        screenFoldMode.value = mode
        childPages?.values?.forEach {
            it.onScreenFoldModeChanged(mode)
        }
    }

    open fun onWindowSizeChanged(size: WindowSizeClass) {
        log("onWindowSizeChanged, with=${size.widthSizeClass}, height=${size.heightSizeClass}")
        windowSizeClass.value = size
        childPages?.values?.forEach {
            it.onWindowSizeChanged(size)
        }
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        log("onActivityResult, requestCode=$requestCode, resultCode=$resultCode")
        // Only childPage is forwarded to; when it is null the result goes no further than this
        // log.
        childPage?.onActivityResult(requestCode, resultCode, intent)
    }

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        log("onRequestPermissionsResult, requestCode=$requestCode")
        childPage?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
