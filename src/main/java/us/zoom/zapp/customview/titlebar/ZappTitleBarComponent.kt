package us.zoom.zapp.customview.titlebar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import us.zoom.proguard.TitleBarStyle
import us.zoom.proguard.ZappCommonCallbackUI
import us.zoom.proguard.ZappFragmentHost
import us.zoom.proguard.ZappTitleBarAction
import us.zoom.videomeetings.R
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.viewmodel.ZappTitleBarViewModel

/**
 * The title bar of a Zoom Apps page: back (where the style has it), the name of the app the page shows, and on an
 * app's page "more" (its action sheet). Its taps go to the page's title bar view model.
 */
class ZappTitleBarComponent(private val fragment: Fragment, private val appInst: ZappAppInst) {

    private var titleBar: View? = null

    /** Puts the title bar at the top of the page's layout. */
    fun attach(container: View, style: TitleBarStyle) {
        val slot = container.findViewById<ViewGroup>(R.id.zapp_title_bar_container) ?: return
        val bar = LayoutInflater.from(container.context).inflate(R.layout.zm_zapp_title_bar, slot, false)
        slot.removeAllViews()
        slot.addView(bar)
        titleBar = bar
        val provider = ViewModelProvider(fragment)
        val titleBarViewModel = provider.get(ZappTitleBarViewModel::class.java)
        bar.findViewById<View>(R.id.zapp_title_bar_back)?.apply {
            visibility = if (style.showBack || style.inConference) View.VISIBLE else View.GONE
            setOnClickListener { titleBarViewModel.onAction(ZappTitleBarAction.ZappTitleBarActionBack) }
        }
        bar.findViewById<View>(R.id.zapp_title_bar_more)?.apply {
            visibility = if (fragment is ZappFragmentHost) View.VISIBLE else View.GONE
            setOnClickListener { titleBarViewModel.onAction(ZappTitleBarAction.ZappTitleBarActionMore) }
        }
        val titleView = bar.findViewById<TextView>(R.id.zapp_title_bar_title) ?: return
        titleView.setText(R.string.zm_home_tab_apps)
        provider.get(ZappCommonCallbackUI::class.java).getZappContext()
            .observe(fragment.viewLifecycleOwner) { context ->
                if (context != null && context.displayName.isNotEmpty()) {
                    titleView.text = context.displayName
                }
            }
    }

    fun inflate(container: View, style: TitleBarStyle) {
        attach(container, style)
    }

    /** Where the title bar ends, in the page. */
    fun titleBarBottom(): Int = titleBar?.bottom ?: 0

    fun getTitleBarBottom(): Int = titleBarBottom()
}
