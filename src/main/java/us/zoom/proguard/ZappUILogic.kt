package us.zoom.proguard

/**
 * The logic of an app's sheet: the sheet's UI, its listeners (of the app's loading and of its page), whether it shows
 * the progress while the app loads, and whether it is on.
 */
class ZappUILogic {

    private var uiListener: ZappUIListener? = null
    private var loadListener: ZappManager.ContainerLoadListener? = null
    private var webViewListener: WebViewListener? = null
    private var showLoading = false
    private var enabled = true

    /** The UI asks to be shown: it becomes the logic's UI. */
    fun requestShow(listener: ZappUIListener?) {
        uiListener = listener
    }

    fun setUIListener(listener: ZappUIListener?) {
        uiListener = listener
    }

    fun getUIListener(): ZappUIListener? = uiListener

    fun setShowLoading(show: Boolean) {
        showLoading = show
    }

    fun isShowLoading(): Boolean = showLoading

    fun setLoadListener(listener: ZappManager.ContainerLoadListener?) {
        loadListener = listener
    }

    fun setContainerLoadListener(listener: ZappManager.ContainerLoadListener?) {
        loadListener = listener
    }

    fun getLoadListener(): ZappManager.ContainerLoadListener? = loadListener

    fun setWebViewListener(listener: WebViewListener?) {
        webViewListener = listener
    }

    fun getWebViewListener(): WebViewListener? = webViewListener

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled
}
