/*
 * Builds the screen for composing a fax: the user picks a sender number, enters recipients in a
 * text field where each recipient becomes a RecipientSpan, and attaches PDF files before sending
 * through PBXFaxNewFaxViewModel. Typed recipient text goes from toEditText through getFilterText
 * into the view model search and the directory list. Picking a directory entry, or committing
 * typed text, turns it into a span, and syncSelectedContacts rebuilds selectedContacts from those
 * spans. Picked files pass count, duplicate, type and size checks before they join attachments,
 * which the adapter shows and can reorder by dragging in edit mode. LiveData observed in
 * initViewModel carries sender choice, search triggers, errors and send success back into the
 * fragment.
 */
package com.belrozo.videobox.view.sip.efax.newfax

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.sip.ZMPhoneSearchHelper
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.view.sip.PBXDirectorySearchListView
import com.belrozo.videobox.view.sip.SmsSenderNumberListAdapter
import com.belrozo.videobox.view.sip.efax.ListBottomSheetDialog
import com.belrozo.videobox.view.sip.sms.PBXMessageContact
import com.belrozo.videobox.view.sip.sms.SenderNumberItem
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import kotlin.collections.setOf
import kotlin.text.startsWith
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.AppLogger
import us.zoom.proguard.AttachmentItemDecoration
import us.zoom.proguard.CommonAlertDialog
import us.zoom.proguard.ContentUriUtils
import us.zoom.proguard.DensityUtil
import us.zoom.proguard.EventWrapper
import us.zoom.proguard.FaxAttachment
import us.zoom.proguard.FaxAttachmentAdapter
import us.zoom.proguard.FaxRecipient
import us.zoom.proguard.FileSizeFormatter
import us.zoom.proguard.FileUtils
import us.zoom.proguard.IMCallbackUIProvider
import us.zoom.proguard.ListMenuDialog
import us.zoom.proguard.MessageContactSelectListener
import us.zoom.proguard.PbxFaxNewFaxFragmentBinding
import us.zoom.proguard.PbxFaxSelectPromptBinding
import us.zoom.proguard.PermissionDeniedDialog
import us.zoom.proguard.PhoneNumberHelper
import us.zoom.proguard.PhoneNumberSelectDialog
import us.zoom.proguard.RecipientSpan
import us.zoom.proguard.SimpleMenuItem
import us.zoom.proguard.KeyboardUtils
import us.zoom.proguard.StringSpanUtils
import us.zoom.uicommon.fragment.BaseFragment
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.uicommon.widget.view.ZMKeyboardDetector
import us.zoom.videomeetings.R
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.callback.IMCallbackUI

/**
 * Fragment that owns the fax compose form; it handles its own button clicks, receives contact
 * picks through MessageContactSelectListener and receives back and keyboard events from
 * SimpleActivity.
 */
class PBXFaxNewFaxFragment :
    BaseFragment(),
    View.OnClickListener,
    MessageContactSelectListener,
    SimpleActivity.ActivityEventListener {
    private lateinit var sendButton: Button
    private lateinit var cancelButton: ImageButton
    private lateinit var fromView: TextView
    /**
     * Holds recipients as a sequence of RecipientSpan segments, each ending in a comma, followed
     * by any plain text still being typed; that trailing text is the search filter.
     */
    internal lateinit var toEditText: EditText
    private lateinit var addAttachmentButton: View
    private lateinit var attachmentsRecyclerView: RecyclerView
    private lateinit var attachmentsGroup: Group
    private lateinit var addAttachmentGroup: Group
    private lateinit var dividerWithFileGroup: Group
    private lateinit var dividerWithoutFileGroup: Group
    private lateinit var attachmentsDescView: TextView
    /**
     * Shown only while a search has results for a non-empty filter, as updateDirectoryVisibility
     * decides.
     */
    internal lateinit var directoryListView: PBXDirectorySearchListView
    private lateinit var keyboardDetector: ZMKeyboardDetector
    private lateinit var editButton: Button
    internal lateinit var attachmentAdapter: FaxAttachmentAdapter

    private var senderNumberDialog: ListBottomSheetDialog? = null
    /**
     * Mirror of the recipient spans in toEditText, rebuilt by syncSelectedContacts; this list, not
     * the text, is what onSendClicked sends.
     */
    private val selectedContacts = ArrayList<FaxRecipient>()
    private var failureDialog: CommonAlertDialog? = null
    /**
     * Held weakly so a dismissed menu dialog is not kept alive by the fragment; dismissMenuDialog
     * simply does nothing once it has been collected.
     */
    private var menuDialogRef: WeakReference<ListMenuDialog>? = null

    /**
     * Files chosen for the fax, in send order; passed to FaxAttachmentAdapter at construction, and
     * every change here is followed by a notify call on that adapter.
     */
    private val attachments = ArrayList<FaxAttachment>()

    internal val viewModel: PBXFaxNewFaxViewModel by viewModels()

    /**
     * Registered in onViewCreated and removed in onDestroyView; forwards local contact search
     * results to the directory list.
     */
    private val imCallbackListener: IMCallbackUI.IIMCallbackUIListener =
        object : IMCallbackUI.SimpleIMCallbackUIListener() {
            override fun Indicate_LocalSearchContactResponse(reqId: String?, contacts: List<String>) {
                // The callback can arrive while the fragment is detached, when the directory view
                // must not be touched.
                if (!isAdded) return
                directoryListView.onLocalSearchContactResponse(reqId, contacts)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PbxFaxNewFaxFragmentBinding.inflate(inflater, container, false)
        sendButton = binding.btnSend
        cancelButton = binding.btnCancel
        fromView = binding.tvFrom
        toEditText = binding.edtTo
        addAttachmentButton = binding.btnAddAttachment
        attachmentsRecyclerView = binding.rvAttachments
        attachmentsGroup = binding.gpAttachments
        addAttachmentGroup = binding.gpAddAttachment
        dividerWithFileGroup = binding.gpDividerWithFile
        dividerWithoutFileGroup = binding.gpDividerWithoutFile
        attachmentsDescView = binding.tvAttachmentsDesc
        directoryListView = binding.directoryListView
        keyboardDetector = binding.keyboardDetector
        editButton = binding.btnEdit
        return binding.root
    }

    /**
     * Back is consumed only to close an open directory list, which also commits any typed
     * recipient; otherwise the host handles it.
     */
    override fun onBackPressed(): Boolean {
        if (directoryListView.visibility == View.VISIBLE) {
            hideDirectoryList()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        fromView.setOnClickListener(this)
        addAttachmentButton.setOnClickListener(this)
        editButton.setOnClickListener(this)
        // Setup order matters: initRecipientField and initDirectoryListView must run before
        // initViewModel, whose first LiveData values can trigger filter handling on those views.
        updateAttachmentDescription()
        initDirectoryListView()
        initAttachmentRecyclerView()
        initRecipientField()
        registerImListener()
        initViewModel()
    }

    override fun onKeyboardOpen() {
    }

    override fun onKeyboardClosed() {
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without an event task manager the result is dropped; otherwise the result is queued as a
        // PermissionResultTask under TAG.
        val eventTaskManager = eventTaskManager ?: return
        eventTaskManager.push(TAG, PermissionResultTask(requestCode, permissions, grantResults))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1010 is the request code openFilePicker uses, so only document-picker results are
        // handled here.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK && data != null) {
            // The count limit is checked again here, because the list may have changed since the
            // picker was opened.
            if (attachments.size >= viewModel.fileQuantityLimit) {
                AppLogger.error(
                    TAG,
                    "[onActivityResult] Exceeded the maximum quantity(${viewModel.fileQuantityLimit})."
                )
                val errorMsg = getString(
                    R.string.zm_pbx_fax_new_fax_over_file_count_msg_644913,
                    viewModel.fileQuantityLimit
                )
                showErrorDialog(errorMsg)
                return
            }
            // Conversion rejects null URIs, files already attached and unsupported types; the size
            // check comes after it because the size is only known once the file info has been
            // read.
            val item = getAttachmentFromUri(data.data) ?: return
            if (!isValidFileSize(item.fileSize)) {
                return
            }
            addAttachment(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog references this fragment through its callback, so it is closed together with
        // the view.
        dismissSenderNumberDialog()
        unregisterImListener()
    }

    override fun onResume() {
        super.onResume()
        directoryListView.onResume()
    }

    override fun onContactSelected(contact: PBXMessageContact, select: Boolean) {
        updateRecipientSpan(contact, select)
        toEditText.requestFocus()
        // The delay lets the focus change settle before the keyboard is requested;
        // showSoftKeyboard skips the request if the keyboard is already open.
        toEditText.postDelayed({
            showSoftKeyboard()
        }, 300)
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onTipLayerTouched(): Boolean {
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnSend -> onSendClicked()
            R.id.btnCancel -> onCancelClicked()
            R.id.tvFrom -> onFromFieldClicked()
            R.id.btnAddAttachment -> onAddAttachmentClicked()
            R.id.btnEdit -> toggleEditMode()
        }
    }

    private fun showSelectAttachmentMenuDialog() {
        if (!isAdded) return
        // Only one attachment menu is open at a time.
        dismissMenuDialog()
        // The menu holds a single entry, ADD_ATTACHMENT_ACTION; the header view states the file
        // count and size limits.
        val menuAdapter = ShortcutPictureAdapter(requireContext())
        menuAdapter.addAll(listOf(AttachmentMenuItem(AttachmentMenuItem.ADD_ATTACHMENT_ACTION)))
        val customView = createSelectPromptView()

        val menuDialog = ListMenuDialog.builder(context!!)
            .setAdapter(menuAdapter) { _, position ->
                val item = menuAdapter.getItem(position) ?: return@setAdapter
                onAttachmentMenuItem(item)
            }
            .setHeaderView(customView)
            .build()
        menuDialog.show(parentFragmentManager)
        menuDialogRef = WeakReference(menuDialog)
    }

    private fun createSelectPromptView(): View {
        val binding = PbxFaxSelectPromptBinding.inflate(layoutInflater)
        // Fills the prompt with the count limit as text and the size limit formatted for display,
        // for example a count of 5 and a size shown as a readable unit.
        binding.txtMessage.text = getString(
            R.string.zm_pbx_fax_new_fax_select_prompt_msg_644913,
            viewModel.fileQuantityLimit.toString(),
            FileSizeFormatter.format(context, viewModel.fileSizeLimit)
        )
        return binding.root
    }

    private fun dismissMenuDialog() {
        val menuDialog = menuDialogRef?.get() ?: return
        menuDialog.dismiss()
    }

    private fun onAddAttachmentClicked() {
        showSelectAttachmentMenuDialog()
    }

    private fun onAttachmentMenuItem(item: AttachmentMenuItem) {
        when (item.action) {
            AttachmentMenuItem.ADD_ATTACHMENT_ACTION -> onSelectAttachmentClicked()
        }
    }

    private fun onSelectAttachmentClicked() {
        if (!checkStoragePermission()) return
        selectAttachment()
    }

    private fun checkStoragePermission(): Boolean {
        // From Android Q on, the document picker grants access per file, so no storage permission
        // is requested.
        if (ZmOsUtils.isAtLeastQ()) {
            return true
        }

        if (ZmPermissionUIUtils.hasStoragePermission(this)) {
            return true
        }

        // The answer returns asynchronously through onRequestPermissionsResult; returning false
        // stops this attempt, and handlePermissionResult reopens the picker if every permission is
        // granted.
        zm_requestPermissions(
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            PERMISSION_REQUEST_CODE
        )
        return false
    }

    private fun toggleEditMode() {
        // The mode is flipped from the adapter's current state, so the adapter stays the single
        // source of truth for edit mode.
        updateEditMode(!attachmentAdapter.isEditMode())
    }

    private fun updateEditMode(edit: Boolean) {
        attachmentAdapter.setEditMode(edit)
        // Reads the mode back from the adapter instead of trusting the argument, so the UI matches
        // whatever the adapter accepted.
        val editing = attachmentAdapter.isEditMode()
        if (editing) {
            editButton.setText(R.string.zm_btn_done)
            // While editing, adding files is hidden, so the list can only be reordered or trimmed.
            addAttachmentGroup.visibility = View.GONE
        } else {
            editButton.setText(R.string.zm_btn_edit)
            addAttachmentGroup.visibility = View.VISIBLE
            // Leaving edit mode restores exactly one of the two divider groups, depending on
            // whether any files remain.
            dividerWithFileGroup.visibility =
                if (attachments.isNotEmpty()) View.VISIBLE else View.GONE
            dividerWithoutFileGroup.visibility =
                if (attachments.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun resetEditMode() {
        updateEditMode(false)
    }

    private fun onSendClicked() {
        // Sends the current lists as they are; the send button is enabled only when
        // updateSendButtonState finds recipients, files and a sender.
        viewModel.sendFax(selectedContacts, attachments)
    }

    private fun onCancelClicked() {
        finishFragment(true);
    }

    private fun onFromFieldClicked() {
        // With no sender numbers the From field does nothing when tapped.
        val senderNumbers = viewModel.getItemList()
        if (senderNumbers.isEmpty()) {
            return
        }
        showSenderNumberDialog(senderNumbers)
    }

    private fun showSenderNumberDialog(senderNumbers: List<SenderNumberItem>) {
        dismissSenderNumberDialog()
        // Needs a live activity for the adapter; if it is finishing, the dialog is built and
        // stored but not shown.
        val activity = activity ?: return
        val dialog = ListBottomSheetDialog(requireContext())
        dialog.setTitleText(dialog.context.getString(R.string.zm_pbx_fax_new_fax_sender_number_dialog_title_695833))
        val adapter = SmsSenderNumberListAdapter(activity)
        adapter.setList(senderNumbers)
        dialog.setAdapter(adapter)
        // SenderSelectCallback receives both the dialog and this fragment, so a pick can come back
        // here through updateFromLabel.
        dialog.setCallback(SenderSelectCallback(dialog, this))
        if (!activity.isFinishing) {
            dialog.show()
        }
        senderNumberDialog = dialog
    }

    private fun dismissSenderNumberDialog() {
        senderNumberDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        senderNumberDialog = null
    }

    internal fun updateFromLabel(senderNumber: SenderNumberItem?) {
        // The send state is refreshed first, so a null sender still disables sending even though
        // the label is left unchanged.
        updateSendButtonState()
        if (senderNumber == null) return
        dismissSenderNumberDialog()
        // For example, label "Main" with subLabel "Fax" gives "Main (Fax)"; an empty subLabel
        // gives "Main " with a trailing space.
        val subLabel = if (senderNumber.subLabel.isNullOrEmpty()) ""
        else "(${senderNumber.subLabel})"
        val text = "${senderNumber.label} $subLabel"
        fromView.text = text
        // The spoken description puts the From caption before the number, because the visible
        // label carries no caption of its own.
        fromView.contentDescription =
            "${getString(R.string.zm_pbx_fax_new_fax_from_644913)} $text"
    }

    private fun onDirectoryItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val item = directoryListView.getDataAtPosition(position)
        // Only buddy entries are handled; clicks on other kinds of rows are ignored.
        if (item is ZmBuddyMetaInfo) {
            val contactType = if (item.contact == null) "unsaved_contact" else "saved_contact"
            CmmSIPCallManager.getInstance().trackEvent(
                55,
                5,
                0,
                42,
                6,
                contactType
            )
            // A number stored in the clicked row's tag is used directly; if there is none, the
            // user picks one of the contact's numbers in PhoneNumberSelectDialog.
            val number = view?.tag as? String

            if (!number.isNullOrEmpty()) {
                val messageContact = PBXMessageContact(number, item)
                updateRecipientSpan(messageContact, true)
            } else {
                PhoneNumberSelectDialog.show(getFragmentManagerByType(2), item, 1002, true)
            }
        }
    }

    private fun hideDirectoryList() {
        directoryListView.visibility = View.GONE
        // Order matters: leftover typed text must become a span before syncSelectedContacts reads
        // the spans, or it would be left out of the recipients.
        commitTypedRecipient()
        syncSelectedContacts()
    }

    internal fun syncSelectedContacts() {
        val spannable = toEditText.text
        // An empty field clears every recipient and disables sending.
        if (spannable == null || spannable.isEmpty()) {
            selectedContacts.clear()
            updateSendButtonState()
            return
        }
        val newContacts = mutableListOf<FaxRecipient>()
        // Each span becomes a FaxRecipient built from its number, screen name and, if the span has
        // a linked contact, that contact's jid.
        StringSpanUtils.getSpans(spannable, RecipientSpan::class.java)?.forEach {
            newContacts.add(
                FaxRecipient(
                    it.item.phoneNumber,
                    it.item.getScreenName(false),
                    it.item.getItem()?.getJid()
                )
            )
        }
        // The lists count as unchanged when their sizes match and each new number is found among
        // the old ones; for example [A, B] against [B, A] matches, so nothing is rebuilt and the
        // send state is not touched.
        var same = false
        if (selectedContacts.size == newContacts.size) {
            same = true
            for (c1 in newContacts) {
                var hasContact = false
                for (c2 in selectedContacts) {
                    if (c1.phoneNumber == c2.phoneNumber) {
                        hasContact = true
                        break
                    }

                }
                if (!hasContact) {
                    same = false
                    break
                }
            }
        }
        if (same) {
            return
        }
        selectedContacts.clear()
        selectedContacts.addAll(newContacts)
        updateSendButtonState()
    }

    private fun commitTypedRecipient() {
        // Only the text after the last span is considered, so text that is already a span is never
        // committed twice.
        val spannable = toEditText.text ?: return
        val filterText = getFilterText()
        if (StringSpanUtils.isEmptyOrBlank(filterText)) {
            return
        }
        // If the typed number matches a recipient already present, the typed tail is removed
        // instead of adding a duplicate span; the tail is the last filterText.length characters of
        // the field.
        selectedContacts.forEach { c ->
            if (PhoneNumberHelper.isSameNumber(c.phoneNumber, filterText.trim())) {
                spannable.replace(
                    spannable.length - filterText.length,
                    spannable.length,
                    ""
                )
                return
            }
        }
        // Any other non-blank text becomes a span even if it is not a valid number;
        // insertRecipientSpan marks it as invalid for display.
        updateRecipientSpan(PBXMessageContact(filterText.trim()), true)
    }

    internal fun updateRecipientSpan(messageContact: PBXMessageContact, isSelected: Boolean) {
        val spannable = toEditText.text ?: return
        // Existing spans are matched by PhoneNumberHelper.isSameNumber rather than by string
        // equality, so differently formatted forms of the same number can count as one recipient.
        val existingSpans = spannable.getSpans(0, spannable.length, RecipientSpan::class.java)
        val targetSpan =
            existingSpans?.firstOrNull {
                PhoneNumberHelper.isSameNumber(it.item.phoneNumber, messageContact.phoneNumber)
            }

        if (isSelected) {
            // Add the contact as a recipient span
            if (targetSpan != null) {
                return
            }
            // Before a new span is appended, the typed filter text after the last span is removed;
            // when there are no spans, the whole field is plain filter text and is cleared.
            if (!existingSpans.isNullOrEmpty()) {
                val lastSpan = existingSpans[existingSpans.size - 1]
                val lastSpanEnd = spannable.getSpanEnd(lastSpan)
                if (lastSpanEnd < spannable.length) {
                    spannable.delete(lastSpanEnd, spannable.length)
                }
            } else {
                spannable.clear()
            }
            // A contact without a linked item is looked up by number, so a typed number that
            // belongs to a known contact shows that contact.
            if (messageContact.getItem() == null) {
                messageContact.setItem(
                    ZMPhoneSearchHelper.getInstance().getItemByNumber(messageContact.phoneNumber)
                )
            }
            insertRecipientSpan(messageContact)
        } else {
            // Remove the contact's recipient span
            if (targetSpan == null) {
                return
            }
            val start = spannable.getSpanStart(targetSpan)
            val end = spannable.getSpanEnd(targetSpan)
            // Offsets of -1 mean the span is no longer attached to the text, so nothing is deleted
            // in that case.
            if (start >= 0 && end >= 0 && end >= start) {
                spannable.delete(start, end)
                spannable.removeSpan(targetSpan)
            }
            toEditText.isCursorVisible = true
        }
    }

    /**
     * Returns the plain text typed after the last recipient span; for example, in "Bob,12" with a
     * span over "Bob," (offsets 0 to 4) the result is "12". With no spans the whole field is
     * returned, and with no trailing text the result is empty.
     */
    private fun getFilterText(): String {
        val spannable = toEditText.text ?: return ""
        val existingSpans = spannable.getSpans(0, spannable.length, RecipientSpan::class.java)
        return if (existingSpans.isNullOrEmpty()) {
            spannable.toString()
        } else {
            val lastSpanEnd = spannable.getSpanEnd(existingSpans[existingSpans.size - 1])
            if (lastSpanEnd < spannable.length) {
                spannable.subSequence(lastSpanEnd, spannable.length).toString()
            } else {
                ""
            }
        }
    }

    private fun insertRecipientSpan(messageContact: PBXMessageContact) {
        val context = context ?: return
        val spannable = toEditText.text ?: return
        var phoneNumber = messageContact.phoneNumber

        // A recipient counts as valid if it is either a phone number or an extension; the flag is
        // passed to RecipientSpan to control how it is drawn.
        var isValidRecipient = PhoneNumberHelper.isValidPhoneNumber(phoneNumber)
        if (!isValidRecipient) {
            isValidRecipient = PhoneNumberHelper.isValidExtension(phoneNumber)
        }
        val recipientSpan = RecipientSpan(context, messageContact, isValidRecipient)
        // The visible text is the screen name, cut at the end to about 150 dp of text width,
        // followed by a comma that separates recipients.
        phoneNumber = messageContact.getScreenName(false)
        phoneNumber =
            "${TextUtils.ellipsize(phoneNumber, toEditText.paint, DensityUtil.dip2px(context, 150f).toFloat(), TextUtils.TruncateAt.END)},"
        val start = spannable.length
        val end = start + phoneNumber.length
        spannable.append(phoneNumber)
        // Exclusive on both ends, so text typed right before or after the span does not become
        // part of it.
        spannable.setSpan(recipientSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Puts the cursor after the new span, where the next recipient will be typed.
        toEditText.setSelection(end)
        toEditText.isCursorVisible = true
    }

    // Moves any plain text found between recipient spans to the end of the field.
    internal fun reorderRecipientSpans() {
        // Spans are taken in the order StringSpanUtils.getSpans returns them.
        val spannable = toEditText.text ?: return
        val spans = StringSpanUtils.getSpans(spannable, RecipientSpan::class.java)
        if (spans.isNullOrEmpty()) {
            return
        }
        var modify = false
        // Works on a copy and writes it back only if something moved, to avoid triggering the text
        // watcher for no change.
        val newText = SpannableStringBuilder(spannable)
        // Trace: in "A,xxB," with spans over "A," (0 to 2) and "B," (4 to 6), the gap "xx" at 2 to
        // 4 is cut out, giving "A,B,", and then inserted after the last span's end at 4, giving
        // "A,B,xx".
        for (i in spans.indices) {
            val spanStart = newText.getSpanStart(spans[i])
            val prevSpanEnd = if (i != 0) newText.getSpanEnd(spans[i - 1]) else 0
            if (spanStart != prevSpanEnd) {
                val temp = newText.subSequence(prevSpanEnd, spanStart)
                newText.replace(prevSpanEnd, spanStart, "")
                val postSpanEnd = newText.getSpanEnd(spans[spans.size - 1])
                newText.replace(postSpanEnd, postSpanEnd, temp)
                modify = true
            }
        }
        if (modify) {
            toEditText.setText(newText)
            // The cursor goes to the end, where the moved plain text now sits.
            toEditText.setSelection(newText.length)
        }
    }

    private fun initAttachmentRecyclerView() {
        val context = requireContext()
        attachmentAdapter = FaxAttachmentAdapter(context, attachments)
        // Removal and item clicks are forwarded to this fragment through closure objects.
        attachmentAdapter.setOnRemoveListener(PBXFaxNewFaxFragmentInitAttachmentRecyclerViewClosure(this))
        attachmentAdapter.setOnItemClickListener(PBXFaxNewFaxFragmentInitAttachmentRecyclerViewClosure2(this))
        attachmentsRecyclerView.adapter = attachmentAdapter
        attachmentsRecyclerView.layoutManager = LinearLayoutManager(context)
        val divider =
            AttachmentItemDecoration(context)
        attachmentsRecyclerView.addItemDecoration(divider)
        // Item animations are switched off.
        attachmentsRecyclerView.itemAnimator = null

        // Dragging is active only in edit mode; see AttachmentDragCallback.
        val itemTouchHelper = ItemTouchHelper(AttachmentDragCallback())
        itemTouchHelper.attachToRecyclerView(attachmentsRecyclerView)
    }

    private fun initDirectoryListView() {
        directoryListView.setFilterType(2)
        directoryListView.setOnItemClickListener { parent, view, position, id ->
            onDirectoryItemClick(parent, view, position, id)
        }
    }

    private fun initRecipientField() {
        toEditText.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                val nodeInfoCompat = AccessibilityNodeInfoCompat.wrap(info)
                // Screen readers hear the To caption first, followed by the field text.
                nodeInfoCompat.text = getString(R.string.zm_pbx_fax_new_fax_to_644913) + ", " +
                    nodeInfoCompat.text
            }
        }
        // The link movement method lets spans in the field respond to taps.
        toEditText.movementMethod = LinkMovementMethod.getInstance()
        toEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Posted rather than run inside the watcher, so the trimming edit does not nest
                // within the current text change.
                toEditText.post(RecipientTrimmer(this@PBXFaxNewFaxFragment))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // after < count means characters are being removed; RecipientSpans inside the
                // removed range [start+after, start+count) are gathered before they vanish. For
                // example, deleting one character at offset 5 gives start 5, count 1, after 0, so
                // the range is 5 to 6.
                if (after < count) {
                    val editable = toEditText.text ?: return
                    val spans = editable.getSpans(
                        start + after,
                        start + count,
                        RecipientSpan::class.java
                    )
                    if (!spans.isNullOrEmpty()) {
                        // The affected spans are handed to ContactSpansUpdater on a later message
                        // loop pass, after the edit has been applied.
                        toEditText.post(ContactSpansUpdater(this@PBXFaxNewFaxFragment, spans))
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        toEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onRecipientFocusChanged(v, hasFocus)
        }
        toEditText.setOnEditorActionListener { v, actionId, event ->
            onRecipientEditorAction(v, actionId, event)
        }
    }

    private fun registerImListener() {
        IMCallbackUIProvider.getInstance().addListener(imCallbackListener)
    }

    private fun unregisterImListener() {
        IMCallbackUIProvider.getInstance().removeListener(imCallbackListener)
    }

    private fun initViewModel() {
        // All observers are bound to the view lifecycle, so they stop with onDestroyView and start
        // again when a new view is created.
        viewModel.selectedItemLive.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(PBXFaxNewFaxFragmentInitViewModelClosure(this))
        )
        viewModel.filterTriggerLive.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(PBXFaxNewFaxFragmentInitViewModelClosure2(this))
        )
        viewModel.refreshTriggerLive.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(PBXFaxNewFaxFragmentInitViewModelClosure3(this))
        )
        viewModel.fileErrorMsgLive.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(PBXFaxNewFaxFragmentInitViewModelClosure4(this))
        )
        viewModel.errorTipLive.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(PBXFaxNewFaxFragmentInitViewModelClosure5(this))
        )
        viewModel.sendSuccessLive.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter {
                finishFragment(true)
            }
        )
        // Items are loaded only after every observer is attached, so the first sender selection
        // and error values reach the UI.
        viewModel.loadItems()
        viewModel.updateSelectedItem()
    }

    internal fun handleFilterEvent(result: EventWrapper<Unit>) {
        // Each EventWrapper is consumed once, so a redelivered LiveData value, for example after
        // the view is recreated, does not search again.
        if (result.getContentIfNotHandled() == null) return
        AppLogger.info(TAG, "[handleFilterEvent]")

        val filterText = getFilterText()
        viewModel.search(filterText)
        // The directory list is refiltered only when its filter differs, which avoids restarting
        // an identical search.
        if (!directoryListView.isCurrentFilter(filterText)) {
            directoryListView.applyFilter(filterText)
        }
        updateDirectoryVisibility(filterText)
    }

    internal fun handleRefreshEvent(result: EventWrapper<String?>) {
        val key = result.getContentIfNotHandled() ?: return

        val filterText = getFilterText()
        AppLogger.info(TAG, "[handleRefreshEvent] key: $key, filter: $filterText")

        // A refresh for an older key is ignored, so late results for text the user has since
        // changed do not update the list.
        if (key == filterText) {
            directoryListView.notifyDataChanged()
            updateDirectoryVisibility(filterText)
        }
    }

    internal fun handleDialEvent(result: EventWrapper<String>) {
        val number = result.getContentIfNotHandled() ?: return
        CmmSIPCallManager.getInstance().showCallOptions(
            number,
            resources.getDimensionPixelSize(R.dimen.zm_item_height_normal)
        )
    }

    internal fun handleShowTipOnUIEvent(result: EventWrapper<String>) {
        val tip = result.getContentIfNotHandled() ?: return
        // Shows the tip as a short toast.
        Toast.makeText(requireContext(), tip, Toast.LENGTH_SHORT).show()
    }

    internal fun handleErrorEvent(result: EventWrapper<String>) {
        val errorMsg = result.getContentIfNotHandled() ?: return
        showErrorDialog(errorMsg)
        // The attachment limits text is refreshed after an error, since limits held by the view
        // model may have changed.
        updateAttachmentDescription()
    }

    private fun updateDirectoryVisibility(key: String?) {
        // Visible only with results and a non-empty key; an empty key always hides the list.
        directoryListView.visibility =
            if (directoryListView.hasSearchResult() && !StringSpanUtils.isEmptyOrNull(key)) View.VISIBLE else View.GONE
    }

    private fun showSoftKeyboard() {
        val activity = activity
        if (!keyboardDetector.isKeyboardOpen()) {
            KeyboardUtils.showSoftKeyboard(activity, toEditText)
        }
    }

    private fun onRecipientFocusChanged(v: View?, hasFocus: Boolean) {
        val activity = activity
        // Only losing focus matters; nothing happens while the activity is finishing.
        if (activity == null || activity.isFinishing || hasFocus) {
            return
        }
        // When focus leaves with no results, the list closes and typed text becomes a recipient;
        // with results the list stays open so an entry can still be picked.
        if (!directoryListView.hasSearchResult()) {
            hideDirectoryList()
        }
    }

    private fun onRecipientEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideDirectoryList()
        }
        // Returning false lets the default IME handling for the action go ahead.
        return false
    }

    private fun selectAttachment() {
        // Checked before opening the picker, so the user is told about the limit without picking a
        // file that would be rejected.
        if (attachments.size >= viewModel.fileQuantityLimit) {
            AppLogger.error(
                TAG,
                "[selectAttachment] Exceeded the maximum quantity(${viewModel.fileQuantityLimit})."
            )
            val errorMsg = getString(
                R.string.zm_pbx_fax_new_fax_over_file_count_msg_644913,
                viewModel.fileQuantityLimit
            )
            showErrorDialog(errorMsg)
            return
        }
        openFilePicker()
    }

    internal fun previewAttachment(item: FaxAttachment) {
        FaxLocalPreviewFragment.show(this, item.filePath, item.fileName)
    }

    internal fun removeAttachment(item: FaxAttachment) {
        // Looks the item up in the fragment's own list, since the adapter position may be out of
        // date; a missing item is ignored.
        val index = attachments.indexOf(item)
        if (index < 0) {
            return
        }
        attachments.removeAt(index)
        attachmentAdapter.notifyItemRemoved(index)
        // The last removal hides the list, leaves edit mode and disables sending; removals that
        // leave files behind do not change the send state.
        if (attachments.isEmpty()) {
            attachmentsGroup.visibility = View.GONE
            resetEditMode()
            updateSendButtonState()
        }
    }

    private fun isSupportedFileType(ext: String): Boolean {
        // The comparison is exact, so the extension must match ".pdf" with its leading dot and the
        // same case.
        return SUPPORTED_FILE_TYPES.contains(ext)
    }

    private fun getAttachmentFromUri(uri: Uri?): FaxAttachment? {
        if (uri == null) {
            AppLogger.error(TAG, "[getUniqueAttachmentItemFromUri] file uri is null.")
            return null
        }
        val context = context ?: return null
        // The URI string is the identity used to detect a file picked twice; a match returns null
        // without showing a dialog.
        val rawPath = uri.toString()
        attachments.firstOrNull {
            rawPath == it.rawPath
        }?.let {
            AppLogger.error(
                TAG,
                "[getUniqueAttachmentItemFromUri] this file have been selected, rawPath: $rawPath"
            )
            return null
        }
        if (rawPath.startsWith("content://")) {
            // Takes a persistable read grant on the document.
            requireActivity().getContentResolver()
                .takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val fileInfo =
                ZmMimeTypeUtils.getFileInfo(context, uri)
            if (fileInfo == null) {
                AppLogger.error(
                    TAG,
                    "[getUniqueAttachmentItemFromUri] cannot create file info from content uri. rawPath: $rawPath"
                )
                return null
            }
            if (!isSupportedFileType(fileInfo.ext)) {
                AppLogger.error(
                    TAG,
                    "[getUniqueAttachmentItemFromUri] invalid file type, type: ${fileInfo.ext}"
                )
                return null
            }
            // The content is copied to a new local file whose name does not clash with an existing
            // one, so the attachment keeps a real file path for preview and sending.
            val saveFilePath = FileUtils.generateNonexistentFile(
                context,
                null,
                fileInfo.displayName,
                fileInfo.ext
            )
            val isSucceeded = ContentUriUtils.copyFileFromUri(context, uri, saveFilePath)
            if (!isSucceeded) {
                AppLogger.error(TAG, "[getUniqueAttachmentItemFromUri] copyFileFromUri failed!")
                return null
            }
            // Keeps both the original URI string, for duplicate checks, and the local copy path.
            return FaxAttachment(
                rawPath,
                saveFilePath,
                fileInfo.fileName,
                fileInfo.fileSize
            )
        }
        // Anything that is not a content URI is treated as a file system path and used in place,
        // with its size read from the file.
        val file = File(rawPath)
        val type = FileUtils.getFileExtension(file.name) ?: return null
        if (!isSupportedFileType(type)) {
            AppLogger.error(
                TAG,
                "only support these file types ${SUPPORTED_FILE_TYPES}. rawPath: $rawPath"
            )
            return null
        }
        return FaxAttachment(
            rawPath,
            rawPath,
            file.name,
            file.length()
        )
    }

    private fun addAttachment(item: FaxAttachment) {
        AppLogger.info(TAG, "[addAttachment] attachment: $item")
        attachments.add(item)
        // The whole list is refreshed, since this is one of the places where the list grows.
        attachmentAdapter.notifyDataSetChanged()
        // The group and divider states are set from the list contents, so exactly one divider
        // group is visible.
        attachmentsGroup.visibility = if (attachments.isNotEmpty()) View.VISIBLE else View.GONE
        dividerWithFileGroup.visibility = if (attachments.isNotEmpty()) View.VISIBLE else View.GONE
        dividerWithoutFileGroup.visibility = if (attachments.isNotEmpty()) View.GONE else View.VISIBLE
        updateSendButtonState()
    }

    private fun isValidFileSize(fileSizeInBytes: Long): Boolean {
        // Zero-byte or unknown sizes (zero or less) are rejected with their own message.
        if (fileSizeInBytes <= 0) {
            AppLogger.error(TAG, "[isValidFileSize] empty file!")
            val errorMsg = getString(
                R.string.zm_pbx_fax_new_fax_empty_file_msg_644913,
            )
            showErrorDialog(errorMsg)
            return false
        }
        // The limit applies to the running total, not to each file; for example, with a limit of
        // 10 MB and 7 MB already attached, a 4 MB file gives 11 MB and is rejected.
        if (getTotalAttachmentSize() + fileSizeInBytes > viewModel.fileSizeLimit) {
            AppLogger.error(
                TAG,
                "[isValidFileSize] Exceeded the maximum total file size, file size: $fileSizeInBytes, " +
                    "current total size: ${getTotalAttachmentSize()}"
            )
            val errorMsg = getString(
                R.string.zm_pbx_fax_new_fax_over_file_size_msg_695833,
                FileSizeFormatter.format(requireContext(), viewModel.fileSizeLimit)
            )
            showErrorDialog(errorMsg)
            return false
        }
        return true
    }

    private fun getTotalAttachmentSize(): Long {
        // Sums in Long, starting at 0 for an empty list.
        return attachments.fold(0L) { acc, a -> acc + a.fileSize }
    }

    internal fun moveAttachment(
        source: ViewHolder,
        target: ViewHolder
    ): Boolean {
        val fromPos = source.bindingAdapterPosition
        val toPos = target.bindingAdapterPosition
        // With zero or one file there is nothing to reorder, so the drag is refused.
        if (attachments.size <= 1) {
            return false
        }
        // ItemTouchHelper calls this for each step of a drag, so the file moves one position per
        // call through repeated swaps.
        swapAttachments(fromPos, toPos)
        attachmentAdapter.notifyItemMoved(fromPos, toPos)
        if (AccessibilityHelper.isSpokenFeedbackEnabled(context)) {
            // With spoken feedback on, both rows are rebound to refresh their position
            // descriptions, and the new 1-based position is announced; moving to index 1 announces
            // "2".
            attachmentAdapter.notifyItemChanged(fromPos)
            attachmentAdapter.notifyItemChanged(toPos)
            AccessibilityHelper.announce(
                source.itemView,
                getString(
                    R.string.zm_pbx_fax_new_fax_drag_done_accessibility_733973,
                    (toPos + 1).toString()
                )
            )
            AccessibilityHelper.requestAccessibilityFocus(source.itemView)
        }
        return true
    }

    private fun swapAttachments(from: Int, to: Int) {
        // Out-of-range positions are ignored, and swapping a position with itself is skipped.
        if (
            from < 0 || from > attachments.size ||
            to < 0 || to > attachments.size
        ) {
            return
        }
        if (from != to) {
            Collections.swap(attachments, from, to)
        }
    }

    private fun updateSendButtonState() {
        // All three are required: at least one recipient, at least one file, and a chosen sender
        // number.
        sendButton.isEnabled = selectedContacts.isNotEmpty() && attachments.isNotEmpty()
            && viewModel.selectedItemLive.value != null
    }

    private fun updateAttachmentDescription() {
        val context = context ?: return
        // Shows the count limit and the size limit, formatted for display.
        val desc = getString(
            R.string.zm_pbx_fax_new_fax_max_file_size_644913,
            viewModel.fileQuantityLimit,
            FileSizeFormatter.format(context, viewModel.fileSizeLimit)
        )
        attachmentsDescView.text = desc
    }

    private fun openFilePicker() {
        // The picker is limited to PDF documents; results arrive in onActivityResult with request
        // code 1010.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/pdf"
        ActivityLauncher.startActivityForResult(this, intent, 1010)
    }

    private fun showErrorDialog(errorMsg: String) {
        val activity = activity ?: return
        // Only one failure dialog is shown at a time; its reference is cleared on dismiss so a
        // dismissed dialog is not kept.
        failureDialog?.dismiss()
        val dialog = CommonAlertDialog.Builder(activity)
            .setCancelable(true)
            .setTitle(R.string.zm_pbx_fax_new_fax_failed_dialog_title_644913)
            .setMessage(errorMsg)
            .setPositiveButton(R.string.zm_btn_ok, null)
            .setOnDismissListener { failureDialog = null }
            .create()
        dialog.show()
        failureDialog = dialog
    }

    companion object {
        private const val TAG = "PBXFaxNewFaxFragment"

        /**
         * Matched in handlePermissionResult to recognise the storage request made by
         * checkStoragePermission.
         */
        private const val PERMISSION_REQUEST_CODE = 100

        /**
         * Extensions include the leading dot, in the form the file info and FileUtils return them.
         */
        private val SUPPORTED_FILE_TYPES = setOf(
            ".pdf"
        )
        @JvmStatic
        fun show(fragment: Fragment) {
            // Opens this fragment inside a SimpleActivity.
            SimpleActivity.show(
                fragment,
                PBXFaxNewFaxFragment::class.java.getName(),
                null,
                0
            )
        }
    }

    internal fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Stops at the first denied permission; the denial dialog is shown only when the
            // system will no longer show a rationale, meaning the user has blocked further
            // requests.
            for (idx in permissions.indices) {
                if (grantResults[idx] != PackageManager.PERMISSION_GRANTED) {
                    val activity = activity ?: return
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            permissions[idx]
                        )
                    ) {
                        PermissionDeniedDialog.show(activity.supportFragmentManager, permissions[idx])
                    }
                    return
                }
            }
            // Every permission was granted, so the picker flow resumes with the count check in
            // selectAttachment.
            selectAttachment()
        }
    }

    /**
     * Menu entry whose icon and label are chosen from its action code; an unknown action gets icon
     * -1 and a null label.
     */
    class AttachmentMenuItem(action: Int) : SimpleMenuItem(action, null, true) {
        init {
            iconRes = getIconRes(action)
            label = getPromptLabel(action)
        }

        fun getIconRes(action: Int): Int {
            return when (action) {
                ADD_ATTACHMENT_ACTION -> R.drawable.zm_pbx_fax_attachment_link_icon
                else -> -1
            }
        }

        fun getPromptLabel(action: Int): String? {
            return when (action) {
                // The label is read from the application context, because the item is built
                // without a fragment context.
                ADD_ATTACHMENT_ACTION -> VideoBoxApplication
                    .getNonNullInstance()
                    .getString(R.string.zm_pbx_fax_new_fax_select_prompt_attach_files_644913)
                else -> null
            }
        }

        companion object {
            const val ADD_ATTACHMENT_ACTION = 0
        }
    }

    /**
     * Reorders attachments by vertical drag only; swipe flags are 0, so onSwiped is never
     * triggered.
     */
    private inner class AttachmentDragCallback : ItemTouchHelper.Callback() {
        override fun isLongPressDragEnabled(): Boolean {
            // Checked at the start of each long press, so switching edit mode takes effect
            // immediately.
            return attachmentAdapter.isEditMode()
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: ViewHolder
        ): Int {
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            source: ViewHolder,
            target: ViewHolder
        ): Boolean {
            // Returning false for lists with one file or none cancels the move.
            return moveAttachment(source, target)
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        }
    }
}
