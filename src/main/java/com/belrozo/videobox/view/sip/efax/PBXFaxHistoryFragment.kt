/*
 * Binds the view model's fax list to a RecyclerView and turns taps into view model or
 * PbxFaxManager calls. onViewCreated builds the adapter, links scrolling to paging, subscribes to
 * the view model's live data and listener, and labels the filter button. The filter dialog and the
 * long-press menu are built here from the view model's filter and the item's state. onDestroyView
 * drops the listener, pending handler work and any open menu.
 */
package com.belrozo.videobox.view.sip.efax

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.view.sip.efax.newfax.PBXFaxNewFaxFragment
import us.zoom.proguard.Event2
import us.zoom.proguard.FaxDisplayItem
import us.zoom.proguard.FaxItem
import us.zoom.proguard.FilterItem
import us.zoom.proguard.PbxFaxManager
import us.zoom.uicommon.fragment.BaseFragment
import us.zoom.videomeetings.R

/**
 * The fax history of the Phone tab: the faxes of the chosen box (all, unread, sent, received, failed), newest first,
 * with the faxes still being sent on top. A tap opens (marks read) a received fax or tells why a fax failed; a long
 * press offers what can be done with the fax (resend, mark read or unread, block the sender, delete).
 */
class PBXFaxHistoryFragment : BaseFragment(), FaxHistoryAdapter.ItemClickListener {

    /**
     * Set in onCreateView; applyFilter writes to it, so it must not be called before the view
     * exists.
     */
    lateinit var tvFilter: TextView
    val handler = Handler(Looper.getMainLooper())
    val viewModel: PBXFaxHistoryViewModel by viewModels()

    private lateinit var listView: RecyclerView
    private lateinit var loadingView: View
    private lateinit var adapter: FaxHistoryAdapter
    /**
     * The long-press menu that is open, if any; it is kept so a new menu or the view's destruction
     * can dismiss it.
     */
    private var menuDialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.zm_pbx_fax_history_fragment, container, false)
        tvFilter = view.requireViewById(R.id.tvFilter)
        listView = view.requireViewById(R.id.listFax)
        loadingView = view.requireViewById(R.id.progressLoading)
        view.requireViewById<View>(R.id.btnNewFax).setOnClickListener { PBXFaxNewFaxFragment.show(this) }
        tvFilter.setOnClickListener { onClickFilter() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = FaxHistoryAdapter(requireContext(), viewModel)
        adapter.setListener(this)
        listView.layoutManager = LinearLayoutManager(requireContext())
        listView.adapter = adapter
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // On each scroll the last visible row is checked; when it is the load-more footer,
                // its required flag is false and no search is pending, the view model loads the
                // next page.
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val footer = adapter.getItem(last)
                if (footer is LoadMoreFooter && !footer.required && !viewModel.searchPending) {
                    viewModel.loadMore()
                }
            }
        })
        initViewModel()
        // The label comes from viewModel.filterType, so it follows the box the view model holds,
        // also when the view is rebuilt while the view model lives on.
        applyFilter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listener stops the view model from reaching this fragment once its views
        // are gone.
        viewModel.listener = null
        handler.removeCallbacksAndMessages(null)
        menuDialog?.dismiss()
    }

    private fun initViewModel() {
        viewModel.itemsLiveDataView.observe(viewLifecycleOwner) { list ->
            adapter.setItems(list)
            adapter.notifyDataSetChanged()
        }
        viewModel.toastLiveData.observe(viewLifecycleOwner, PBXFaxHistoryFragmentInitViewModelClosure2(this))
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        }
        viewModel.listener = PBXFaxHistoryFragmentInitViewModelClosure4(this)
    }

    /** Shows the chosen box's name on the filter button. */
    fun applyFilter() {
        // filterType indexes FILTER_LABELS, so it has to be 0 to 4; for example 2 shows the sent
        // label.
        tvFilter.text = getString(FILTER_LABELS[viewModel.filterType])
    }

    fun handleShowTipOnUI(event: Event2<String>) {
        // Returns without a toast when getContentIfNotHandled gives null.
        val tip = event.getContentIfNotHandled() ?: return
        Toast.makeText(requireContext(), tip, Toast.LENGTH_SHORT).show()
    }

    /** Shows the change the view model made to its list. */
    fun handleListOperate(operate: FaxState) {
        // Each state maps to one notification: Idle redraws every row, Progress redraws one row,
        // Error inserts one row, Range inserts a range and Completed removes one row.
        when (operate) {
            is FaxState.Idle -> adapter.notifyDataSetChanged()
            is FaxState.Progress -> adapter.notifyItemChanged(operate.value)
            is FaxState.Error -> adapter.notifyItemInserted(operate.value)
            is FaxState.Range -> adapter.notifyItemRangeInserted(operate.start, operate.end)
            is FaxState.Completed -> adapter.notifyItemRemoved(operate.value)
        }
    }

    private fun onClickFilter() {
        val context = requireContext()
        val dialog = ListBottomSheetDialog(context)
        dialog.setTitleText(getString(R.string.zm_pbx_fax_title_769452))
        val filterAdapter = PBXFaxHistoryFragmentOnClickFilterFilterAdapterClosure(context)
        // One row per label; its id is the label's index and only the row equal to filterType is
        // checked, so with filterType 1 only the unread box is checked.
        filterAdapter.setList(FILTER_LABELS.indices.map { type ->
            FaxFilterItem(type, getString(FILTER_LABELS[type]), type == viewModel.filterType)
        })
        dialog.setAdapter(filterAdapter)
        dialog.setCallback(FilterListener(dialog, this))
        dialog.show()
    }

    /** A tap: a received fax is read now; a fax that did not go through tells why. */
    override fun onItemClickedAt(v: View, position: Int, item: FaxDisplayItem) {
        // A tap on an incoming fax only marks it read if it is unread; a read one does nothing;
        // every other item asks the view model for its send failure at that position.
        if (item is FaxItem && item.isIncoming()) {
            if (!item.isRead) {
                // listOfNotNull drops a null id, so in that case the manager receives an empty
                // list.
                PbxFaxManager.markFaxesRead(listOfNotNull(item.id), true)
            }
            return
        }
        viewModel.showSendFailure(position)
    }

    /** A long press: what can be done with the fax. */
    override fun onItemClicked(v: View, item: FaxDisplayItem) {
        // Each action pairs the label's string resource with what runs when it is picked; the menu
        // shows them in the order added, so the dialog's which indexes this list directly.
        val actions = ArrayList<Pair<Int, () -> Unit>>()
        if (item is FaxItem) {
            if (item.isFailed()) {
                actions.add(R.string.zm_pbx_fax_menu_resend_769452 to { PbxFaxManager.resendFaxes(listOfNotNull(item.id)) })
            }
            if (item.isIncoming()) {
                actions.add(
                    (if (item.isRead) R.string.zm_pbx_fax_menu_mark_unread_769452 else R.string.zm_pbx_fax_menu_mark_read_769452) to
                        { PbxFaxManager.markFaxesRead(listOfNotNull(item.id), !item.isRead) }
                )
                if (item.canBlock) {
                    actions.add(R.string.zm_pbx_fax_menu_block_769452 to {
                        // Block and delete look the item up again by id, so they act on its index
                        // at the moment of the pick, not the one it had when the menu opened.
                        viewModel.blockFaxAt(viewModel.indexOfFaxItem(item.id))
                        handleShowTipOnUI(Event2(getString(R.string.zm_pbx_fax_top_tip_blocked_769452, item.getDisplayName())))
                    })
                }
            }
        } else if (item is PendingFax && !PbxFaxManager.isPendingFaxValid(item.id, item.fileToken)) {
            actions.add(R.string.zm_pbx_fax_menu_resend_769452 to { PbxFaxManager.resendPendingFax(item.id) })
        }
        // Delete is added for every item, so the menu always has at least one entry.
        actions.add(R.string.zm_btn_delete to { viewModel.deleteItemAt(viewModel.indexOfFaxItem(item.id)) })
        // An earlier menu is dismissed so only one is open at a time.
        menuDialog?.dismiss()
        menuDialog = AlertDialog.Builder(requireContext())
            .setTitle(item.getDisplayName())
            .setItems(actions.map { getString(it.first) }.toTypedArray()) { _, which -> actions[which].second() }
            .show()
    }

    /** A row of the filter list: a fax box. */
    private class FaxFilterItem(private val type: Int, private val text: String, checked: Boolean) : FilterItem(null) {
        init {
            isSelectable = true
            isChecked = checked
        }

        /**
         * The id is the box's index in FILTER_LABELS, the same value as the filterType it stands
         * for.
         */
        override fun getId(): Int = type

        override fun getLabel(): String = text
    }

    companion object {
        private val FILTER_LABELS = intArrayOf(
            R.string.zm_pbx_fax_filter_all_769452,
            R.string.zm_pbx_fax_filter_unread_769452,
            R.string.zm_pbx_fax_filter_sent_769452,
            R.string.zm_pbx_fax_filter_received_769452,
            R.string.zm_pbx_fax_filter_failed_769452
        )

        @JvmStatic
        fun show(fragment: Fragment) {
            // Opens this fragment by its class name in a SimpleActivity.
            SimpleActivity.show(fragment, PBXFaxHistoryFragment::class.java.name, null, 0)
        }
    }
}
