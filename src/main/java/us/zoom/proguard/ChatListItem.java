/*
 * Builds the data for one row of a chat or message-search list and renders that row into a
 * list-item view. The two static factories, fromMessage and fromSearchResult, fill a new instance
 * by asking the messenger for the session, group or buddy behind the session ID. They return null
 * when that lookup shows the row should not appear. getView then reads the stored fields, looks
 * groups and buddies up again through the messenger, and sets title, message text, time, avatar,
 * E2E flag and shared-space label on a recycled or freshly inflated view. Equality and hashing use
 * only the message ID, so two items for the same message count as duplicates in sets and maps.
 */
package us.zoom.proguard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.view.AvatarView;

import us.zoom.module.api.IMainService;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.mm.NotificationSettingMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.PresenceStateView;
import us.zoom.zmsg.view.ZmSessionBriefInfoTitleView;

public class ChatListItem {
    /**
     * Single ellipsis character, used in fromSearchResult as a prefix when the text kept before
     * the first highlight is empty.
     */
    private static final String ELLIPSIS = "…";
    /**
     * Sole identity of the item: equals and hashCode look at nothing else.
     */
    private String messageId;
    /**
     * For one-to-one chats this is looked up as a buddy JID. fromSearchResult may replace it with
     * the sender ID for messages found in the user's own session.
     */
    private String sessionId;

    private String senderId;
    private String senderName;
    /**
     * Starts as the sender name. For groups it becomes the group display name, wrapped in
     * parentheses for sub channels whose parent group is found.
     */
    private String displayName;
    /**
     * Raw message text, or, after fromSearchResult finishes, a SpannableStringBuilder carrying
     * highlight colour spans.
     */
    private CharSequence content;

    private boolean isGroup;
    private boolean isArchiveChannel;
    
    private long timeStamp;

    /**
     * Set only for non-group items whose buddy was resolved. getView uses it for the avatar and as
     * a fallback source for the title.
     */
    private ZmBuddyMetaInfo buddyMetaInfo;
    private String keyword;

    private boolean isComment;

    /**
     * Set from the group's isSubCmc flag. Such items are never shown as muted, and their title
     * shows the parent name with their own name beside it.
     */
    private boolean isSubCmc;
    /**
     * Display name of the parent group. It stays null when the item is not a sub channel or when
     * the parent lookup fails.
     */
    private String parentGroupName;

    /**
     * When true, getView looks the group up again to show its shared-space name.
     */
    private boolean isSharedSpaceChannel;

    private String threadId;

    private boolean isHighlighted;

    public void setThreadSvrTime(long threadSvrTime) {
        this.threadSvrTime = threadSvrTime;
    }

    private long threadSvrTime;

    // message source type; 2 marks a PBX message
    private int msgSourceType;

    public CharSequence getContent() {
        return content;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getMsgSourceType() {
        return msgSourceType;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also accepts subclasses. A null argument fails the check and returns false.
        if (!(o instanceof ChatListItem))
            return false;
        return StringUtil.isEqual(messageId, ((ChatListItem) o).getMessageId());
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getSenderId() {
        return senderId;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null message ID hashes to 0, the same as any other item with no ID.
        return messageId == null ? 0 : messageId.hashCode();
    }

    public String getSenderName() {
        return senderName;
    }


    public String getSessionId() {
        return sessionId;
    }

    public String getParentGroupName() {
        return parentGroupName;
    }

    public String getThreadId() {
        return threadId;
    }

    public long getThreadSvrTime() {
        return threadSvrTime;
    }

    public boolean isArchiveChannel() {
        return isArchiveChannel;
    }

    public boolean isComment() {
        return isComment;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }

    /**
     * Creates a new item for zoomMessage, taking session ID and content from item and sender, name
     * and time from the message. item is only read, never changed, and must be non-null because
     * its fields are read directly. Returns null when the message or messenger is missing or when
     * the session checks below reject the message.
     */
    public static ChatListItem fromMessage(Context context, ChatListItem item, ZoomMessage zoomMessage, MessengerInstance zoomMessengerInst) {
        if (zoomMessage == null) {
            return null;
        }
        ZoomMessenger zoomMessenger = zoomMessengerInst.getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        ChatListItem temp = new ChatListItem();
        temp.messageId = zoomMessage.getMessageID();
        temp.sessionId = item.sessionId;
        temp.senderId = zoomMessage.getSenderID();
        temp.senderName = zoomMessage.getSenderName();
        temp.timeStamp = zoomMessage.getStamp();
        temp.displayName = temp.senderName;
        temp.content = item.content;

        // check sessions
        boolean isValid = true;
        // A session ID equal to the sender ID is treated as one-to-one, and the session lookup is
        // skipped.
        if (!StringUtil.isEqual(temp.sessionId, temp.senderId)) {
            ZoomChatSession session = zoomMessenger.getSessionById(temp.sessionId);
            // A group session whose group object cannot be fetched makes the item invalid.
            if (session != null && session.isGroup()) {
                // mark its a group chat
                temp.isGroup = true;
                ZoomGroup group = session.getSessionGroup();
                if (group == null) {
                    isValid = false;
                } else {
                    temp.isArchiveChannel = group.isArchiveChannel();
                    temp.displayName = group.getGroupDisplayName(context);
                    temp.isSubCmc = group.isSubCmc();
                    temp.isSharedSpaceChannel = group.isSharedSpaceChannel();
                    // Example: sub channel "b" under parent "A" ends with parentGroupName "A" and
                    // displayName "(b)". If the parent is not found, displayName stays "b" and
                    // parentGroupName stays null.
                    if (temp.isSubCmc) {
                        ZoomGroup max = zoomMessenger
                                .getGroupById(group.getGroupCommonInfoParentId());
                        if (max != null) {
                            temp.parentGroupName = max.getGroupDisplayName(context);
                            // sub channel name is shown in parentheses after the parent channel name
                            temp.displayName = String.format("(%1$s)", temp.displayName);
                        }
                    }
                }
            } else {
                // not valid chat session
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(temp.sessionId);
                // A non-group session with no buddy for the session ID is dropped.
                if (buddy == null) {
                    isValid = false;
                } else {
                    temp.isGroup = false;
                }
            }
        }
        // Picks the buddy for the avatar: the peer when the session is someone else's, or the
        // sender when the session is the user's own JID. A message the user sent inside their own
        // session, or a missing self record, makes the item invalid.
        if (isValid && !temp.isGroup) {
            ZoomBuddy buddy = null;
            ZoomBuddy myself = zoomMessenger.getMyself();
            if (myself != null) {
                String myId = myself.getJid();
                if (!StringUtil.isEqual(myId, temp.sessionId)) {
                    buddy = zoomMessenger.getBuddyWithJID(temp.sessionId);
                } else {
                    if (!StringUtil.isEqual(myId, temp.getSenderId())) {
                        buddy = zoomMessenger.getBuddyWithJID(temp.getSenderId());
                    } else {
                        // skip myself messages in chats.
                        isValid = false;
                    }
                }
            } else {
                isValid = false;
            }
            // A valid item with no resolvable buddy is still returned, just without buddyMetaInfo.
            if (buddy != null && isValid) {
                temp.buddyMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy, zoomMessengerInst);
            }
        }

        if (!isValid) {
            return null;
        }
        return temp;
    }

    public void setArchiveChannel(boolean archiveChannel) {
        isArchiveChannel = archiveChannel;
    }

    /**
     * Fills view and returns it, inflating the list-item layout only when no view is passed in;
     * the tag is set to this item only at inflation. Each call reapplies styling, text and
     * visibility to the parts it touches, because a recycled view still holds whatever the
     * previous item set.
     */
    public View getView(NavContext navContext,
                        Context context, int position, View view, ViewGroup parent,
                        String myselfJID, ImageCache<String, Drawable> imageCache, MessengerInstance zoomMessengerInst) {
        if (view == null) {
            view = View.inflate(context, R.layout.zm_mm_chats_list_item, null);
            view.setTag(this);
        }

        ChatListViewHelper chatListViewHelper = navContext.getChatListViewHelper();
        AvatarView avatarView = view.findViewById(R.id.avatarView);
        ZmSessionBriefInfoTitleView zmSessionBriefInfoTitleView = view.findViewById(R.id.sessionListItemTitleView);
        ZMEllipsisTextView txtTitle = null;
        ZMCommonTextView txtSubCmcName = null;
        if (zmSessionBriefInfoTitleView != null) {
            // The title view is obtained through the brief-info view and the helper, so it stays
            // null whenever that container is absent.
            txtTitle = zmSessionBriefInfoTitleView.getTitleView(chatListViewHelper);
            txtSubCmcName = zmSessionBriefInfoTitleView.findViewById(R.id.txtSubCmcName);
        }
        // The helper is given two candidate IDs. A null result is reported, and every later
        // message-text step is then skipped.
        TextView txtMessage = chatListViewHelper.findMessageTextView(view, R.id.subtxtMessage, R.id.inflatedtxtMessage);
        if (txtMessage != null) {
            // Style, zero width and END ellipsis are set on each call and the text is cleared, so
            // the previous item's message never shows through.
            txtMessage.setTextAppearance(R.style.UIKitTextView_SecondaryText_Small_Dimmed);
            ViewGroup.LayoutParams layoutParams = txtMessage.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            txtMessage.setLayoutParams(layoutParams);
            txtMessage.setEllipsize(TextUtils.TruncateAt.END);
            txtMessage.setSingleLine();
            txtMessage.setText("");
        } else {
            ErrorReporter.report("txtMessage is null");
        }
        TextView txtTime = view.findViewById(R.id.txtTime);
        TextView txtNoteBubble = view.findViewById(R.id.txtNoteBubble);
        PresenceStateView imgPresence = chatListViewHelper.findPresenceStateView(view, R.id.subPresenceStateView, R.id.inflatedPresenceStateView);
        if (imgPresence != null) {
            // Sets the top padding to 3 dp. When the parent is a RelativeLayout, the indicator is
            // also pinned to the top-right corner; other layout param types are left unchanged.
            imgPresence.setPadding(imgPresence.getPaddingLeft(), DensityUtil.dpToPx(3.0f), imgPresence.getPaddingRight(), imgPresence.getPaddingBottom());
            ViewGroup.LayoutParams params = imgPresence.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) params;
                p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imgPresence.setLayoutParams(p);
            }
        } else {
            ErrorReporter.report("imgPresence is null");
        }
        ImageView imgE2EFlag = view.findViewById(R.id.imgE2EFlag);
        ItemState itemState = new ItemState();
        NotificationSettingMgr notificationMgr = navContext.getNotificationSettings();
        // Sub channels are never muted here. Otherwise the notification manager decides, and a
        // missing manager means not muted.
        boolean isMuted = !this.isSubCmc && notificationMgr != null && notificationMgr.isMutedSession(sessionId);
        itemState.setMuted(isMuted);

        ZoomMessenger zoomMessenger = zoomMessengerInst.getZoomMessenger();
        if (txtTitle != null) {
            String title = null;
            // Title choice. Source type 2 uses displayName as is. A one-to-one chat uses the
            // peer's screen name when the user sent the message, otherwise displayName, and falls
            // back to the avatar-name helper when the result is empty. A group uses displayName,
            // or a fixed string for a shared-space general channel. A missing messenger or peer
            // gives an empty title.
            if (msgSourceType == 2) {
                title = getDisplayName();
            } else if (!isGroup) {
                String peer = getSessionId();
                if (zoomMessenger != null) {
                    ZoomBuddy peerBuddy = zoomMessenger.getBuddyWithJID(peer);
                    int e2eOptions = zoomMessenger.e2eGetMyOption();
                    if (peerBuddy != null) {
                        if (StringUtil.isEqual(myselfJID, getSenderId())) {
                            title = peerBuddy.getScreenName();
                        } else {
                            title = getDisplayName();
                        }
                        if (StringUtil.isEmpty(title)) {
                            title = AvatarNameUtil.getDisplayName(peerBuddy, buddyMetaInfo);
                        }
                        if (imgE2EFlag != null) {
                            // The E2E flag is visible only when the peer's ability for the user's
                            // current option equals 2; otherwise it is gone.
                            boolean showE2EFlag = peerBuddy.getE2EAbility(e2eOptions) == 2;
                            imgE2EFlag.setVisibility(showE2EFlag ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        title = "";
                    }
                } else {
                    title = "";
                }
            } else {
                if (zoomMessenger != null) {
                    final ZoomGroup group = zoomMessenger.getGroupById(sessionId);
                    // For groups the flag follows the force-E2E setting. When the group is not
                    // found, the flag keeps its previous visibility.
                    if (group != null && imgE2EFlag != null) {
                        boolean isED2E = group.isForceE2EGroup();
                        imgE2EFlag.setVisibility(isED2E ? View.VISIBLE : View.GONE);
                    }
                    if (group != null && group.isSharedSpaceGeneralChannel()) {
                        title = context.getString(R.string.zm_shared_spaces_general_channel_636397);
                    } else {
                        title = getDisplayName();
                    }
                } else {
                    title = "";
                }
            }
            // Sub channels put the parent name in the title with middle ellipsis and their
            // parenthesised name in the second view, so the title computed above is not shown.
            // Other rows show that title with end ellipsis and hide the second view.
            if (isSubCmc) {
                txtTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                txtTitle.setEllipsisText(getParentGroupName(), 0);
                if (txtSubCmcName != null) {
                    txtSubCmcName.setVisibility(View.VISIBLE);
                    txtSubCmcName.setText(getDisplayName());
                }
            } else {
                txtTitle.setEllipsize(TextUtils.TruncateAt.END);
                txtTitle.setEllipsisText(title, 0);
                if (txtSubCmcName != null) {
                    txtSubCmcName.setVisibility(View.GONE);
                }
            }
            // Muted rows use the secondary text colour, all others the primary one.
            int colorId = isMuted ? R.color.zm_v2_txt_secondary : R.color.zm_v2_txt_primary_color;
            txtTitle.setTextColor(ContextCompat.getColor(context, colorId));
        }
        if (txtMessage != null) {
            // Runs after the setSingleLine call above, so the final state allows up to two lines.
            txtMessage.setSingleLine(false);
            txtMessage.setMaxLines(2);
            // Only group messages of source type 1 sent by someone else get a sender prefix. The
            // name is first ellipsized to 150 dp using the message view's paint, so a long name
            // becomes its leading characters plus "…", then ": " and the content.
            if (isGroup() && msgSourceType == 1) {
                if (StringUtil.isEqual(myselfJID, getSenderId())) {
                    txtMessage.setText(getContent());
                } else {
                    String senderName = this.senderName;
                    if (senderName != null) {
                        int width = DensityUtil.dpToPx(context, 150.0f);
                        CharSequence ellipsizeName = TextUtils.ellipsize(senderName, txtMessage.getPaint(), width, TextUtils.TruncateAt.END);
                        senderName = ellipsizeName.toString();
                    }
                    txtMessage.setText(TextUtils.concat(senderName, ": ", getContent()));
                }
            } else {
                txtMessage.setText(getContent());
            }
        }
        // Skipped in layout-editor previews. A timestamp of zero or less clears the text instead
        // of formatting it.
        if (txtTime != null && !txtTime.isInEditMode()) {
            if (getTimeStamp() > 0) {
                txtTime.setText(formatTime(context, getTimeStamp()));
            } else {
                txtTime.setText("");
            }
        }
        // The note bubble and presence indicator are hidden on every call for these rows.
        if (txtNoteBubble != null) {
            txtNoteBubble.setVisibility(View.GONE);
        }
        if (imgPresence != null) {
            imgPresence.setVisibility(View.GONE);
        }
        if (avatarView != null) {
            // One-to-one rows use the buddy avatar when known, a fixed no-avatar drawable for
            // source type 2, or a name-based avatar built from displayName and sessionId. Group
            // rows use a fixed group drawable for source type 2, or an icon chosen by the group's
            // kind.
            if (!isGroup) {
                if (buddyMetaInfo != null) {
                    avatarView.setAvatar(AvatarDataFactory.create(buddyMetaInfo));
                } else if (msgSourceType == 2) {
                    AvatarView.AvatarOptions options = new AvatarView.AvatarOptions(0, true);
                    options.setDrawable(
                            R.drawable.zm_no_avatar,
                            null);
                    avatarView.setAvatar(options);
                } else {
                    AvatarView.AvatarOptions options = new AvatarView.AvatarOptions(0, true);
                    options.setName(getDisplayName(), getSessionId());
                    avatarView.setAvatar(options);
                }
            } else {
                if (msgSourceType == 2) {
                    AvatarView.AvatarOptions options = new AvatarView.AvatarOptions(0, true);
                    options.setDrawable(
                            R.drawable.zm_ic_avatar_group,
                            null);
                    avatarView.setAvatar(options);
                } else {
                    // Archive state goes into itemState only on this path, so rows of source type
                    // 2 and one-to-one rows keep the default.
                    itemState.setArchiveChannel(isArchiveChannel);
                    if (zoomMessenger != null) {
                        final ZoomGroup group = zoomMessenger.getGroupById(sessionId);
                        // If the group is not found, setAvatar is not called and the view keeps
                        // its previous avatar.
                        if (group != null) {
                            AvatarView.AvatarOptions options;
                            // Checked in order: broadcast, room, persistent meeting group, then
                            // plain group. A room counts as private unless it is public, a
                            // shared-space general channel or a shared-space open channel.
                            if (group.isBroadcast()) {
                                options = new AvatarView.AvatarOptions(0, true);
                                options.setDrawable(
                                        R.drawable.zm_ic_announcement,
                                        null);
                            } else if (group.isRoom()) {
                                if (!group.isPublicRoom() && !group.isSharedSpaceGeneralChannel() && !group.isSharedSpaceOpenChannel()) {
                                    options = new AvatarView.AvatarOptions(0, true);
                                    options.setDrawable(
                                            R.drawable.zm_ic_avatar_private_room,
                                            null);
                                } else {
                                    options = new AvatarView.AvatarOptions(0, true);
                                    options.setDrawable(
                                            R.drawable.zm_ic_avatar_room,
                                            null);
                                }
                            } else if (group.isPersistentMeetingGroup()) {
                                if (group.isPMCRecurringMeeting()) {
                                    options = new AvatarView.AvatarOptions(0, true);
                                    options.setDrawable(
                                            R.drawable.zm_ic_pmc_recurring,
                                            null);
                                } else {
                                    options = new AvatarView.AvatarOptions(0, true);
                                    options.setDrawable(
                                            R.drawable.zm_ic_pmc,
                                            null);
                                }
                            } else {
                                options = new AvatarView.AvatarOptions(0, true);
                                options.setDrawable(
                                        R.drawable.zm_ic_avatar_group,
                                        null);
                            }
                            avatarView.setAvatar(options);
                        }
                    }
                }
            }
        }
        if (zmSessionBriefInfoTitleView != null) {
            // itemState carries the mute and archive flags gathered above to the title view.
            zmSessionBriefInfoTitleView.setItemState(itemState, false);
            if (isSubCmc) {
                // Effectively-final copies, so the lambda below can capture them.
                ZMCommonTextView finalTxtSubCmcName = txtSubCmcName;
                ZMEllipsisTextView finalTxtTitle = txtTitle;
                // post defers the work until the container has been laid out and getWidth returns
                // its real width. The sub channel name is then capped at half that width, e.g. 600
                // px gives a 300 px limit.
                zmSessionBriefInfoTitleView.post(() -> {
                    int width = zmSessionBriefInfoTitleView.getWidth();
                    if (finalTxtTitle != null) {
                        finalTxtTitle.setPadding(0, 0, 0, 0);
                    }
                    if (finalTxtSubCmcName != null) {
                        finalTxtSubCmcName.setMaxWidth(width / 2);
                    }
                });
            }
        }
        LinearLayout sharedSpaceLayer = view.findViewById(R.id.shared_space_layer);
        if (isSharedSpaceChannel) {
            TextView sharedSpace = view.findViewById(R.id.shared_space);
            if (sharedSpace != null) {
                // The label and its layer are shown only when the group is found. Otherwise the
                // layer keeps whatever visibility the recycled view had.
                if (zoomMessenger != null) {
                    ZoomGroup group = zoomMessenger.getGroupById(sessionId);
                    if (group != null) {
                        sharedSpace.setText(group.getSharedSpaceName());
                        if (sharedSpaceLayer != null) {
                            sharedSpaceLayer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            if (sharedSpaceLayer != null) {
                sharedSpaceLayer.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Returns null when no buddy meta info was resolved for this item.
     */
    private String getAvatarPath() {
        if (buddyMetaInfo == null) {
            return null;
        }
        return buddyMetaInfo.getAvatarPath();
    }


    /**
     * Looks up a buddy by session ID, so only one-to-one sessions with a known buddy can report a
     * block. A missing messenger or buddy yields false.
     */
    public boolean isIMBlocked(MessengerInstance zoomMessengerInst) {
        ZoomMessenger zoomMessenger = zoomMessengerInst.getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionId);
        if (buddy == null) {
            return false;
        }
        return buddy.isIMBlockedByIB();
    }


    /**
     * Label by age: same calendar day as now gives a time of day, and same day as 24 hours ago
     * gives the localized "yesterday" string. A zero result from getDaysBetween gives a formatted
     * time; anything else gives a date. Example: at 09:00, a message sent at 23:00 the previous
     * evening shows "yesterday".
     */
    private String formatTime(Context context, long time) {
        long currTime = System.currentTimeMillis();
        // 24 * 3600 * 1000 is 86,400,000 ms, which fits in int, so the product does not overflow
        // before widening to long.
        long yesterdayTime = currTime - 24 * 3600 * 1000;
        if (TimeFormatUtils.isSameDay(time, currTime)) {
            return TimeFormatUtils.formatTodayTime(context, time);
        } else if (TimeFormatUtils.isSameDay(time, yesterdayTime)) {
            return context.getString(R.string.zm_lbl_yesterday);
        } else if (TimeFormatUtils.getDaysBetween(currTime, time) == 0) {
            return TimeFormatUtils.formatTime(context, time);
        }
        return TimeFormatUtils.formatDate(context, time);
    }

    /**
     * Builds an item from a search hit. Returns null for a null context or result, an empty
     * message ID, a source type 2 hit with no session ID, a missing messenger, or a session that
     * fails the checks. Source type 2 hits skip the messenger checks and are filled by the main
     * service when one is registered. The content is then trimmed before the first highlight and
     * given highlight colour spans.
     */
    public static ChatListItem fromSearchResult(IMProtos.MessageSearchResult searchResult, Context context, MessengerInstance zoomMessengerInst) {
        if (context == null || searchResult == null) return null;
        if (StringUtil.isEmpty(searchResult.getMsgId())) {
            return null;
        }
        ChatListItem item = new ChatListItem();
        item.messageId = searchResult.getMsgId();
        item.sessionId = searchResult.getSessionId();

        item.senderId = searchResult.getSenderJid();
        item.senderName = searchResult.getSenderName();
        item.timeStamp = searchResult.getSendTime();
        item.keyword = searchResult.getKeyWord();
        item.content = searchResult.getContent();
        item.displayName = item.senderName;
        item.isComment = searchResult.getIsComment();
        item.threadId = searchResult.getThrId();
        item.threadSvrTime = searchResult.getThrSvrT();
        item.msgSourceType = searchResult.getMsgSourceType();
        if (item.msgSourceType == 2) {
            // pbx msg
            if (StringUtil.isEmpty(item.getSessionId())) {
                return null;
            }
            IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
            if (mainService != null) {
                mainService.initPbxMessageItem(item);
            }
        } else {
            ZoomMessenger zoomMessenger = zoomMessengerInst.getZoomMessenger();
            if (zoomMessenger == null) {
                return null;
            }
            // check sessions
            boolean isValid = true;
            // Same group and buddy checks as fromMessage; only the handling of the user's own
            // session below differs.
            if (!StringUtil.isEqual(item.sessionId, item.senderId)) {
                ZoomChatSession session = zoomMessenger.getSessionById(item.sessionId);
                if (session != null && session.isGroup()) {
                    // mark its a group chat
                    item.isGroup = true;
                    ZoomGroup group = session.getSessionGroup();
                    if (group == null) {
                        isValid = false;
                    } else {
                        item.isArchiveChannel = group.isArchiveChannel();
                        item.displayName = group.getGroupDisplayName(context);
                        item.isSubCmc = group.isSubCmc();
                        item.isSharedSpaceChannel = group.isSharedSpaceChannel();
                        if (item.isSubCmc) {
                            ZoomGroup max = zoomMessenger
                                    .getGroupById(group.getGroupCommonInfoParentId());
                            if (max != null) {
                                item.parentGroupName = max.getGroupDisplayName(context);
                                // sub channel name is shown in parentheses after the parent channel name
                                item.displayName = String.format("(%1$s)", item.displayName);
                            }
                        }
                    }
                } else {
                    // not valid chat session
                    ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(item.sessionId);
                    if (buddy == null) {
                        isValid = false;
                    } else {
                        item.isGroup = false;
                    }
                }
            }
            if (isValid && !item.isGroup) {
                ZoomBuddy buddy = null;
                ZoomBuddy myself = zoomMessenger.getMyself();
                // Unlike fromMessage, a missing self record returns the item at once. The trimming
                // and highlighting below are then skipped, so content stays the plain search text.
                if (myself == null) {
                    return item;
                }
                String myId = myself.getJid();
                if (!StringUtil.isEqual(myId, item.getSessionId())) {
                    buddy = zoomMessenger.getBuddyWithJID(item.getSessionId());
                } else {
                    // A message from someone else inside the user's own session is re-keyed to the
                    // sender's ID. A message from the user is kept as a self-chat only if
                    // MessageUtil accepts the session, otherwise it is dropped.
                    if (!StringUtil.isEqual(myId, item.getSenderId())) {
                        buddy = zoomMessenger.getBuddyWithJID(item.getSenderId());
                        item.sessionId = item.getSenderId();
                    } else {
                        if (!MessageUtil.isSessionValid(item.sessionId, zoomMessengerInst)) {
                            isValid = false;
                        } else {
                            // chat with myself
                            buddy = myself;
                        }
                    }
                }
                if (buddy != null && isValid) {
                    item.buddyMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy, zoomMessengerInst);
                }
            }
            if (!isValid) {
                return null;
            }
        }
        // Trimming keeps the first highlight in view. Positions are converted with
        // getCodePointIndex when the highlight type is 1, and the last newline before the
        // highlight becomes a space. If the prefix is wider than 300 dp in the row's text style,
        // it is ellipsized from its start.
        String msgText = searchResult.getContent();
        int offset = 0;
        if (searchResult.getHighlightPosList() != null && !searchResult.getHighlightPosList().isEmpty()) {
            // Only the first highlight steers trimming. A start of 0 leaves the text and offset
            // unchanged.
            IMProtos.HighlightPositionItem hPos = searchResult.getHighlightPos(0);
            if (hPos.getStart() > 0) {
                int start = hPos.getStart();
                int end = hPos.getEnd();
                if (searchResult.getHighlightType() == 1) {
                    start = StringUtil.getCodePointIndex(msgText, start);
                    end = StringUtil.getCodePointIndex(msgText, end);
                }

                StringBuilder sb = new StringBuilder(msgText.substring(0, start));
                boolean hasNewLine = sb.lastIndexOf("\n") > -1;
                if (hasNewLine) {
                    int index = sb.lastIndexOf("\n");
                    sb.replace(index, index + 1, " ");
                }
                // A throwaway TextView supplies the paint for the same style getView applies to
                // the message line, so the measured width matches how the text is drawn.
                TextView textView = new TextView(context);
                textView.setTextAppearance(R.style.UIKitTextView_SecondaryText_Small_Dimmed);
                TextPaint textPaint = textView.getPaint();
                int width = DensityUtil.dpToPx(context, 300.0f);
                String originalstr = sb.toString();
                int widthOfContent = (int) Math.ceil(textPaint.measureText(originalstr));
                if (widthOfContent > width) {
                    originalstr = TextUtils.ellipsize(originalstr, textPaint, width, TextUtils.TruncateAt.START).toString();
                    int originlen = sb.length();
                    // offset is the number of characters removed. Example: a 120-character prefix
                    // ellipsized to 40 characters, ellipsis included, gives offset 80, and every
                    // highlight below shifts left by 80.
                    int newLen = originlen - originalstr.length();
                    offset = newLen + offset;
                    msgText = originalstr + msgText.substring(start);
                } else {
                    // When the prefix fits, msgText is rebuilt only if a newline was replaced.
                    // Otherwise it stays the original content and offset stays 0.
                    if (hasNewLine) {
                        if (sb.length() != 0) {
                            msgText = StringBuilderFactory.create(originalstr).append(msgText.substring(start)).toString();
                        } else {
                            msgText = StringBuilderFactory.create(ELLIPSIS).append(msgText.substring(start)).toString();
                        }
                    }
                }
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(msgText);
        // Each highlight gets its own colour span, with start and end shifted by offset and
        // clamped at 0. For type 1, positions are converted against the original content, not the
        // trimmed text. A span still outside the text throws and is skipped by the empty catch, so
        // the remaining highlights are still applied.
        for (IMProtos.HighlightPositionItem hightLight : searchResult.getHighlightPosList()) {
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.zm_highlight));
            try {
                if (searchResult.getHighlightType() == 1) {
                    String content = searchResult.getContent();
                    builder.setSpan(span, Math.max(StringUtil.getCodePointIndex(content, hightLight.getStart()) - offset, 0),
                            Math.max(StringUtil.getCodePointIndex(content, hightLight.getEnd()) - offset, 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {

                    builder.setSpan(span, Math.max(hightLight.getStart() - offset, 0),
                            Math.max(hightLight.getEnd() - offset, 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception ignored) {
            }
        }
        // From here on, content is the spanned, possibly trimmed text rather than the raw search
        // content set earlier.
        item.content = builder;
        return item;
    }

    public void setBuddyMetaInfo(ZmBuddyMetaInfo buddyMetaInfo) {
        this.buddyMetaInfo = buddyMetaInfo;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setHighlighted(boolean highlighted) {
        isHighlighted = highlighted;
    }

}
