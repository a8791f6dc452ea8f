/*
 * Abstract base for a screen that lists chat messages drawn from a single messenger instance;
 * subclasses supply the data manager, the visible item list, the title and the context menu items.
 * onCreateView inflates the binding and sets up the title bar, empty view and pull-to-refresh.
 * onViewCreated then starts the state-flow collectors, attaches the fragment modules, builds the
 * menus and registers the event bus and three messenger listeners, which onDestroyView removes
 * again. Native callbacks and bus events for edits, revokes, group removals, template replies and
 * file actions all end in messageManager. Most go through the onMessageUpdate extension, which
 * reloads an item or drops it when it can no longer be loaded.
 */
package us.zoom.zmsg.fragment.comm

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.common.eventbus.Subscribe
import com.belrozo.videobox.ptapp.IMProtos
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.api.chat.IIMChatService
import us.zoom.proguard.AvatarNameUtil
import us.zoom.proguard.BizPreviewDownloader
import us.zoom.proguard.ChatMenuSupport
import us.zoom.proguard.ClickMessageHandler
import us.zoom.proguard.CollectionUtil
import us.zoom.proguard.CommMessageHandler
import us.zoom.proguard.ContactsFilterHelper
import us.zoom.proguard.ContextMenuHandlerBase
import us.zoom.proguard.DeepLinkHelper
import us.zoom.proguard.Event
import us.zoom.proguard.EventBusHelper
import us.zoom.proguard.ForwardDialogHelper
import us.zoom.proguard.FragmentCommMsgBinding
import us.zoom.proguard.FragmentResultBinder
import us.zoom.proguard.FragmentRouter
import us.zoom.proguard.GifDownloader
import us.zoom.proguard.JoinChannelEvent
import us.zoom.proguard.JumpToMessageEvent
import us.zoom.proguard.LinkOpenHelper
import us.zoom.proguard.Logger
import us.zoom.proguard.MenuConfigBuilder
import us.zoom.proguard.MenuItem
import us.zoom.proguard.MessageActionData
import us.zoom.proguard.MessageDataAware
import us.zoom.proguard.MessageDataManager
import us.zoom.proguard.MessageHandler
import us.zoom.proguard.MessageItemActionHandler
import us.zoom.proguard.MessageItemData
import us.zoom.proguard.MessageSyncEvent
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.MessengerUtils
import us.zoom.proguard.NavDialog
import us.zoom.proguard.OpenLinkEvent
import us.zoom.proguard.SelectionListBuilder
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.StringUtil
import us.zoom.proguard.SuspiciousLinkEvent
import us.zoom.proguard.TemplateData
import us.zoom.proguard.ZmFileActionEvent
import us.zoom.videomeetings.R
import us.zoom.zmsg.dataflow.MMFragmentModule
import us.zoom.zmsg.dataflow.MMViewOwner
import us.zoom.zmsg.fragment.MMCommonMsgFragment
import us.zoom.zmsg.message.handler.impl.base.CommClickMessageHandler
import us.zoom.zmsg.model.GroupAction
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.ptapp.callback.SharedSpaceHelperUI
import us.zoom.zmsg.ptapp.callback.ZoomMessageTemplateUI
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.util.bindQuickAccess
import us.zoom.zmsg.util.launchInFragment
import us.zoom.zmsg.view.mm.MMMessageItem
import us.zoom.zmsg.view.mm.MessageItemAction
import us.zoom.zmsg.view.mm.message.AbsMessageView

/**
 * Implements AbsMessageView.Callback so message views send clicks, actions and item lookups back
 * here. Several callbacks, such as onReactionSelected, refreshUI and onTemplateEvent, have empty
 * bodies, and subclasses may override them.
 */
abstract class MMCommMsgListFragment : MMCommonMsgFragment(),
    AbsMessageView.Callback {

    /**
     * Built eagerly from messengerInst. It is also returned by getFragmentModules, so initModules
     * attaches it, and the messenger listener feeds it both GIF and preview-picture download
     * results.
     */
    private val gifDownloader: GifDownloader = GifDownloader(messengerInst)

    /**
     * Lazy and open, so a subclass can replace it. It is first built when getFragmentModules runs
     * from onViewCreated.
     */
    protected open val bizPreviewDownloader: BizPreviewDownloader by lazy {
        BizPreviewDownloader(messengerInst)
    }

    /**
     * Added in onViewCreated and removed in onDestroyView, so these callbacks only reach the
     * fragment while its view exists. Each one forwards into messageManager or into an open hook.
     */
    private val messengerUIListener: SimpleZoomMessengerUIListener = object : SimpleZoomMessengerUIListener() {
        override fun Indicate_DownloadGIFFromGiphyResultIml(
            result: Int,
            searchKey: String?,
            pos: String?,
            gifName: String?,
            filePath: String?,
            str: String?
        ) {
            // Hands the downloader the list currently shown, together with the result code and
            // file path; deciding which items are affected is left to GifDownloader.
            gifDownloader.onGifDownloaded(messageList, result, filePath, str)
        }

        override fun Indicate_EditMessageResultIml(
            reqID: String?,
            sessionId: String?,
            msgId: String?,
            serverTime: Long,
            result: Long,
            isFileChange: Boolean,
            messengerInst: MessengerInstance
        ) {
            // The edit result code is not checked here. onMessageUpdate reloads the message,
            // updating it if loadItem still finds it and removing it otherwise.
            messageManager.onMessageUpdate(sessionId, msgId)
        }

        override fun Indicate_RevokeMessageResult(
            reqId: String?,
            sessionId: String?,
            msgId: String?,
            logId: String?,
            result: Long,
            serverTime: Long,
            isFileUpload: Boolean,
            list: MutableList<String>?,
            extraInfo: Bundle?,
            messengerInst: MessengerInstance
        ) {
            // Goes through the open onMessageRevoked hook so subclasses can change it; the base
            // version only drops the item.
            onMessageRevoked(sessionId, msgId, serverTime)
        }

        override fun Notify_FetchHistoryMessagesByIDExpress(reqId: String?, sessionId: String?, msgIds: MutableList<String>?) {
            // The qualified this makes the call resolve to the fragment's open
            // fetchHistoryMessages, so subclass overrides apply.
            this@MMCommMsgListFragment.fetchHistoryMessages(sessionId, msgIds)
        }

        override fun On_DestroyGroup(info: IMProtos.ReducedGroupCallBackInfo) {
            val messageManager = messageManager
            // Joins the group id with its sub-group ids so that the parent session and every
            // sub-group session are removed in one call.
            val list = CollectionUtil.union(info.groupID, info.subGroupsList)
            messageManager.removeSessions(list)
        }

        override fun On_NotifyGroupDestroyV2(info: IMProtos.GroupCallBackInfo?) {
            // Unlike On_DestroyGroup above, this variant only removes sessions when info is
            // present and its result is 0.
            if (info != null && info.result == 0) {
                val messageManager = messageManager
                val list = CollectionUtil.union(info.groupID, info.subGroupsList)
                messageManager.removeSessions(list)
            }
        }

        override fun indicate_BuddyBlockedByIB(buddyJids: MutableList<String>?) {
            // A null or empty list returns early, so removeByBuddies never receives an empty list.
            if (buddyJids.isNullOrEmpty()) {
                return
            }
            messageManager.removeByBuddies(buddyJids)
        }

        override fun onConfirmPreviewPicFileDownloaded(
            reqId: String?,
            jid: String?,
            result: Long,
            fileIndex: Int
        ) {
            gifDownloader.onPreviewPicDownloaded(reqId, jid, fileIndex)
        }

        override fun onGroupAction(
            action: Int,
            groupAction: GroupAction?,
            curGroupId: String?,
            messengerInst: MessengerInstance
        ) {
            // The action int and curGroupId are not used. The decision is made from
            // groupAction.actionType in handleGroupAction, and a null groupAction is ignored.
            groupAction ?: return

            handleGroupAction(groupAction)
        }

        override fun onIndicateInfoUpdatedWithJID(jid: String?) {
            // Passes this fragment's messageList; updateBuddyInfo itself returns early for an
            // empty jid, an unknown buddy or an empty list.
            updateBuddyInfo(jid, messageList)
        }

        override fun onIndicateMessageReceived(sessionId: String?, msgId: String?, reqId: String?): Boolean {
            // Returns whatever the open hook returns; the base hook always returns false after
            // refreshing the item.
            return onMessageReceived(sessionId, msgId)
        }
    }


    /**
     * Refreshes displayed items when a shared space's properties change. Like the other listeners,
     * it is registered in onViewCreated and removed in onDestroyView.
     */
    private val sharedSpacesListener = object : SharedSpaceHelperUI.SharedSpacesUICallback {

        override fun NotifySharedSpacePropertyUpdate(
            evt: Int,
            resultInfo: IMProtos.SharedSpacesResultInfo?
        ) {
            // A null result is ignored; otherwise both the id and the new name are read only for
            // logging and lookup.
            resultInfo ?: return

            val updatedSharedSpaceId = resultInfo.sharedSpaceID
            val updatedName = resultInfo.propertyInfo.sharedSpacesName

            Logger.info(
                this@MMCommMsgListFragment.getLogTag(),
                "NotifySharedSpacePropertyUpdate updatedSharedSpaceId=$updatedSharedSpaceId updatedName$updatedName"
            )

            // Maps the shared-space id to a session id, then re-renders every listed item in that
            // session with isNewsMessage false. If nothing matches, nothing is updated.
            val sessionId = SelectionListBuilder.getSessionId(messengerInst, updatedSharedSpaceId)

            val matchedItems = messageList.filter { StringUtil.isSameString(sessionId, it.sessionId) }

            matchedItems.forEach { messageManager.updateItem(it, false) }
        }

    }

    /**
     * Handles robot and template message changes. Most callbacks pass isTemplate true to
     * onMessageUpdate, so only messages already held by messageManager are touched.
     */
    private val templateUIListener = object : ZoomMessageTemplateUI.SimpleZoomMessageTemplateUIListener() {

        override fun Notify_EditRobotMessage(sessionId: String?, msgId: String?) {
            messageManager.onMessageUpdate(sessionId, msgId, true)
        }

        override fun Notify_RevokeRobotMessage(
            sessionId: String?,
            msgId: String?,
            jidDo: String?,
            emId: String?
        ) {
            // removeItem needs both ids, so a revoke with either one missing is dropped.
            if (sessionId != null && msgId != null) {
                messageManager.removeItem(sessionId, msgId)
            }
        }

        override fun notifyCheckBoxsCommandResponse(
            sessionId: String?,
            msgId: String?,
            elmentId: String?,
            value: String?,
            success: Boolean
        ) {
            // A failed checkbox response is ignored, whereas the date picker, radio button and
            // time picker handlers below mark the element as failed.
            if (success) {
                messageManager.onMessageUpdate(sessionId, msgId, true)
            }
        }

        override fun notifyDatepickerCommandResponse(
            sessionId: String?,
            msgId: String?,
            elementId: String?,
            value: String?,
            success: Boolean
        ) {
            if (success) {
                messageManager.onMessageUpdate(sessionId, msgId, true)
            } else {
                // On failure the item must already be tracked, carry a template and contain an
                // element with elementId; if any of these is missing the method returns without
                // changes.
                if (sessionId == null) return
                if (msgId == null) return
                val messageItem = messageManager.findItem(sessionId, msgId)  ?: return
                val templateContent = messageItem.messageTemplate ?: return
                val element = templateContent.findDatePicker(elementId) ?: return

                // The failure flag is set on the element inside the existing item, and updateItem
                // re-renders that same instance with true instead of reloading the message.
                element.setFailed(true)
                messageManager.updateItem(messageItem, true)
            }
        }

        override fun notifyRadioButtonCommandResponse(
            sessionId: String?,
            msgId: String?,
            elementId: String?,
            value: String?,
            success: Boolean
        ) {
            if (success) {
                messageManager.onMessageUpdate(sessionId, msgId, true)
            } else {
                if (sessionId == null) return
                if (msgId == null) return
                val messageItem = messageManager.findItem(sessionId, msgId)  ?: return
                val templateContent = messageItem.messageTemplate ?: return
                val element = templateContent.findRadioButton(elementId) ?: return

                element.setFailed(true)
                messageManager.updateItem(messageItem, true)
            }
        }

        override fun notifyTextAreaCommandResponse(
            sessionId: String?,
            msgId: String?,
            elementId: String?,
            value: String?,
            success: Boolean
        ) {
            // Refreshes whether or not the command succeeded, subject to the isTemplate check in
            // onMessageUpdate.
            messageManager.onMessageUpdate(sessionId, msgId, true)
        }

        override fun notifyTimepickerCommandResponse(
            sessionId: String?,
            msgId: String?,
            elementId: String?,
            value: String?,
            success: Boolean
        ) {
            if (success) {
                messageManager.onMessageUpdate(sessionId, msgId, true)
            } else {
                if (sessionId == null) return
                if (msgId == null) return
                val messageItem = messageManager.findItem(sessionId, msgId)  ?: return
                val templateContent = messageItem.messageTemplate ?: return
                val element = templateContent.findTimePicker(elementId) ?: return

                element.setFailed(true)
                messageManager.updateItem(messageItem, true)
            }
        }

        override fun notify_EditLinkUnfuringMessage(sessionId: String?, linkMsgId: String?) {
            // The notified id is looked up as an XMPP guid, and the list item is then addressed by
            // that message's linkMsgID. For example, notifying guid G whose message has linkMsgID
            // L refreshes item L, not G.
            val zoomMessenger =  messengerInst.zoomMessenger ?: return
            val session = zoomMessenger.getSessionById(sessionId) ?: return
            val zoomMessage = session.getMessageByXMPPGuid(linkMsgId) ?: return
            val msgId = zoomMessage.linkMsgID
            messageManager.onMessageUpdate(sessionId, msgId, true)
        }

        override fun notify_RevokeLinkUnfuringMessage(sessionId: String?, linkMsgId: String?) {
            val zoomMessenger =  messengerInst.zoomMessenger ?: return
            val session = zoomMessenger.getSessionById(sessionId) ?: return
            val zoomMessage = session.getMessageByXMPPGuid(linkMsgId) ?: return
            val msgId = zoomMessage.linkMsgID
            // linkMsgID can be null, and removeItem requires non-null ids.
            if (sessionId != null && msgId != null) {
                messageManager.removeItem(sessionId, msgId)
            }
        }

        override fun Notify_SelectCommandResponse(success: Boolean, param: IMProtos.SelectParam?) {
            // orEmpty turns a missing param into non-null ids, so the null guards in
            // onMessageUpdate let it through; the findItem check for templates then decides
            // whether anything happens.
            val msgId = param?.messageId.orEmpty()
            val sessionId = param?.sessionId.orEmpty()
            messageManager.onMessageUpdate(sessionId, msgId, true)
        }

    }

    /**
     * The store that every callback, bus event and module writes to. It is read from onViewCreated
     * onward, so a subclass must have it ready by then.
     */
    protected abstract val messageManager: MessageDataManager

    /**
     * The items currently shown. The GIF downloader, the shared-space filter, the click handler
     * and updateBuddyInfo all read it.
     */
    protected abstract val messageList: List<MMMessageItem>

    /**
     * Top pin message data
     */
    internal open val topPinMessage: IMProtos.PinMessageInfo?
        get() = null


    /**
     * Assigned in onCreateView. Reading it earlier throws, because it is lateinit.
     */
    internal lateinit var binding: FragmentCommMsgBinding

    /**
     * No shown code assigns this, so getEmptyText returns null unless a subclass overrides it.
     */
    private var emptyTextResId: Int? = null

    /**
     * Also never assigned here. A null value makes initEmptyView fall back to the default empty
     * layout.
     */
    private var emptyLayoutResId: Int? = null

    /**
     * Inflated once from the view stub in initEmptyView and later bound by the QuickAccess
     * collector in initStateFlow.
     */
    private lateinit var emptyView: View

    /**
     * Filters bus events and locates the top pin. While it is null or empty, join-channel events
     * are not filtered by session.
     */
    internal var sessionId: String? = null

    /**
     * Backing value for the default isSingleMode; it stays false unless a subclass overrides the
     * method.
     */
    private var isSingleMode2: Boolean = false

    // State flow - loading
    protected val loadingState = MutableStateFlow(false)

    // State flow - List is visible
    protected val listVisibleState = MutableStateFlow(true)

    // State flow - List is empty
    protected val emptyState = MutableStateFlow(false)

    /**
     * Written by initTitleBar (on tablets) and onConfigurationChanged, and observed through the
     * title-bar closure for the lifetime of the view.
     */
    private val isTabletLandscape = MutableLiveData<Boolean>()


    /**
     * Uses viewLifecycleOwner, so it may only run once the view exists; onViewCreated calls it.
     * Any module that is also MessageDataAware receives messageManager in addition to being
     * attached.
     */
    private fun initModules() {
        val viewOwner = MMViewOwner(viewLifecycleOwner, null)
        getFragmentModules().forEach {
            it.attach(this, viewOwner)
            if (it is MessageDataAware) {
                it.setDataManager(messageManager)
            }
        }
    }

    private fun initEmptyView() {
        // The layout resource must be set before inflate. A subclass value wins, and otherwise the
        // default empty view is used.
        emptyView = binding.cmlVsEmpty.apply {
            layoutResource = getEmptyLayoutResId() ?: R.layout.zm_default_empty_view
        }.inflate()

        (emptyView as? TextView)?.let {
            getEmptyText()?.let { resId ->
                it.setText(resId)
            }
        }
    }

    private fun initSwipeRefresh() {
        binding.cmlSwipeRefresh.apply {
            setDistanceToTriggerSync(360)
            setOnRefreshListener {
                // The spinner is cleared here only when getMaxRefreshCount is non-zero. With the
                // base value of 0, this listener leaves isRefreshing unchanged.
                if (getMaxRefreshCount() != 0) {
                    this.isRefreshing = false
                }
            }
        }
    }

    /**
     * Starts three collectors through launchInFragment. It reads emptyView and binding, so it has
     * to run after onCreateView, which is why onViewCreated calls it.
     */
    private fun initStateFlow() {
        // Initialize QuickAccess
        launchInFragment(this) {
            // Combines list visibility with the loading flag through the closure and binds the
            // combined result to emptyView and the list view.
            listVisibleState.combine(
                loadingState,
                MMCommMsgListFragmentInitStateFlowClosure1x1()
            ).bindQuickAccess(
                emptyView,
                binding.cmlListView
            )
        }

        launchInFragment(this) {
            // emptyState drives list visibility inversely: when emptyState becomes true,
            // listVisibleState becomes false, and the combined flow above sees the change.
            emptyState.collect { listVisibleState.value = !it }
        }

        // Initialize RefreshView
        launchInFragment(this) {
            // Every loadingState value is passed to RefreshStateCollector for this fragment.
            loadingState.collect(RefreshStateCollector(this@MMCommMsgListFragment))
        }
    }

    /**
     * Always returns false. It is supplied to the menu config as its hidden checker.
     */
    private fun isFragmentHidden(): Boolean {
        return false
    }

    /**
     * Picks a menu mode, and single mode is checked before starred. In single mode a thread
     * comment gives 54 and any other item gives 51. Outside single mode a starred item gives 42,
     * and everything else gives 0, which shows nothing. A null item or a null menuConfig also
     * shows nothing.
     */
    private fun showContextMenu(item: MMMessageItem?) {
        item ?: return
        val theMode = when {
            isSingleMode() -> {
                if (item.isThreadComment) 54 else 51
            }
            item.isStarred -> {
                42
            }
            else -> 0
        }
        when (theMode) {
            0 -> return
        }
        menuConfig?.showMenu(this, theMode, item)
    }

    /**
     * Does nothing without a messenger. The bundle carries the source session and message ids, and
     * isMessageMoreOne is true only when the item holds more than one file.
     */
    private fun forwardMessage(messageItem: MMMessageItem) {
        val zoomMessenger = messengerInst.zoomMessenger
        zoomMessenger ?: return
        val bundle = Bundle()
        bundle.putString("forward_session_id", messageItem.sessionId)
        bundle.putString("forward_message_id", messageItem.messageId)
        val isMessageMoreOne = messageItem.messageFiles.size > 1
        ForwardDialogHelper.show(
            this,
            bundle,
            ContactsFilterHelper.createFilter(
                zoomMessenger,
                messageItem
            ),
            false,
            zoomMessenger.isEnableMyNotes,
            0,
            true,
            117,
            false,
            isMessageMoreOne,
            messageItem.sessionId,
            messageItem.messageId,
            null
        )
    }

    /**
     * fragmentManager is null when the fragment is not attached, and in that case no dialog is
     * shown.
     */
    private fun showNavDialog(jid: String?, link: String?) {
        fragmentManager?.let {
            navContext.navDialogController.showSuspiciousLinkDialog(it, jid, link)
        }
    }

    /**
     * Open so subclasses can adjust the options. It registers six exclusive rules, each pairing a
     * list of option codes with a set of codes. It hides 51, 54 and 72, the first two being the
     * modes showContextMenu requests. It also adds a provider that ignores its argument and always
     * adds the jump-to-message item 297.
     */
    protected open fun initMenuOptions() {
        getMenuHost().getOptionConfig().apply {
            setEnabled(true)
            addExclusiveRule(
                listOf(
                    0,
                    1,
                    35,
                    34
                ), setOf(
                    18, 21
                )
            )
            addExclusiveRule(
                listOf(
                    60,
                    59
                ), setOf(
                    18, 21
                )
            )
            addExclusiveRule(
                listOf(
                    10,
                    11
                ), setOf(
                    9,
                    19,
                    57
                )
            )
            addExclusiveRule(
                listOf(
                    4,
                    5,
                    27,
                    28
                ), setOf(
                    9,
                    27,
                    30
                )
            )
            addExclusiveRule(
                listOf(
                    2,
                    57,
                    3,
                    56
                ), setOf(
                    9
                )
            )
            addExclusiveRule(
                listOf(
                    33,
                    32
                ), setOf(
                    27,
                    30
                )
            )
            getHiddenOptions().add(51)
            getHiddenOptions().add(54)
            getHiddenOptions().add(72)
            getExtraOptionProviders().add { _ ->
                MenuItem(
                    getString(R.string.zm_mm_jump_to_message_210513),
                    297
                )
            }
        }
    }

    /**
     * Builds the config only while menuConfig is null, so later calls keep the first one.
     * isSingleMode is read once at build time, and the forward, jump and nav-dialog actions call
     * back into this fragment.
     */
    override fun initMenuConfig() {
        if (menuConfig == null) {
            menuConfig = MenuConfigBuilder(this).apply {
                enableCopy().enableReply().enableShare().enableDelete().enableOpenLink().setNavDialogProvider { messageId, sessionId ->
                    navDialog(messageId, sessionId)
                }.enablePin().setHiddenChecker { isFragmentHidden() }.enableStar().enableMarkUnread().enableCopyLink().enableTranslate().setForwardAction { msg ->
                    forwardMessage(msg)
                }.setSingleMode(isSingleMode()).setJumpAction { msg ->
                    jumpToMessage(msg)
                }.setReactionCallbacks(
                    MMCommMsgListFragmentInitMenuConfigClosure5(this@MMCommMsgListFragment),
                    MMCommMsgListFragmentInitMenuConfigClosure6(this@MMCommMsgListFragment)
                ).setRemoveReactionCallback(MMCommMsgListFragmentInitMenuConfigClosure7(this@MMCommMsgListFragment))
            }.build()
        }
    }


    /**
     * On tablets, closing is routed through the fragment manager of type 1, and nothing happens if
     * that manager is null. On other devices the fragment finishes itself.
     */
    open fun closeRoute() {
        if (ZmDeviceUtils.isTabletNew(activity)) {
            getFragmentManagerByType(1)?.let {
                FragmentRouter.route("route_action",
                    "fragment_route_close",
                    it,
                    "tablet_chats_fragment_route")
            }
        } else {
            finishFragment(true)
        }
    }

    /**
     * Open; an override that adds modules should still include these two, or their download
     * results will not be attached to the view lifecycle.
     */
    protected open fun getFragmentModules(): ArrayList<MMFragmentModule> {
        return arrayListOf(gifDownloader, bizPreviewDownloader)
    }

    override fun onReactionSelected(reactionLabel: Int) {
    }

    override fun getMenuConfig() : ChatMenuSupport? {
        return menuConfig
    }

    protected open fun getEmptyText(): Int? {
        return emptyTextResId
    }

    protected open fun getEmptyLayoutResId(): Int? {
        return emptyLayoutResId
    }

    /**
     * Returns null as soon as either id is null, without querying the manager.
     */
    override fun findMessageItem(sessionId: String?, msgId: String?): MMMessageItem? {
        return messageManager.findItem(sessionId ?: return null, msgId ?: return null)
    }


    /**
     * Read by the swipe-refresh listener; the base value 0 keeps that listener from clearing the
     * spinner.
     */
    protected open fun getMaxRefreshCount(): Int {
        return 0
    }

    /**
     * 是否为单聊模式
     */
    open fun isSingleMode(): Boolean {
        return isSingleMode2
    }

    /**
     * Declares only the star-click action. handle opens the context menu for the item and returns
     * false.
     */
    override fun createItemActionHandler(): MessageItemActionHandler {
        return object : MessageItemActionHandler() {
            override fun getSupportedActions(): List<MessageItemAction> {
                return listOf(MessageItemAction.MessageItemClickStar)
            }

            override fun handle(
                fragment: Fragment,
                bus: AbsMessageView.Callback,
                action: MessageItemAction,
                data: MessageItemData,
            ): Boolean {
                showContextMenu(data.getMessageItem())
                return false
            }
        }
    }


    /**
     * initTitleBar receives the new binding directly because the field is not assigned yet.
     * initEmptyView runs after the assignment because it reads binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        FragmentCommMsgBinding.inflate(inflater, container, false).let {
            initTitleBar(it)
            binding = it
        }
        initEmptyView()
        initSwipeRefresh()
        return binding.root
    }

    /**
     * Returns the subclass's list on every call, so the handler always sees current items, and
     * message filtering is turned off.
     */
    override fun createClickHandler(): ClickMessageHandler {
        return object : CommClickMessageHandler(this) {
            override fun getMessageList(): List<MMMessageItem> {
                return this@MMCommMsgListFragment.messageList
            }

            override fun isMessageFilterEnabled(): Boolean {
                return false
            }
        }
    }

    /**
     * The order matters: state flows need the emptyView inflated in onCreateView, modules need
     * viewLifecycleOwner, and menus are built before listeners can start calling back. Every
     * registration here has a matching removal in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStateFlow()
        initModules()
        initMenus()
        EventBusHelper.getInstance().register(this)
        messengerUIListener.let {
            messengerInst.messengerUIListenerMgr.addListener(it)
        }

        messengerInst.getSharedSpaceHelperUI().addListener(sharedSpacesListener)
        messengerInst.getMessageTemplateUI().addListener(templateUIListener)
    }

    /**
     * Removes exactly what onViewCreated added, so recreating the view does not register the same
     * listener twice.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.getInstance().unregister(this)
        messengerUIListener.let {
            messengerInst.messengerUIListenerMgr.removeListener(it)
        }
        messengerInst.getSharedSpaceHelperUI().removeListener(sharedSpacesListener)
        messengerInst.getMessageTemplateUI().removeListener(templateUIListener)
    }

    /**
     * Used as the nav-dialog provider in initMenuConfig.
     */
    protected fun navDialog(messageId: String?, sessionId: String?): NavDialog {
        return navContext.navDialogController.createDialog(messageId, sessionId)
    }

    protected open fun initMenus() {
        initMenuOptions()
        initMenuConfig()
    }

    /**
     * A null sheet is ignored. The sheet is shown on the child fragment manager, tagged with its
     * class name.
     */
    override fun showLinkActionSheet(sessionId: String, linkId: String) {
        val dialog: BottomSheetDialogFragment? =
            navContext.navDialogController.createLinkBottomSheet(sessionId, linkId)
        if (dialog != null) {
            dialog.show(childFragmentManager, dialog.javaClass.name)
        }
    }

    /**
     * Menu items come from the abstract getContextMenuItems, so each subclass decides what the
     * long-press menu contains.
     */
    override fun createContextMenuHandler(): ContextMenuHandlerBase {

        return object : MMCommMsgListContextMenuHandler(this, menuConfig, getMenuHost()) {
            override fun createMenuItems(activity: FragmentActivity, msgItem: MMMessageItem?): ArrayList<MenuItem> {
                return this@MMCommMsgListFragment.getContextMenuItems(activity, msgItem)
            }

        }
    }

    /**
     * The session-change callback does nothing and getMessageItems returns null, leaving list
     * handling to messageManager.
     */
    override fun createMessageHandler(): MessageHandler {
        return object : CommMessageHandler(this) {

            override fun onSessionChanged(hostSessionId: String?) {

            }

            override fun getMessageItems(): List<MMMessageItem>? {
                return null
            }
        }
    }

    /**
     * Item creation goes through the manager so that it stays consistent with the items the
     * manager already holds.
     */
    override fun createMessageItem(message: ZoomMessage): MMMessageItem? {
        return messageManager.createItem(message)
    }

    override fun onMessageAction(action: MessageItemAction?, data: MessageActionData): Boolean {
        return messageActionHandler.handle(action, data)
    }

    override fun onTemplateEvent(event: Event<TemplateData>) {

    }

    /**
     * Skips everything when the jid is empty, the buddy is unknown or the list is empty. For every
     * item sent from the jid, group messages and non-bot messages are named from the buddy alone,
     * while direct bot messages also pass the cached buddy of the item's session. The avatar path
     * is copied, and the item is re-rendered with true.
     */
    fun updateBuddyInfo(jid: String?, messageList: List<MMMessageItem>) {
        if (StringUtil.isEmptyOrNull(jid)) return
        val robot = messengerInst.zoomMessenger?.getBuddyWithJID(jid) ?: return
        if (CollectionUtil.isEmpty(messageList)) return
        messageList.forEach {
            if (StringUtil.isSameString(it.fromJid, jid)) {
                if (it.isGroupMessage || !it.isBotMessage()) {
                    it.setSenderName(AvatarNameUtil.getName(robot, null))
                } else {
                    it.setSenderName(AvatarNameUtil.getName(robot, messengerInst.getBuddyMetaCache().getBuddyByJid(it.sessionId, true)))

                }
                it.fromContact?.avatarPath = robot.localPicturePath
                updateMessageItem(it, true)
            }
        }
    }

    override fun refreshUI() {
    }

    /**
     * block runs only when the messenger, the session for this fragment's sessionId and its top
     * pin all exist; otherwise nothing is called.
     */
    protected fun withTopPinMessage(block: (IMProtos.PinMessageInfo) -> (Unit)) {
        messengerInst.zoomMessenger?.let{ zoomMessenger ->
                zoomMessenger.findSessionById(sessionId)?.let { session ->
                session.topPinMessage?.let { message ->
                    block(message)
                }
            }
        }
    }
    /**
     * Looks up the session of the item itself, not the fragment's sessionId. Equal server times
     * are the only test used.
     */
    fun isTopPinMessage(messageItem: MMMessageItem?): Boolean {
        if (messageItem == null) return false
        val pinMessageInfo = messengerInst.zoomMessenger?.getSessionById(messageItem.sessionId)?.topPinMessage
        return messageItem.serverSideTime == pinMessageInfo?.message?.svrTime
    }

    /**
     * 点击跳转
     */
    protected open fun jumpToMessage(msg: MMMessageItem) {
        ServiceLocator.getInstance().getService(IIMChatService::class.java)?.commonMsgListItemJumpToMessage(requireActivity(), msg, false)
    }

    protected open fun handleGroupAction(action: GroupAction) {
        val groupId = action.groupId ?: return
        when (action.actionType) {
            4 -> {
                if (action.isMeInBuddies) {
                    messageManager.removeSessions(
                        CollectionUtil.union(
                            groupId,
                            action.subGroupIds
                        )
                    )
                }
            }
            5 -> {
                val zoomMessenger = messengerInst.zoomMessenger ?: return
                val myself = zoomMessenger.myself ?: return
                if (StringUtil.isSameString(myself.jid, action.actionOwnerId)) {
                    messageManager.removeSessions(
                        CollectionUtil.union(
                            groupId,
                            action.subGroupIds
                        )
                    )
                }
            }
        }
    }

    /**
     * Recomputed on every configuration change; the title-bar observer reacts to the new value.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isTabletLandscape.value = ZmDeviceUtils.isTabletNew(context)
                && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds fragment results to fragmentResultTargetId before any view is created.
        FragmentResultBinder.bind(this, fragmentResultTargetId)
    }

    /**
     * Back and close both call closeRoute. On tablets the bar is restyled and the initial
     * landscape flag is set, while on phones the LiveData stays unset until a configuration
     * change. The observer is tied to viewLifecycleOwner, so it stops with the view.
     */
    private fun initTitleBar(binding: FragmentCommMsgBinding) {
        with(binding) {
            txtTitle.setText(getTitleResId())
            btnBack.setOnClickListener { closeRoute() }
            btnClose.setOnClickListener { closeRoute() }

            MMCommMsgListFragmentInitTitleBarClosure3(binding).let {
                isTabletLandscape.observe(viewLifecycleOwner, FunctionObserver(it))
            }

            if (ZmDeviceUtils.isTabletNew(ZmBaseApplication.getAppContext())) {
                panelTitleBar.setBackgroundColor(resources.getColor(R.color.zm_white, null))
                txtTitle.setTextColor(resources.getColor(R.color.zm_v2_txt_primary, null))
                btnBack.setImageDrawable(resources.getDrawable(R.drawable.zm_ic_back_tablet, null))
                isTabletLandscape.value = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            }
        }
    }

    /**
     * Same routing as closeRoute, but not open, so subclass overrides of closeRoute do not change
     * dismiss.
     */
    override fun dismiss() {
        if (ZmDeviceUtils.isTabletNew(activity)) {
            getFragmentManagerByType(1)?.let {
                FragmentRouter.route("route_action",
                    "fragment_route_close",
                    it,
                    "tablet_chats_fragment_route")
            }
        } else {
            finishFragment(true)
        }
    }

    /**
     * Returns early for a missing session, an empty id list or a missing context. For each id, an
     * item that loadItem cannot build is skipped. An item that passes shouldHandleMessage but is
     * not loaded yet has a load requested, and is then updated with false either way.
     */
    open fun fetchHistoryMessages(sessionId: String?, msgIds: List<String>?) {
        if (sessionId == null || sessionId.isEmpty() || msgIds.isNullOrEmpty()) {
            return
        }
        val currentContext = context

        currentContext ?: return


        for (msgId in msgIds) {
            if (StringUtil.isEmptyOrNull(msgId)) {
                continue
            }
            val message = messageManager.loadItem(sessionId, msgId)
            message ?: continue

            if (shouldHandleMessage(message)) {
                if (!message.isLoaded) {
                    MessengerUtils.loadMessage(
                        currentContext, messengerInst, sessionId,
                        msgId, message.threadId, message.threadTime
                    )
                }
                updateMessageItem(message, false)
            }
        }
    }

    /**
     * Open filter for fetchHistoryMessages; the base version accepts every item.
     */
    open fun shouldHandleMessage(messageItem: MMMessageItem): Boolean {
        return true
    }

    override fun updateMessageItem(item: MMMessageItem, isNewsMessage: Boolean) {
        messageManager.updateItem(item, isNewsMessage)
    }

    /**
     * Removes by messageXMPPId rather than messageId, and an item without a session or XMPP id is
     * left alone.
     */
    override fun removeMessageItem(item: MMMessageItem) {
        val manager = messageManager
        val itemSessionId = item.sessionId ?: return
        val messageId = item.messageXMPPId ?: return
        manager.removeItem(itemSessionId, messageId)
    }

    /**
     * Refreshes without the template check, so a message that loadItem cannot build is removed.
     * The result is returned by onIndicateMessageReceived.
     */
    open fun onMessageReceived(sessionId: String?, msgId: String?): Boolean {
        messageManager.onMessageUpdate(sessionId, msgId)
        return false
    }
    /**
     * Missing ids return without changes; serverTime is not used in the base version.
     */
    open fun onMessageRevoked(sessionId: String?, msgId: String?, serverTime: Long) {
        messageManager.removeItem(sessionId ?: return, msgId ?: return)
    }

    /**
     * A protected extension so the listener objects above can call it on messageManager. For
     * example, with isTemplate true and the item not tracked, nothing happens; with isTemplate
     * false and loadItem returning null, the item is removed.
     */
    protected fun MessageDataManager.onMessageUpdate(sessionId: String?, msgId: String?, isTemplate: Boolean = false) {
        if (sessionId == null) return
        if (msgId == null) return

        if (isTemplate && findItem(sessionId, msgId) == null) return

        val messageItem = loadItem(sessionId, msgId)
        when {
            messageItem != null -> updateItem(messageItem, false)
            else -> removeItem(sessionId, msgId)
        }
    }

    protected abstract fun getTitleResId(): Int

    abstract fun getContextMenuItems(activity: FragmentActivity, messageItem: MMMessageItem?): ArrayList<MenuItem>

    companion object {
        private const val TAG = "MMCommMsgListFragment"
    }

    @Subscribe
    fun onJoinChannelEvent(event: JoinChannelEvent){
        // Only acts while the fragment is added and resumed. With a sessionId set, events for
        // other sessions are dropped; with no sessionId, any event is handled.
        if (isAdded && isResumed) {
            if (sessionId.isNullOrEmpty().not()) {
                val messageItem = event.getMessageItem()
                if(sessionId != messageItem?.sessionId){
                    return
                }
            }

            ServiceLocator.getInstance().getService(IIMChatService::class.java)?.showJoinPublicChannelByPreview(this,
                event.getChannel())
        }
    }
    @Subscribe
    open fun onOpenLinkEvent(event: OpenLinkEvent) {
        // Ignored unless the fragment is added and resumed; an empty link is also ignored.
        if (isAdded && isResumed) {
            val link = event.getLink()
            if (TextUtils.isEmpty(link)) {
                return
            }
            navContext.navDialogController.showLinkDialog(this, sessionId, link)
        }
    }
    @Subscribe
    open fun onSuspiciousLinkEvent(event: SuspiciousLinkEvent?) {
        // Skipped when not resumed, when the event is missing or when another subscriber has
        // already handled it.
        if (!isAdded || !isResumed) {
            return
        }
        if (event == null || event.handled) {
            return
        }
        val zoomMessenger =  messengerInst.zoomMessenger
            ?: return
        // The warning dialog appears only when the messenger flags the link and the stored
        // per-user flag is false, which it also is when the flag is unset.
        val shouldRemid = zoomMessenger.isSuspiciousWhenOpenLink(event.url, event.jid)
        val needRemid = PreferenceUtil.readBooleanValue(
            MessengerUtils.getUserKey("FTE_SUSPICIOUS_LINK_REMIND",
                messengerInst),
            false)
        if (shouldRemid && !needRemid) {
            showNavDialog(event.jid, event.url)
        } else {
            // Otherwise, deep links open through the link handler. The DeepLinkHelper checks stop
            // at the first one that accepts the URL, and if none does, the URL is opened directly.
            when {
                messengerInst.isDeepLink(event.url) -> {
                    getLinkHandler().openDeepLink(event.url)
                }

                DeepLinkHelper.handleInternalLink(messengerInst, event.url) || DeepLinkHelper.handleMeetingLink(event.url)
                        || DeepLinkHelper.handleZoomLink(event.url)
                        || DeepLinkHelper.handleAppLink(event.url) -> {
                }

                else -> {
                    LinkOpenHelper.openUrl(context, event.url)
                }
            }
        }
        // Set in both branches, so any later subscriber that checks handled will skip the event.
        event.handled = true
    }

    @Subscribe
    fun onMessageSyncEvent(event: MessageSyncEvent?) {
        // Checks only isAdded, not isResumed, so items are reloaded while the fragment is in the
        // background too.
        if (isAdded && event != null) {
            messageManager.reloadItem(event.sessionId, event.messageId, true)
        }
    }

    @Subscribe
    fun onFileActionEvent(zmFileAction: ZmFileActionEvent) {
        val sessionId = zmFileAction.getSessionId()
        val msgId = zmFileAction.getMessageId()
        val actionId = zmFileAction.getAction()
        // Events for other sessions are ignored. Actions 1, 2 and 3 refresh already-tracked items
        // through the template check, and other actions do nothing.
        if (!StringUtil.isEqual(sessionId, this.sessionId)) {
            return
        }
        when (actionId) {
            1, 2, 3 -> messageManager.onMessageUpdate(sessionId, msgId, true)
        }
    }

    @Subscribe
    open fun onJumpEvent(event: JumpToMessageEvent) {
        // Acts only while added and resumed, through the same chat-service call as jumpToMessage.
        if(isAdded && isResumed){
            ServiceLocator.getInstance().getService(IIMChatService::class.java)?.commonMsgListItemJumpToMessage(requireActivity(), event.getMessageItem(), false)
        }
    }

}
