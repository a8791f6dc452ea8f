/*
 * Frame layout tied to a ZappManager; zappViewManager must be assigned before toString runs.
 * toString appends one line per opened app web view, marking whether its appId matches the active
 * layout's.
 */
package us.zoom.zapp.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.ZappManager

class ZappViewContainer : FrameLayout {

    lateinit var zappViewManager:ZappManager

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun toString(): String {
        // Open views with no zappWebView, or whose zappWebView has no webView, are left out of the
        // list.
        val webViews: List<ZmSafeWebView> = zappViewManager.allOpenedAppViews().map {it.zappWebView}.filterNotNull().map { it.webView }.filterNotNull()
        // Starts from FrameLayout's own text and adds one indented line per web view; with no
        // active layout, every entry reads attached false.
        return webViews.fold(super.toString()){
            acc, webView ->
                acc + "\n  $webView (attached: ${webView.appId == zappViewManager.activeLayout()?.appId})"
        }
    }
}
