/*
 * Lays out the pin history list vertically with RecyclerView auto-measure turned off, so sizing
 * follows the view's own measure specs.
 */
package us.zoom.zmsg.pinhistory

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class MMPinHistoryFragmentInitListViewClosure1x1(context: Context) : LinearLayoutManager(context) {
    override fun isAutoMeasureEnabled(): Boolean {
        return false
    }
}
