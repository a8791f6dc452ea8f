package us.zoom.uicommon.widget.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The view holders of the app's lists.
 */
class BaseViewHolders {

    /** A row of a sectioned list (ZMSectionAdapter): a header, data or footer item or a section header. */
    open class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
