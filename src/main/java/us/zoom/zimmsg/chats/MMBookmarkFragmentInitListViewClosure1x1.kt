package us.zoom.zimmsg.chats

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Linear layout manager for the bookmark list with auto-measure turned off.
 */
class MMBookmarkFragmentInitListViewClosure1x1 internal constructor(context: Context?) : LinearLayoutManager(context) {
    override fun isAutoMeasureEnabled(): Boolean {
        return false
    }
}
