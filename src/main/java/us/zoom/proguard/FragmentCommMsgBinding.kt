/*
 * Holds the views of the zm_fragment_comm_msg layout, looked up once right after inflation, so
 * callers read fields instead of searching for views. The constructor is private, so inflate is
 * the only way to build a binding. Every view is looked up with requireViewById, so a layout that
 * lacks any of these ids throws during inflate rather than leaving a missing view.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import us.zoom.videomeetings.R

/**
 * The views of a common message list screen (layout zm_fragment_comm_msg): the title bar, the list in its
 * swipe-refresh layout, and the stub of the empty view.
 */
class FragmentCommMsgBinding private constructor(
    val root: LinearLayout,
    val panelTitleBar: LinearLayout,
    val btnBack: ImageButton,
    val txtTitle: TextView,
    val normalModeButton: View,
    val btnClose: Button,
    val selectModeView: View,
    val cmlSwipeRefresh: SwipeRefreshLayout,
    val cmlListView: RecyclerView,
    val cmlVsEmpty: ViewStub
) {
    companion object {
        /**
         * JvmStatic lets Java code call FragmentCommMsgBinding.inflate directly instead of going
         * through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCommMsgBinding {
            // The cast requires a LinearLayout here; any other view type throws a
            // ClassCastException.
            val root = inflater.inflate(R.layout.zm_fragment_comm_msg, parent, attachToParent) as LinearLayout
            // The arguments follow the constructor's order. requireViewById throws
            // IllegalArgumentException for a missing id, so a broken layout fails here and not
            // later, when the view is used.
            return FragmentCommMsgBinding(
                root,
                root.requireViewById(R.id.panelTitleBar),
                root.requireViewById(R.id.btnBack),
                root.requireViewById(R.id.txtTitle),
                root.requireViewById(R.id.normalModeButton),
                root.requireViewById(R.id.btnClose),
                root.requireViewById(R.id.selectModeView),
                root.requireViewById(R.id.cmlSwipeRefresh),
                root.requireViewById(R.id.cmlListView),
                root.requireViewById(R.id.cmlVsEmpty)
            )
        }
    }
}
