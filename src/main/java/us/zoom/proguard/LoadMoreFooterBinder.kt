package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belrozo.videobox.view.sip.efax.FaxHistoryAdapter
import com.belrozo.videobox.view.sip.efax.LoadMoreFooter
import us.zoom.videomeetings.R

/**
 * The last row of the fax history: a spinner while older faxes load as the list scrolls; once the faxes the core
 * holds are all shown ([LoadMoreFooter.required]), a link that asks the server for more.
 */
class LoadMoreFooterBinder : MultiTypeListAdapter.ItemBinder<LoadMoreFooter>() {
    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.zm_list_load_more_footer, parent, false)

    override fun bind(view: View, item: LoadMoreFooter, position: Int) {
        view.requireViewById<View>(R.id.progressBar).visibility = if (item.required) View.GONE else View.VISIBLE
        val msg = view.requireViewById<TextView>(R.id.txtMsg)
        msg.visibility = if (item.required) View.VISIBLE else View.GONE
        msg.setText(R.string.zm_pbx_fax_load_more_769452)
        msg.setOnClickListener {
            (adapter as? FaxHistoryAdapter)?.viewModel?.queryFaxHistory()
        }
    }
}
