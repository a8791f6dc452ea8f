/*
 * Binds PhonePBXHistoryNewViewModel to a RecyclerView and the toolbar and edit-mode views, and
 * turns taps into view model calls. onViewCreated seeds the adapter from the view model's current
 * items, wires buttons, paging and the display-name refresh, registers the emergency listener, the
 * event bus and the lifecycle observer, and starts the LiveData observers; onDestroyView removes
 * those registrations. The view model pushes list changes through handleListOperate and its dialog
 * requests as one-shot events that open the filter, more and item menus here. Selection counts
 * come from the event bus through onSelectionChanged.
 */
package com.belrozo.videobox.view.sip.history

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.sip.server.IEmergencyServiceListenerUI
import com.belrozo.videobox.view.sip.efax.PBXFaxHistoryFragment
import com.belrozo.videobox.view.sip.phonetab.PhoneTabBannerType
import com.belrozo.videobox.view.sip.phonetab.PhoneTabBannerView
import com.belrozo.videobox.sip.server.history.CallHistoryItem
import com.belrozo.videobox.sip.server.history.CmmPBXCallHistoryNewManager
import com.google.common.eventbus.Subscribe
import us.zoom.proguard.ButtonState
import us.zoom.proguard.CallLogChangedEvent
import us.zoom.proguard.CallLogFilterItem
import us.zoom.proguard.Event2
import us.zoom.proguard.EventBusHelper
import us.zoom.proguard.FilterItem
import us.zoom.proguard.FilterSnapshot
import us.zoom.proguard.HistoryMenuItem
import us.zoom.proguard.ItemMenuData
import us.zoom.proguard.MoreMenuItem
import us.zoom.proguard.OnConfirmListener
import us.zoom.proguard.PBXFeatureUtil
import us.zoom.proguard.PhoneTabBannerBean
import us.zoom.proguard.PhoneNumberUtils
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R

/**
 * The Phone tab's page: the call history of the user's Zoom Phone lines (calls, their recordings and voicemails) that
 * [PhonePBXHistoryNewViewModel] keeps, with its filters, its trash and its edit mode; a tap on a call calls back. When the account has fax
 * ([PBXFeatureUtil.isFaxEnabled]), its button opens the fax history.
 */
class PhonePBXHistoryNewFragment : ZMFragment() {

    val viewModel: PhonePBXHistoryNewViewModel by ViewModelLazy(
        PhonePBXHistoryNewViewModel::class,
        ViewModelStoreFromOwner(FragmentOwnerProducer(this)),
        ViewModelFactoryFromOwner(FragmentOwnerProducer(this), this)
    )

    /**
     * These view references are null until onViewCreated sets them; the handlers that use them go
     * through safe calls, so an early event does nothing.
     */
    private var adapter: PhonePBXHistoryNewAdapter? = null
    private var listView: RecyclerView? = null
    private var txtSelectedCount: TextView? = null
    private var checkSelectAll: CheckBox? = null
    private var banner: PhoneTabBannerView? = null

    /**
     * The banner is redrawn whenever the nomadic 911 check reports, whatever its result.
     */
    private val emergencyListener = object : IEmergencyServiceListenerUI.IEmergencyServiceListenerAdapter() {
        override fun onNotifyCheckNomadic911Result(success: Boolean, pb: PhoneProtos.CmmSIPCallNomadicLocation?) {
            updateEmergencyBanner()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_fragment_pbx_history_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val historyAdapter = PhonePBXHistoryNewAdapter(requireContext(), viewModel)
        // The adapter starts with the view model's current list, or an empty one while the view
        // model holds no value yet.
        historyAdapter.items = viewModel.getItemsData().value ?: emptyList()
        historyAdapter.setItemClickListener { _, _, item -> callBack(item) }
        adapter = historyAdapter
        val list = view.requireViewById<RecyclerView>(R.id.listView)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = historyAdapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val last = manager.findLastVisibleItemPosition()
                // Each scroll asks the view model to refresh display names for the range from the
                // first to the last visible position.
                viewModel.checkRangeNeedUpdateDisplayName(manager.findFirstVisibleItemPosition(), last)
                // Reaching the last row loads more; with 20 rows, showing position 19 calls
                // loadMore, and it does so on every scroll event that reaches that row.
                if (last >= historyAdapter.itemCount - 1) {
                    viewModel.loadMore()
                }
            }
        })
        listView = list
        txtSelectedCount = view.findViewById(R.id.txtSelectedCount)
        checkSelectAll = view.findViewById(R.id.checkSelectAll)
        banner = view.findViewById(R.id.phoneTabBanner)
        // Added here and removed in onDestroyView, so the banner only updates while this view
        // exists.
        IEmergencyServiceListenerUI.instance.addListener(emergencyListener)
        updateEmergencyBanner()
        view.requireViewById<View>(R.id.btnFax).setOnClickListener { PBXFaxHistoryFragment.show(this) }
        view.requireViewById<View>(R.id.btnFilter).setOnClickListener { viewModel.generateFilterDialogData() }
        view.requireViewById<View>(R.id.btnFilterLine).setOnClickListener { viewModel.generateLineFilterDialogData() }
        view.requireViewById<View>(R.id.btnMore).setOnClickListener { viewModel.generateMoreActionsMenuData() }
        view.requireViewById<View>(R.id.btnDone).setOnClickListener { setEditMode(false) }
        checkSelectAll?.setOnClickListener { viewModel.toggleSelectAll() }
        view.requireViewById<View>(R.id.btnDelete).setOnClickListener { onClickDelete() }
        view.requireViewById<View>(R.id.btnRecover).setOnClickListener { onClickRecover() }
        view.requireViewById<View>(R.id.btnClearAll).setOnClickListener { viewModel.clearAllInSelectMode() }
        viewModel.setOnItemsChangeListener(HandleListOperateReference(this))
        observe(view)
        // The view model follows the fragment's lifecycle; onDestroyView removes it, so a rebuilt
        // view does not add it a second time.
        lifecycle.addObserver(viewModel)
        // Registers onSelectionChanged and onCallLogChanged with the event bus until
        // onDestroyView.
        EventBusHelper.getInstance().register(this)
        viewModel.refreshFilterLayout()
    }

    override fun onResume() {
        super.onResume()
        // Each resume refreshes the call log and marks a pending refresh; the fax button's
        // visibility is checked on every resume rather than once.
        viewModel.refreshCallLog()
        viewModel.markPendingRefresh()
        view?.findViewById<View>(R.id.btnFax)?.visibility =
            if (PBXFeatureUtil.isFaxEnabled()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // All registrations are removed before super.onDestroyView, while the views still exist.
        EventBusHelper.getInstance().unregister(this)
        IEmergencyServiceListenerUI.instance.removeListener(emergencyListener)
        lifecycle.removeObserver(viewModel)
        viewModel.setOnItemsChangeListener(null)
        super.onDestroyView()
    }

    private fun observe(view: View) {
        // Each ButtonState drives one view's visibility and enabled flag through applyState; for
        // example the toolbar data drives panelToolbar.
        viewModel.getToolbarData().observe(viewLifecycleOwner) { applyState(view, R.id.panelToolbar, it) }
        viewModel.getFilterVisibilityData().observe(viewLifecycleOwner) { applyState(view, R.id.btnMore, it) }
        viewModel.getBottomBarData().observe(viewLifecycleOwner) { applyState(view, R.id.panelBottomBar, it) }
        viewModel.getClearAllData().observe(viewLifecycleOwner) { applyState(view, R.id.btnClearAll, it) }
        viewModel.getRecoverAllData().observe(viewLifecycleOwner) { applyState(view, R.id.panelEditActions, it) }
        viewModel.getEditButtonData().observe(viewLifecycleOwner) { state ->
            applyState(view, R.id.panelEditBar, state)
            view.requireViewById<TextView>(R.id.txtEditTitle).text = state.text
            // Recover is shown only in trash mode, checked each time the edit button data changes.
            view.requireViewById<View>(R.id.btnRecover).visibility =
                if (viewModel.isTrashMode()) View.VISIBLE else View.GONE
        }
        viewModel.getSelectAllData().observe(viewLifecycleOwner) { checkSelectAll?.isChecked = it }
        // Any change of edit mode redraws every row.
        viewModel.getEditModeData().observe(viewLifecycleOwner) { adapter?.notifyDataSetChanged() }
        // The filter and line-filter events share showFilters; the boolean decides which view
        // model method receives the pick.
        viewModel.getFilterDialogData().observe(viewLifecycleOwner, FunctionObserver { event ->
            @Suppress("UNCHECKED_CAST")
            (event as Event2<List<FilterItem>>).getContentIfNotHandled()?.let { showFilters(it, false) }
        })
        viewModel.getLineFilterDialogData().observe(viewLifecycleOwner, FunctionObserver { event ->
            @Suppress("UNCHECKED_CAST")
            (event as Event2<List<FilterItem>>).getContentIfNotHandled()?.let { showFilters(it, true) }
        })
        viewModel.getMoreMenuData().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { showMoreMenu(it) }
        }
        viewModel.getItemMenuData().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { showItemMenu(it) }
        }
    }

    /**
     * While the nomadic emergency location is on, the banner shows the emergency address the phone found
     * ([PhoneTabBannerType.E911]) or that it is not known ([PhoneTabBannerType.UnknownLocation]).
     */
    private fun updateEmergencyBanner() {
        // With no banner view there is nothing to update.
        val bannerView = banner ?: return
        // When PBXFeatureUtil.f() returns false the banner is hidden.
        if (!PBXFeatureUtil.f()) {
            bannerView.visibility = View.GONE
            return
        }
        val address = CmmSIPCallManager.getInstance().getNomadicLocation()?.address
        // A null or empty address picks UnknownLocation, shown as a warning; any other address
        // picks E911 and shows the address as the content.
        val type = if (address.isNullOrEmpty()) PhoneTabBannerType.UnknownLocation else PhoneTabBannerType.E911
        bannerView.bind(
            if (type == PhoneTabBannerType.E911) {
                PhoneTabBannerBean(getString(R.string.zm_sip_e911_banner_title), content = address)
            } else {
                PhoneTabBannerBean(
                    getString(R.string.zm_sip_e911_banner_title),
                    warning = getString(R.string.zm_sip_e911_unknown_location)
                )
            }
        )
        bannerView.visibility = View.VISIBLE
    }

    /**
     * requireViewById throws when the id is not found, so every id passed here must exist in the
     * fragment's layout.
     */
    private fun applyState(root: View, id: Int, state: ButtonState) {
        val view = root.requireViewById<View>(id)
        view.visibility = state.visibility
        view.isEnabled = state.enabled
    }

    /** Tells the list what the view model changed in its items. */
    fun handleListOperate(operate: PBXCallLogListOperate) {
        // Changes that arrive before onViewCreated sets the adapter are dropped.
        val historyAdapter = adapter ?: return
        when (operate) {
            is HistoryChange.Insert -> historyAdapter.notifyItemInserted(operate.position)
            is HistoryChange.RangeInsert -> historyAdapter.notifyItemRangeInserted(operate.start, operate.count)
            is HistoryChange.Remove -> historyAdapter.notifyItemRemoved(operate.position)
            is HistoryChange.Change -> historyAdapter.notifyItemChanged(operate.position, operate.payload)
            // Reset is a single object, matched by equality rather than by type.
            HistoryChange.Reset -> historyAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Entering or leaving edit mode also rebuilds the filter layout.
     */
    private fun setEditMode(editing: Boolean) {
        viewModel.setSelectMode(editing)
        viewModel.refreshFilterLayout()
    }

    private fun onClickDelete() {
        val count = viewModel.getSelectedCount()
        // In trash mode deleting first asks for confirmation with the selected count; outside it
        // the selection is deleted at once.
        if (viewModel.isTrashMode()) {
            confirm(R.string.zm_pbx_trash_remove_title, RemoveTrashDialogListener(count, this))
        } else {
            viewModel.deleteInSelectMode()
        }
    }

    private fun onClickRecover() {
        confirm(R.string.zm_pbx_trash_recover_title, RecoverTrashDialogListener(viewModel.getSelectedCount(), this))
    }

    private fun confirm(title: Int, listener: OnConfirmListener) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setPositiveButton(R.string.zm_btn_ok) { _, _ -> listener.onPositiveClick() }
            .setNegativeButton(R.string.zm_btn_cancel) { _, _ -> listener.onNegativeClick() }
            .show()
    }

    /**
     * Although the dialog shows check boxes, the first tap hands that one filter to the view model
     * and closes the dialog, so each dialog picks at most one filter.
     */
    private fun showFilters(filters: List<FilterItem>, lines: Boolean) {
        AlertDialog.Builder(requireContext())
            .setMultiChoiceItems(
                filters.map { it.label }.toTypedArray(), filters.map { it.isChecked }.toBooleanArray()
            ) { dialog, which, _ ->
                if (lines) viewModel.selectFilterLine(filters[which]) else viewModel.selectFilter(filters[which])
                dialog.dismiss()
            }
            .show()
    }

    private fun showMoreMenu(items: List<MoreMenuItem>) {
        // Disabled entries are left out, so which indexes the enabled list: if the second of three
        // is disabled, which 1 is the third; actions other than trash and edit do nothing here.
        val enabled = items.filter { it.isEnabled }
        AlertDialog.Builder(requireContext())
            .setItems(enabled.map { it.text }.toTypedArray()) { _, which ->
                when (enabled[which].action) {
                    MoreMenuAction.TRASH_FILTER -> viewModel.selectFilter(trashFilter())
                    MoreMenuAction.EDIT -> setEditMode(true)
                    else -> {}
                }
            }
            .show()
    }

    /**
     * The trash filter is a FilterItem wrapping a CallLogFilterItem of type 3, initialised with
     * the context before use.
     */
    private fun trashFilter(): FilterItem {
        val filter = CallLogFilterItem()
        filter.setType(3)
        return FilterItem(filter).also { it.init(requireContext()) }
    }

    private fun showItemMenu(data: ItemMenuData) {
        val menuAdapter = PhonePBXHistoryPictureAdapter(requireContext(), data.title ?: "")
        // Disabled actions are left out of the item menu, so which indexes only the ones shown.
        menuAdapter.addAll(data.actions.filter { !it.ismDisable() })
        AlertDialog.Builder(requireContext())
            .setAdapter(menuAdapter) { _, which ->
                menuAdapter.getItem(which)?.let { onItemMenuAction(it, data.item) }
            }
            .show()
    }

    private fun onItemMenuAction(action: HistoryMenuItem, item: CallHistoryItem) {
        when (action.action) {
            ACTION_CALL_BACK -> callBack(item)
            // Both delete actions make the same view model call with the item's id.
            ACTION_DELETE, ACTION_DELETE_FOREVER -> viewModel.deleteCallLog(item.id)
            ACTION_RECOVER -> viewModel.recoverCallLog(item.id)
            ACTION_COPY_NUMBER -> {
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the peer's number as plain text with no label.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, item.peerPhoneNumber))
            }
            ACTION_PLAY_RECORDING -> CmmPBXCallHistoryNewManager.getInstance().requestPlayRecordingUrl(item.recordingId)
            // Create and add both go through openPhone with the peer's number and differ only in
            // the last argument.
            ACTION_CREATE_CONTACT -> PhoneNumberUtils.openPhone(requireContext(), item.peerPhoneNumber, false)
            ACTION_ADD_TO_CONTACT -> PhoneNumberUtils.openPhone(requireContext(), item.peerPhoneNumber, true)
        }
    }

    private fun callBack(item: CallHistoryItem) {
        // No call is placed while editing or for an item that isDeletedItem reports as deleted.
        if (viewModel.isEditing() || item.isDeletedItem()) {
            return
        }
        CmmSIPCallManager.getInstance().callPeer(item.peerPhoneNumber, item.displayName)
    }

    /**
     * Called by the event bus with each selection snapshot; state 2 checks select all and any
     * other state clears it.
     */
    @Subscribe
    fun onSelectionChanged(snapshot: FilterSnapshot) {
        txtSelectedCount?.text = getString(R.string.zm_pbx_history_selected_count, snapshot.count)
        checkSelectAll?.isChecked = snapshot.state == 2
    }

    @Subscribe
    fun onCallLogChanged(event: CallLogChangedEvent) {
        // Each call log change from the event bus updates the matching item through the view
        // model.
        viewModel.updateCallLogItem(event)
    }

    companion object {
        // the actions of the item menu, as PhonePBXHistoryNewViewModel.showItemMenu numbers them
        private const val ACTION_CALL_BACK = 0
        /**
         * Action numbers not listed here match no branch in onItemMenuAction and do nothing.
         */
        private const val ACTION_DELETE = 1
        private const val ACTION_COPY_NUMBER = 5
        private const val ACTION_PLAY_RECORDING = 7
        private const val ACTION_CREATE_CONTACT = 8
        private const val ACTION_ADD_TO_CONTACT = 9
        private const val ACTION_RECOVER = 15
        private const val ACTION_DELETE_FOREVER = 16
    }
}
