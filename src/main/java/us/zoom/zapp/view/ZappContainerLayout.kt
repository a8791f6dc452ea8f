package us.zoom.zapp.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.ZappApp
import us.zoom.videomeetings.R

/**
 * The layout of an app opened in a Zoom Apps page: the app's web view, or the error that stands in its place.
 */
class ZappContainerLayout(context: Context) : FrameLayout(context) {

    companion object {
        /**
         * This is the only reason with its own message. Any other reason shows the unknown-error
         * text.
         */
        const val ERROR_NEED_RESTART = "need_restart"
    }

    /**
     * Set only by bind. Until then it is null, so appId, safeWebView and the visibility changes do
     * nothing to a web view.
     */
    var zappWebView: ZappApp? = null
        private set

    private val errorView = TextView(context).apply {
        id = R.id.zapp_error_text
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    val appId: String?
        get() = zappWebView?.appId

    val safeWebView: ZmSafeWebView?
        get() = zappWebView?.webView

    fun bind(app: ZappApp) {
        zappWebView = app
        // Drops the previous app's views, so a rebind leaves exactly one web view and one error
        // view.
        removeAllViews()
        addView(app.webView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Added after the web view, so it draws on top of it.
        addView(errorView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Shows the error (by its name) in place of the page. */
    fun showError(reason: String) {
        errorView.setText(
            if (reason == ERROR_NEED_RESTART) R.string.zm_zapp_error_need_restart else R.string.zm_alert_unknown_error
        )
        errorView.visibility = View.VISIBLE
        zappWebView?.webView?.visibility = View.GONE
    }

    fun showPage() {
        errorView.visibility = View.GONE
        zappWebView?.webView?.visibility = View.VISIBLE
    }

    fun isShowingError(): Boolean = errorView.visibility == View.VISIBLE
}
