package us.zoom.proguard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belrozo.videobox.view.sip.efax.PendingFax
import us.zoom.videomeetings.R

/** The row of a fax still being sent: the recipient and whether it is on its way or stuck (upload failed). */
class PendingFaxBinder(private val context: Context) : MultiTypeListAdapter.ItemBinder<PendingFax>() {
    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.zm_pbx_fax_history_item, parent, false)

    override fun bind(view: View, item: PendingFax, position: Int) {
        view.requireViewById<TextView>(R.id.txtFaxName).text = item.getDisplayName()
        val valid = PbxFaxManager.isPendingFaxValid(item.id, item.fileToken)
        view.requireViewById<TextView>(R.id.txtFaxInfo).setText(
            if (valid) R.string.zm_pbx_fax_state_sending_769452 else R.string.zm_pbx_fax_state_failed_769452
        )
        view.requireViewById<TextView>(R.id.txtFaxTime).text = ""
        bindClicks(adapter, view, position, item)
    }
}
