/*
 * Shows a RecyclerView list of recently sent messages, grouped under day title rows, with a
 * view-more footer that drives paging. addMessages sorts the incoming DraftSentMessage entries and
 * inserts date titles. It then merges them with the current items by key, moves the single shared
 * footer item to the end and hands the list to the ZMAsyncListDiffer. getItemCount,
 * getItemViewType and onBindViewHolder all read that differ's current list. Footer state lives in
 * loadMoreEnabled, isLoading and showLoadMore; the setters change it, and it is read when the
 * footer is bound or clicked. Message rows pull session, buddy and group details from
 * ZoomMessenger each time they bind.
 */
package us.zoom.zimmsg.draft.sentmessage

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.belrozo.videobox.view.AvatarView
import com.belrozo.videobox.view.EmojiTextView
import us.zoom.proguard.AvatarDataFactory
import us.zoom.proguard.AvatarNameUtil
import us.zoom.proguard.ContactStatus
import us.zoom.proguard.DraftSentMessage
import us.zoom.proguard.FontStyleHelper
import us.zoom.proguard.FooterDataItem
import us.zoom.proguard.ItemState
import us.zoom.proguard.ListItem
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageContentItem
import us.zoom.proguard.MessageHeaderItem
import us.zoom.proguard.MessengerApp
import us.zoom.proguard.SentMessageInfo
import us.zoom.proguard.StringUtil
import us.zoom.proguard.TimeFormatUtils
import us.zoom.uicommon.widget.recyclerview.ZMAsyncListDiffer
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZmMessengerHolder
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger
import us.zoom.zmsg.view.ZMSimpleEmojiTextView
import us.zoom.zmsg.view.ZmSessionBriefInfoTitleView
import us.zoom.zmsg.view.mm.MMMessageItem
import us.zoom.zmsg.view.mm.MMZoomGroup
import kotlin.math.abs

class RecentSentMessagesAdapter(
    private val mContext: Context
) : RecyclerView.Adapter<RecentSentMessagesAdapter.BaseViewHolder<out ListItem>>() {

    companion object {
        const val TAG = "MMRecentSentMessagesAdapter"
    }

    /**
     * Owns the displayed list; items, counts and binding all read differ.currentList rather than a
     * local copy.
     */
    private val differ = ZMAsyncListDiffer(this, SentMessageDiffCallback())
    /**
     * Receives the SentMessageInfo of a tapped message row; a null listener makes taps do nothing.
     */
    var mOnItemEventListener: OnItemEventListener? = null

    /**
     * Called from the footer click only while loading is enabled and not already in progress.
     */
    private var loadMoreListener: OnLoadMoreListener? = null

    // 控制是否启用加载更多功能
    private var loadMoreEnabled = true
    /**
     * Changed through setLoading, which rejects a call that would leave the value unchanged;
     * FooterViewHolder.bind shows the progress bar from it.
     */
    private var isLoading = false

    /**
     * Read by FooterViewHolder.bind to show or hide the load-more panel.
     */
    private var showLoadMore = true

    /**
     * One footer instance reused for the adapter's lifetime: setLoading and setLoadMoreEnabled
     * change its text in place, and addMessages finds it in the list by equality to move it to the
     * end.
     */
    private val loadMoreItem =
        FooterDataItem(mContext.getString(R.string.zm_btn_view_more))

    val items: List<ListItem>
        get() = differ.currentList

    /**
     * Counts title rows, message rows and the footer, since all three live in the differ's list.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The value must match a branch of onCreateViewHolder, because onBindViewHolder casts the
     * holder by item class: MessageContentItem needs TitleViewHolder (2), MessageHeaderItem needs
     * SentMessageViewHolder (1) and FooterDataItem needs FooterViewHolder (4).
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    private fun onItemClicked(holder: SentMessageViewHolder, adapter: RecentSentMessagesAdapter, view: View) {
        // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) while a change is pending, so
        // the range check stops a tap from indexing outside the list.
        if (holder.bindingAdapterPosition >= 0 && holder.bindingAdapterPosition < adapter.items.size &&
            adapter.items[holder.bindingAdapterPosition] is MessageHeaderItem
        ) {
            // Only message rows report clicks; the listener receives the session and message ids
            // built in addMessages.
            adapter.mOnItemEventListener?.onItemClicked((adapter.items[holder.bindingAdapterPosition] as MessageHeaderItem).info)
        }
    }

    fun submitList(newList: List<ListItem>) {
        // Replaces the whole list; callers normally go through addMessages so that date titles and
        // the trailing footer are present.
        differ.submitList(newList)
    }

    fun setShowLoadMore(isShowLoadMore: Boolean) {
        showLoadMore = isShowLoadMore
        // Rebinds the last position, which addMessages keeps as the footer, so the panel
        // visibility is reapplied.
        notifyItemChanged(getItemCount() - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<out ListItem> {
        return when (viewType) {
            // Date title row: a plain single-line TextView built in code instead of inflated.
            2 -> {
                TitleViewHolder(
                    TextView(mContext).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        textSize = 14f
                        setTextColor(
                            ResourcesCompat.getColor(
                                context.resources,
                                R.color.zm_v2_txt_primary,
                                null
                            )
                        )
                        maxLines = 1
                    }
                )
            }
            1 -> {
                val itemView = LayoutInflater.from(mContext).inflate(
                    R.layout.zm_mm_draft_item_view,
                    parent,
                    false
                )
                SentMessageViewHolder(
                    itemView,
                ).apply {
                    // The listener reads the holder's position at tap time, so a recycled holder
                    // reports the item it currently shows.
                    itemView.setOnClickListener {
                        onItemClicked(this, this@RecentSentMessagesAdapter, it)
                    }
                }
            }
            4 -> {
                // Inflated without a parent, so match-parent width is set by hand on the next
                // line.
                @SuppressLint("InflateParams") val footerView = View.inflate(mContext, R.layout.zm_list_load_more_footer, null)
                footerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                FooterViewHolder(footerView)
            }
            else -> BaseViewHolder(
                View(mContext).apply {
                    // Fallback for unknown view types: a zero-size view whose base bind does
                    // nothing.
                    layoutParams = ViewGroup.LayoutParams(0, 0)
                }
            )
        }
    }

    /**
     * 切换加载状态并更新底部文字
     */
    fun setLoading(loading: Boolean) {
        // xor is false when the requested state equals the current one, so a repeated
        // setLoading(true) or setLoading(false) is logged and ignored.
        if (!(isLoading xor loading)) {
            Logger2.warn(TAG, "loading state hasn't ended up.")
            return
        }
        if (loading) {
            val loadingText = mContext.getString(R.string.zm_msg_loading)
            loadMoreItem.text = loadingText
        } else {
            val btnViewMoreText = mContext.getString(R.string.zm_btn_view_more)
            loadMoreItem.text = btnViewMoreText
        }
        // Skips the refresh when the list is empty, since the footer is then not on screen.
        if (items.isNotEmpty()) {
            differ.notifyItemUpdated(loadMoreItem)
        }
        // Stored after the notification; FooterViewHolder.bind reads this flag for the progress
        // bar and onFooterClick reads it to block repeat requests.
        this.isLoading = loading
    }

    override fun onBindViewHolder(holder: BaseViewHolder<out ListItem>, position: Int) {
        when {
            // Dispatches on the item's class; a holder of the wrong type here would throw on the
            // cast, so getItemViewType must agree.
            items[position] is MessageContentItem -> {
                (holder as TitleViewHolder).bind(items[position] as MessageContentItem)
            }
            items[position] is MessageHeaderItem -> {
                (holder as SentMessageViewHolder).bind(items[position] as MessageHeaderItem)
            }
            items[position] is FooterDataItem -> {
                (holder as FooterViewHolder).bind(items[position] as FooterDataItem)
            }
            else -> {
                // Reached only for item classes this adapter does not build.
                Logger2.warn(TAG, "no matched data in list.")
            }
        }
    }

    // 设置加载更多监听器
    fun setLoadMoreListener(listener: OnLoadMoreListener) {
        this.loadMoreListener = listener
    }

    fun addMessages(msgs: List<DraftSentMessage>) {
        // Appends to the current list rather than replacing it.
        addMessages(msgs, false)
    }

    fun addMessages(msgs: List<DraftSentMessage>, isRefreshed: Boolean) {
        Logger2.info(TAG, "start to add messages")

        // An empty batch leaves the list and footer untouched.
        if (msgs.isEmpty()) {
            Logger2.info(TAG, "empty msgs.")
            return
        }
        // Groups are built in comparator order, so day titles appear only where the sorted times
        // change day.
        val sortedMsgs = msgs.sortedWith(RecentMessageComparator<DraftSentMessage>())

        val list = mutableListOf<ListItem>()
        // Index into sortedMsgs, used to compare each message's day with the message before it.
        var i = 0
        var isAddToday = false
        var isAddYesterday = false
        for (m in sortedMsgs) {
            // The Today and Yesterday branches each fire once; later messages from those days fall
            // through to the else branch, where the previous message is on the same day, so no
            // extra title is added.
            when {
                TimeFormatUtils.isToday(m.message.messageTime) && !isAddToday -> {
                    isAddToday = true
                    list.add(MessageContentItem(mContext.getString(R.string.zm_lbl_today_196942)))
                }
                TimeFormatUtils.isYesterday(m.message.messageTime) && !isAddYesterday -> {
                    isAddYesterday = true
                    list.add(MessageContentItem(mContext.getString(R.string.zm_lbl_yesterday_196942)))
                }
                else -> {
                    // Example: two messages from the same earlier day give 0 days between them and
                    // share one title; a third from three days before gives abs 3 ≥ 1 and gets its
                    // own title.
                    if (i > 0 && abs(TimeFormatUtils.daysBetween(sortedMsgs[i-1].message.messageTime, m.message.messageTime)) >= 1) {
                        list.add(
                            MessageContentItem(
                                TimeFormatUtils.formatDateWithYear(mContext, m.message.messageTime)
                            )
                        )
                    } else if (i == 0){
                        list.add(
                            MessageContentItem(
                                TimeFormatUtils.formatDateWithYear(mContext, m.message.messageTime)
                            )
                        )
                    }
                }
            }

            // Each message becomes a header row whose SentMessageInfo carries the ids passed back
            // on click.
            list.add(
                MessageHeaderItem(
                    SentMessageInfo(
                        sessionId = m.sessionId,
                        serverMsgId = m.serverMsgId,
                        version = m.version,
                        loadMoreMsgId = m.loadMoreMsgId,
                        loadMoreVersion = m.loadMoreVersion
                    ),
                    m.message,
                    m.content
                )
            )

            i++
        }

        if (list.isEmpty()) {
            return
        }

        // A refresh drops the current items and shows only this batch, deduplicated by key, plus
        // the footer.
        if (isRefreshed) {
            val uniqueItems = mutableListOf<ListItem>()
            val seenIds = hashSetOf<String>()
            list.forEach { item ->
                if (seenIds.add(item.key)) {
                    uniqueItems.add(item)
                }
            }

            // Keeps the footer as the last item whether or not it was already in the list.
            if (uniqueItems.contains(loadMoreItem)) {
                uniqueItems.remove(loadMoreItem)
                uniqueItems.add(loadMoreItem)
            } else {
                uniqueItems.add(loadMoreItem)
            }

            submitList(uniqueItems)
            return
        }

        // Old items come first, so for a duplicate key the item already shown is kept and the new
        // one is dropped.
        val combinedList = items + list

        val uniqueItems = mutableListOf<ListItem>()
        val seenIds = hashSetOf<String>()
        combinedList.forEach { item ->
            if (seenIds.add(item.key)) {  // Set.add() 返回 true 表示元素不存在（已添加）
                uniqueItems.add(item)
            }
        }

        // The old list ends with the footer, so after concatenation it sits between old and new
        // items. Example: [H1, M1, F] + [M2] gives [H1, M1, F, M2], and moving F gives [H1, M1,
        // M2, F].
        if (uniqueItems.contains(loadMoreItem)) {
            uniqueItems.remove(loadMoreItem)
            uniqueItems.add(loadMoreItem)
        } else {
            uniqueItems.add(loadMoreItem)
        }

        submitList(uniqueItems)
    }

    fun clearItems() {
        // Empties the differ's list, footer included; the next addMessages adds the footer again.
        differ.clear()
    }

    /**
     * 设置是否启用加载更多功能
     */
    fun setLoadMoreEnabled(enabled: Boolean) {
        // Same no-change guard as setLoading: enabling twice or disabling twice is logged and
        // ignored.
        if (!(loadMoreEnabled xor enabled)) {
            Logger2.warn(TAG, "loading enabled has been $enabled.")
            return
        }

        if (enabled) {
            // Forces isLoading to true so that setLoading(false) passes its xor guard, resets the
            // footer text to view more and leaves isLoading false.
            isLoading = true
            setLoading(false)
        } else {
            // While disabled, the footer shows the end-of-list text, and onFooterClick ignores
            // taps.
            val endText = mContext.getString(R.string.zm_recycler_load_end_296308)
            loadMoreItem.text = endText
        }

        if (items.isNotEmpty()) {
            differ.notifyItemUpdated(loadMoreItem)
        }

        // Saved last; onFooterClick reads it on every tap.
        this.loadMoreEnabled = enabled
    }

    // 点击事件监听器接口
    interface OnItemEventListener {
        /**
         * Called with the SentMessageInfo of the tapped message row.
         */
        fun onItemClicked(info: SentMessageInfo)
    }

    // 加载更多监听器接口
    fun interface OnLoadMoreListener {
        /**
         * Receives the footer's text view that was tapped.
         */
        fun onLoadMore(view: View)
    }

    open class BaseViewHolder<T : ListItem>(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Empty by default, so holders for unknown view types show nothing.
         */
        open fun bind(data: T) { }
    }

    /**
     * The TextView is the whole row and is bound to the title text of a MessageContentItem.
     */
    inner class TitleViewHolder(val dateText: TextView) : BaseViewHolder<MessageContentItem>(dateText) {
        override fun bind(data: MessageContentItem) {
            dateText.text = data.title
        }
    }

    /**
     * Each view is looked up as nullable, so every bind step skips views the layout lacks.
     */
    inner class SentMessageViewHolder(
        view: View,
    ) : BaseViewHolder<MessageHeaderItem>(view) {
        val layout: ConstraintLayout? = view.findViewById(R.id.layout)
        val avatarView: AvatarView? = view.findViewById(R.id.avatar_view)
        val titleView: ZmSessionBriefInfoTitleView? = view.findViewById(R.id.sessionListItemTitleView)
        /**
         * The title text view comes from the title view itself, not from a findViewById lookup.
         */
        val emojiTitleView: ZMSimpleEmojiTextView? =
            titleView?.obtainTitleTextView(MessengerApp.getInstance())
        val checkImageView: ImageView? = view.findViewById(R.id.check_image_view)
        val uncheckImageView: ImageView? = view.findViewById(R.id.uncheck_image_view)
        val dateTimeView: TextView? = view.findViewById(R.id.datetime_textview)
        val replyToView: TextView? = view.findViewById(R.id.replyto_textview)
        val contentView: EmojiTextView? = view.findViewById(R.id.content_textview)
        val fileImageView: ImageView? = view.findViewById(R.id.file_imageview)
        val fileTextView: TextView? = view.findViewById(R.id.file_textview)
        val menuButton: ImageButton? = view.findViewById(R.id.menu_image_button)
        val e2eFlagView: ImageView? = view.findViewById(R.id.imgE2EFlag)
        val progressIndicator: CircularProgressIndicator? = view.findViewById(R.id.progress_indicator)
        val editedView: TextView? = view.findViewById(R.id.edited_textview)

        /**
         * Edited label text and the hidden menu button are fixed per holder, so they are set once
         * here instead of in each bind.
         */
        init {
            editedView?.apply {
                val s = String.format("(%s)", view.context.getString(R.string.zm_mm_edit_message_time_19884))
                text = s
            }
            menuButton?.isVisible = false
        }

        /**
         * Builds the row's accessibility text from the text the binds just set: recipient label,
         * title, date, reply-to, content and file text, one per line; a missing view adds an empty
         * line.
         */
        private fun updateContentDescription() {
            val contentDescription = buildString {
                append(mContext.getString(R.string.zm_draft_tab_accessibility_recipient_426252) ?: "").append("\n")
                append(emojiTitleView?.text ?: "").append("\n")
                append(dateTimeView?.text ?: "").append("\n")
                append(replyToView?.text ?: "").append("\n")
                append(contentView?.text ?: "").append("\n")
                append(fileTextView?.text ?: "")
            }
            layout?.contentDescription = contentDescription
        }

        // 统计字体样式：第一个值为颜色类样式数量，第二个值为其余样式数量
        private fun countFontStyles(mmMessageItem: MMMessageItem): Pair<Int, Int> {
            var colorCount = 0
            var specialCount = 0
            mmMessageItem.fontStyle?.let {
                for (item in it.itemList) {
                    val type = item.type
                    if (type == 1073741824L) {
                        continue
                    }
                    if ((0x1000000L and type) > 0L || (0x800000L and type) > 0L || (type and 0x100000L) > 0L
                        || (0x20000000L and type) > 0L || (0x4000000L and type) > 0L
                    ) {
                        colorCount++
                        continue
                    }
                    if (type >= 1048576L && type < 549755813888L) {
                        specialCount++
                    }
                }
            }

            return colorCount to specialCount
        }

        /**
         * Fills date, content, edited label and reply-to; a null item leaves the row as it was.
         */
        private fun bindDetails(da: MessageHeaderItem?) {
            if (da == null) {
                return
            }

            dateTimeView?.let {
                val timeStamp = da.message.displayTime
                // A message from an earlier day than today shows date and time, and one from today
                // shows only the time.
                val dateTime = if (TimeFormatUtils.getDayStart(System.currentTimeMillis()) != TimeFormatUtils.getDayStart(timeStamp)) {
                    TimeFormatUtils.formatDateTime(mContext, timeStamp)
                } else {
                    TimeFormatUtils.formatTime(timeStamp)
                }
                it.text = dateTime
            }

            progressIndicator?.isVisible = false
            val mmMessageItem = da.message
            var strMessageBody = da.content
            // Text prepared by the caller wins; only when it is null or empty is the raw message
            // body formatted here.
            var isContentEmpty = strMessageBody.isNullOrEmpty()
            if (!isContentEmpty) {
                contentView?.text = strMessageBody
            } else {
                contentView?.let {
                    val messageFormatter = MessengerApp.getInstance().messageFormatter
                    val fontStyle = mmMessageItem.fontStyle
                    val body = if (fontStyle != null) {
                        // Applies the message's font style to its body; a null result falls back
                        // to the plain body.
                        FontStyleHelper.applyFontStyle(
                            StringUtil.safeString(mmMessageItem.messageBody?.toString()),
                            fontStyle,
                            ZmMessengerHolder.getInstance()
                        ) ?: mmMessageItem.messageBody
                    } else {
                        mmMessageItem.messageBody
                    }
                    it.text = messageFormatter.formatMessage(it.textSize, body, true) ?: ""
                }
            }

            // For encrypted messages the edited label stays hidden unless the message type is 7 or
            // 2; otherwise it shows only when editedTime is positive.
            val isHideEdited = mmMessageItem.isEncrypted && mmMessageItem.messageType != 7 && mmMessageItem.messageType != 2
            editedView?.isVisible = !isHideEdited && mmMessageItem.editedTime > 0

            fileImageView?.isVisible = false

            fileTextView?.isVisible = false

            // Content is hidden when both the prepared text and the formatted body end up empty.
            if (StringUtil.isEmptyText(contentView?.text)) {
                contentView?.isVisible = false
            } else {
                contentView?.isVisible = true
            }

            // Without a messenger instance the reply-to line is not refreshed.
            val zoomMessengerInst = ZmMessengerHolder.getInstance().zoomMessenger ?: return

            var replayName = ""
            // Only thread replies with a thread id look up the thread's first message, whose
            // sender name becomes the reply-to label.
            if (da.message.isThreadReply && !StringUtil.isEmptyOrNull(da.info.threadId)) {
                val threadDataProvider = zoomMessengerInst.getThreadDataProvider()
                val msgInfo = threadDataProvider?.getMessagePtr(da.info.sessionId, da.info.threadId)
                replayName = msgInfo?.senderName ?: ""
            }

            if (!StringUtil.isEmptyOrNull(replayName)) {
                replyToView?.text =
                    mContext.getString(R.string.zm_draft_tab_reply_to_478534, replayName) ?: ""
                replyToView?.isVisible = true
            } else {
                // Clears and hides the line so a recycled holder does not keep an earlier row's
                // reply-to text.
                replyToView?.text = ""
                replyToView?.isVisible = false
            }
        }

        /**
         * Fills title, avatar, item state and the E2E flag from the session; it returns early when
         * the messenger or session cannot be found.
         */
        private fun bindSessionInfo(da: MessageHeaderItem?) {
            if (da == null) {
                return
            }

            // Reset before any early return, so a recycled holder never keeps an earlier row's
            // flag.
            e2eFlagView?.isVisible = false
            val zoomMessengerInst: ZoomMessenger =
                ZmMessengerHolder.getInstance().zoomMessenger ?: return
            val chatSession: ZoomChatSession =
                zoomMessengerInst.getSessionById(da.info.sessionId) ?: return
            val buddy: ZoomBuddy? =
                zoomMessengerInst.getBuddyWithJID(da.info.sessionId)
            val messengerApp = MessengerApp.getInstance()
            var autoUnreadManager = messengerApp.notificationSettingMgr
            val isMutedSession = autoUnreadManager?.isMutedSession(da.info.sessionId)
            var isArchived = false
            // Only group sessions can be archived; for one-to-one chats isArchived stays false.
            if (chatSession.isGroup()) {
                chatSession.sessionGroup?.let {
                    isArchived = it.isArchiveChannel()
                }
            }

            var contactAvatarOption: AvatarView.AvatarOptions? = null
            val itemState = ItemState()

            emojiTitleView?.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                it.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                // Muted sessions get the secondary text color for the title, and other sessions
                // the primary one.
                it.context?.let { context ->
                    it.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (isMutedSession == true) R.color.zm_v2_txt_secondary
                            else R.color.zm_v2_txt_primary
                        )
                    )
                }
            }
            // One-to-one chat with a known buddy: the title is the buddy's display name, and the
            // status and avatar come from its meta info; a null meta info or avatar option ends
            // the bind early.
            if (!chatSession.isGroup() && buddy != null) {
                val displayName = AvatarNameUtil.getBuddyDisplayName(
                    buddy,
                    ZmBuddyMetaInfo.fromZoomBuddy(buddy, ZmMessengerHolder.getInstance())
                )
                emojiTitleView?.text = displayName
                val buddyMetaInfo =
                    ZmBuddyMetaInfo.fromZoomBuddy(buddy, ZmMessengerHolder.getInstance()) ?: return
                itemState.setContactStatus(
                    ContactStatus(
                        buddyMetaInfo.isZoomRoomContact(),
                        buddyMetaInfo.getIsRobot(),
                        buddyMetaInfo.isExternalUser(),
                        buddyMetaInfo.getAccountStatus()
                    )
                )
                contactAvatarOption = AvatarDataFactory.createAvatarOptions(buddyMetaInfo) ?: return
            } else if (chatSession.isGroup()) {

                val zoomGroup = zoomMessengerInst.getGroupById(da.info.sessionId)
                val mmZoomGroup = if (zoomGroup != null)
                    MMZoomGroup.initWithZoomGroup(zoomGroup, ZmMessengerHolder.getInstance())
                else null

                val isAnnouncement: Boolean =
                    ZmMessengerHolder.getInstance().isAnnouncement(da.info.sessionId)
                // Avatar priority: announcement, then recurring PMC, then PMC group, then room
                // (public or shared-space general use the room icon, others the private room
                // icon), then the plain group icon.
                if (isAnnouncement) {
                    contactAvatarOption = AvatarView.AvatarOptions(0, true).setResource(R.drawable.zm_ic_announcement, null)
                } else if (mmZoomGroup?.isPMCRecurring == true) {
                    contactAvatarOption = AvatarView.AvatarOptions(0, true).setResource(R.drawable.zm_ic_pmc_recurring, null)
                } else if (mmZoomGroup?.isPMCGroup == true) {
                    contactAvatarOption = AvatarView
                        .AvatarOptions(0, true)
                        .setResource(R.drawable.zm_ic_pmc, null)
                } else if (zoomGroup?.isRoom() == true) {
                    val isPublicRoom = zoomGroup.isPublicRoom()
                    val isSharedSpaceGeneralChannel = zoomGroup.isSharedSpaceGeneralChannel()
                    if (isPublicRoom || isSharedSpaceGeneralChannel) {
                        contactAvatarOption = AvatarView
                            .AvatarOptions(0, true)
                            .setResource(R.drawable.zm_ic_avatar_room, null)
                    } else {
                        contactAvatarOption = AvatarView
                            .AvatarOptions(0, true)
                            .setResource(R.drawable.zm_ic_avatar_private_room, null)
                    }
                } else {
                    contactAvatarOption = AvatarView
                        .AvatarOptions(0, true)
                        .setResource(R.drawable.zm_ic_avatar_group, null)
                }

                itemState.setMuted(isMutedSession == true)
                itemState.setArchived(isArchived)

                // A shared-space general channel is titled as the general-channel label plus the
                // group name in parentheses, or the group's display name when the name is empty.
                if (zoomGroup?.isSharedSpaceGeneralChannel == true) {
                    var sharedSpacesName: String = if (zoomGroup == null) {
                        ""
                    } else {
                        zoomGroup.groupName ?: ""
                    }

                    if (StringUtil.isEmptyOrNull(sharedSpacesName)) {
                        emojiTitleView?.text = zoomGroup?.getGroupDisplayName(mContext)
                    } else {
                        sharedSpacesName =
                            mContext.getString(R.string.zm_shared_spaces_general_channel_636397) +
                                    " (" + sharedSpacesName + ")"
                        emojiTitleView?.text = sharedSpacesName
                    }
                } else {
                    // Other groups show the group name, or an empty title when the group or its
                    // name is missing.
                    var groupName: String = if (zoomGroup == null) {
                        ""
                    } else {
                        zoomGroup.groupName ?: ""
                    }
                    emojiTitleView?.text = groupName
                }
                e2eFlagView?.isVisible = mmZoomGroup?.isE2E == true
            }

            // Applies the contact status, muted and archived flags gathered above to the title
            // view.
            titleView?.updateItemState(itemState, false)
            // When no avatar option was chosen, the avatar view keeps whatever it showed before.
            if (contactAvatarOption != null) {
                avatarView?.setAvatar(contactAvatarOption)
            }
            avatarView?.isVisible = true
            // Check marks are never shown in this list.
            uncheckImageView?.isVisible = false
            checkImageView?.isVisible = false
        }

        /**
         * Session info and details must bind before the content description is built, because it
         * reads the text they set.
         */
        override fun bind(data: MessageHeaderItem) {
            bindSessionInfo(data)
            bindDetails(data)
            updateContentDescription()
        }
    }

    inner class FooterViewHolder(itemView: View) : BaseViewHolder<FooterDataItem>(itemView) {
        /**
         * Both views are required in the footer layout; a missing id throws when the holder is
         * created.
         */
        val progressBar: View = itemView.findViewById(R.id.progressBar)!!
        var txtMsg: TextView = itemView.findViewById(R.id.txtMsg)!!

        init {
            // The tap goes through onFooterClick, which applies the adapter's enabled and loading
            // checks.
            txtMsg.setOnClickListener {
                onFooterClick(this@RecentSentMessagesAdapter, it)
            }
        }

        private fun onFooterClick(adapter: RecentSentMessagesAdapter, view: View) {
            // 只有在启用加载、未在加载中并且有监听器时才处理
            if (adapter.loadMoreEnabled && !adapter.isLoading && adapter.loadMoreListener != null) {
                adapter.loadMoreListener?.onLoadMore(view)
            }
        }

        override fun bind(data: FooterDataItem) {
            // Read from the adapter at bind time, so setLoading needs the footer rebound to take
            // effect.
            progressBar.isVisible = isLoading
            txtMsg.text = data.text

            // showLoadMore hides the whole panel with GONE, so it takes no space in the list.
            itemView.findViewById<View>(R.id.panelLoadMoreView)?.let {
                it.visibility = if (showLoadMore) View.VISIBLE else View.GONE
            }
        }
    }
}
