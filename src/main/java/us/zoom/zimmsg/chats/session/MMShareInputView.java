/*
 * Shows the compose area under a session picker for sharing or forwarding: a preview of the
 * message or file being sent, an optional note with an emoji panel, and two buttons. The plain
 * share button passes the picker's selected session IDs and the note to a ShareInputListener. The
 * share-and-create button first searches for an existing group holding the selected buddies plus
 * the current user, and asks for a new group only if none qualifies. Search results and
 * asynchronous group-creation outcomes arrive through a messenger listener that is registered
 * while the view is attached, and are matched against pendingSearchKey and pendingReqId. The host
 * must call setFragment and setSessionsListView before the buttons, waiting dialog or emoji panel
 * can act.
 */
package us.zoom.zimmsg.chats.session;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.FragmentUtils;
import us.zoom.proguard.ListUtils;
import us.zoom.proguard.MessageUtil;
import us.zoom.proguard.TimeFormatUtils;
import us.zoom.proguard.FileTypeUtils;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.FragmentTransactionHelper;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.proguard.GroupShareDialogHelper;
import us.zoom.proguard.ContactsFilterHelper;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.EmojiInputViewFragment;
import us.zoom.proguard.NavContextProvider;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.StringResUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.AvatarDataFactory;
import us.zoom.proguard.WaitingDialogHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.model.GroupAction;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.IZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomFile;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.mgr.MMFileContentMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageItem;
import us.zoom.zmsg.view.mm.sticker.StickerInputView;
import us.zoom.zmsg.view.mm.sticker.stickerV2.StickerInputViewFragment;

/**
 * A ScrollView whose content is inflated from zm_share_input_view in initViews; it also serves as
 * the click listener for the emoji, share and share-and-create buttons.
 */
public class MMShareInputView extends ScrollView implements View.OnClickListener
{
  /**
   * Holds the note the user types; getNote reads it live, so callers receive the current Editable
   * rather than a snapshot.
   */
  private EditText noteEditText;
  private View notePanel;
  private View sharePanel;
  private FrameLayout emojiPanelContainer;
  private StickerInputViewFragment emojiFragment;
  private View noteEditLayout;
  private ImageButton emojiButton;

  private AvatarView noteAvatarView;
  private TextView noteFromText;
  private TextView noteGroupText;
  private TextView noteTimeText;
  private TextView noteContentText;

  private Button shareButton;
  private Button shareAndCreateButton;
  private MMSelectSessionAndBuddyListView sessionsListView;
  private ShareInputListener shareInputListener;

  /**
   * Host dialog. It supplies the FragmentManager for the waiting dialog and the emoji fragment,
   * and it gates delivery of a created group; while it is null those features do nothing.
   */
  private ZMDialogFragment fragment;
  /**
   * Starts as MODE_EMOJI. In switchInputMode this value means the soft keyboard is up and the
   * emoji panel is hidden; MODE_KEYBOARD means the reverse.
   */
  private int mode = MODE_EMOJI;
  /**
   * Key returned by searchGroupByBuddyJids. onSearchGroupResult ignores every result whose key
   * does not match it case-insensitively.
   */
  private String pendingSearchKey = null;
  /**
   * Request ID of a group creation still waiting for the server. handleGroupAction acts only on
   * the group action carrying this ID, then sets it to the empty string.
   */
  private String pendingReqId;
  /**
   * Becomes true once showFileShare runs; updateShareButtons then uses the "share" labels instead
   * of the "forward" labels.
   */
  private boolean shareMode = false;

  private static final int MODE_EMOJI = 0;
  private static final int MODE_KEYBOARD = 1;

  /**
   * Forwards exactly two messenger callbacks into this view; everything else is handled by
   * SimpleZoomMessengerUIListener.
   */
  private IZoomMessengerUIListener messengerUiListener = new SimpleZoomMessengerUIListener() {
    public @Override void On_SearchGroupByBuddyJids(final IMProtos.SearchGroupResult searchGroupResult, final String searchKey) {
      onSearchGroupResult(searchGroupResult, searchKey);
    }

    public @Override void onGroupAction(int action, final GroupAction groupAction,
        final String errorMessage, final MessengerInstance messengerInstance) {
      handleGroupActionEvent(action, groupAction, errorMessage);
    }
  };

  public MMShareInputView(Context context) {
    super(context);
    initViews(context);
  }

  public MMShareInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public MMShareInputView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  public MMShareInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initViews(context);
  }

  /**
   * Callback to the host; onSessionsSelected receives the target session IDs and the note, and
   * onInputUnfocused fires when the note field loses focus.
   */
  public interface ShareInputListener {
    void onSessionsSelected(ArrayList<String> sessionIds, Editable note);
    void onInputUnfocused();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration is paired with removal in onDetachedFromWindow, so search and group events
    // reach the view only while it is on screen.
    ZmMessengerHolder.getInstance().getMessengerUIListenerMgr().addListener(messengerUiListener);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    ZmMessengerHolder.getInstance().getMessengerUIListenerMgr().removeListener(messengerUiListener);
  }

  @Override
  public void onClick(View v) {
    if (v == emojiButton) {
      // 切换图片表情和键盘模式
      toggleEmojiPanel();
    } else if (v == shareButton) {
      if (sessionsListView == null) {
        return;
      }

      final ZMActivity activity = ZMActivity.getFrontActivity();
      if (activity == null || !activity.isActive()) {
        return;
      }

      Editable note = getNote();

      // The confirmation check runs only for a non-empty note. If the helper shows a dialog and
      // returns true, the dialog's button performs the share later, so this method returns to
      // avoid sending twice.
      if(!StringUtil.isEmptyText(note)) {

        final Editable finalNote = note;
        if (GroupShareDialogHelper.showConfirmDialogIfNeeded(activity, note.toString(), ZmMessengerHolder.getInstance(), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (shareInputListener != null) {
              // getSelectedList is read when the dialog button is pressed, so a selection changed
              // while the dialog was open is what gets shared.
              shareInputListener.onSessionsSelected((ArrayList<String>)sessionsListView.getSelectedList(), finalNote);
            }
          }
        }))
          return;
      }
      
      // Reached when the note is empty or no confirmation was needed; the selection is shared
      // immediately.
      if (shareInputListener != null) {
        shareInputListener.onSessionsSelected((ArrayList<String>)sessionsListView.getSelectedList(), getNote());
      }
    } else if (v == shareAndCreateButton) {
      // 申请创建
      final ZMActivity activity = ZMActivity.getFrontActivity();
      if (activity == null || !activity.isActive()) {
        return;
      }

      Editable note = getNote();

      if(!StringUtil.isEmptyText(note)) {

        final Editable finalNote = note;
        // The same confirmation flow as the share button, except that confirmation continues with
        // the group search instead of sharing directly.
        if (GroupShareDialogHelper.showConfirmDialogIfNeeded(activity, note.toString(), ZmMessengerHolder.getInstance(), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            searchExistingGroup();
          }
        }))
          return;
      }
      
      searchExistingGroup();
    }
  }
  
  /**
   * First step of share-and-create. The current user's JID is appended if missing, so the search
   * looks for a group containing everyone selected plus the user. For example, a selection of [A,
   * B] is searched as [A, B, me]. The waiting dialog opens only when a non-empty search key comes
   * back; otherwise nothing further happens.
   */
  private void searchExistingGroup() { 
    // 第一步，查找是否已经存在群组。
    if(sessionsListView == null) {
      return;
    }
    List<String> list = sessionsListView.getSelectedList();
    if (CollectionUtil.isEmpty(list)) {
      return;
    }
    ZoomMessenger mm = ZmMessengerHolder.getInstance().getZoomMessenger();
    if (mm == null) {
      return;
    }
    ZoomBuddy buddy = mm.getMyself();
    if (buddy == null) {
      return;
    }

    if(!list.contains(buddy.getJid())) {
      list.add(buddy.getJid());
    }

    // 弹出等待框
    pendingSearchKey = mm.searchGroupByBuddyJids(1, list, 100);
    if (!StringUtil.isEmptyOrNull(pendingSearchKey)) {
      showWaitingDialog();
    }
    
  }

  public void setFragment(ZMDialogFragment fragment) {
    this.fragment = fragment;
  }

  public void setSessionsListView(MMSelectSessionAndBuddyListView sessionsListView) {
    this.sessionsListView = sessionsListView;
  }

  public void setShareInputListener(ShareInputListener shareInputListener) {
    this.shareInputListener = shareInputListener;
  }

  /**
   * Share is enabled for one or more selections. Share-and-create follows canShareTo with no note
   * and check false, so any group in the selection disables it.
   */
  public void refreshShareButtonsEnabled() {
    if (sessionsListView == null) {
      return;
    }

    List<String> selectedList = sessionsListView.getSelectedList();
    if (shareButton != null) {
      shareButton.setEnabled(!CollectionUtil.isEmpty(selectedList));
    }
    if (shareAndCreateButton != null) {
      shareAndCreateButton.setEnabled(canShareTo(selectedList, null, false));
    }
  }

  /**
   * True only when the group exists locally and bit 0x4000 of its MUC type is set. It is false for
   * an empty ID, when there is no messenger, or when the group is unknown.
   */
  private boolean isReusableGroup(String groupId) {
    if (StringUtil.isEmptyOrNull(groupId)) {
      return false;
    }
    ZoomMessenger mm = ZmMessengerHolder.getInstance().getZoomMessenger();
    if (mm == null) {
      return false;
    }
    ZoomGroup group = mm.getGroupById(groupId);
    if (group == null) {
      return false;
    }
    return (group.getMucType() & 0x4000L) != 0L;
  }

  /**
   * Second step of share-and-create. Groups from the search are kept only if they are not
   * excluded, not PMC, not sub-CMC and reusable. If any remain, the content goes to one of them;
   * otherwise a new group is requested. In the second case the waiting dialog stays open until
   * makeGroupAndShare or a later group action dismisses it.
   */
  private void onSearchGroupResult(IMProtos.SearchGroupResult result, String searchKey) {
    // 只处理本次发起的搜索
    if (StringUtil.isEmptyOrNull(searchKey) || StringUtil.isEmptyOrNull(pendingSearchKey)
        || !searchKey.equalsIgnoreCase(pendingSearchKey)) {
      return;
    }

    ArrayList<String> groupIds = new ArrayList<>();
    if (result != null && result.getGroupIdsCount() > 0) {
      for (int i = 0; i < result.getGroupIdsCount(); i++) {
        String groupId = result.getGroupIds(i);
        if (!MessageUtil.isExcludedGroup(groupId, ZmMessengerHolder.getInstance())
            && !ZmMessengerHolder.getInstance().isPMCGroup(groupId)
            && !ZmMessengerHolder.getInstance().isSubCmcGroup(groupId) && isReusableGroup(groupId)) {
          groupIds.add(groupId);
        }
      }
    }

    if (!CollectionUtil.isEmpty(groupIds)) {
      // 已有群组，直接分享
      dismissWaitingDialog();
      ZoomMessenger mm = ZmMessengerHolder.getInstance().getZoomMessenger();
      if (mm == null) {
        return;
      }
      if (CollectionUtil.isEmpty(mm.sortSessionsByKeyAndMsgTime("", groupIds))) {
        return;
      }
      ArrayList<String> targetIds = new ArrayList<>();
      targetIds.add(groupIds.get(0));
      if (shareInputListener != null) {
        shareInputListener.onSessionsSelected(targetIds, getNote());
      }
    } else {
      if (sessionsListView == null) {
        return;
      }
      List<String> selectedList = sessionsListView.getSelectedList();
      if (CollectionUtil.isEmpty(selectedList)) {
        return;
      }
      // Requests a group from the picker's current selection.
      makeGroupAndShare(selectedList);
    }
  }

  /**
   * makeGroup has three outcomes. If the result is true and valid, a reusable group ID is
   * available at once and the share goes there, provided the host fragment is still added. If the
   * result is true but not valid, the request ID is stored and the outcome arrives later through
   * onGroupAction. If the call fails or returns null, the waiting dialog closes and generic error
   * 1 is shown.
   */
  private void makeGroupAndShare(List<String> selectedBuddies) {
    // 申请建群。
    ZoomMessenger mm = ZmMessengerHolder.getInstance().getZoomMessenger();
    if (mm == null) {
      return;
    }

    PTAppProtos.MakeGroupResult result = mm.makeGroup(selectedBuddies, null, 80L, null, null, null);
    if (result != null && result.getResult()) {
      if (result.getValid()) {
        dismissWaitingDialog();
        String groupId = result.getReusableGroupId();
        if (fragment == null || !fragment.isAdded() || StringUtil.isEmptyOrNull(groupId)) {
          return;
        }
        ArrayList<String> arrayList = ListUtils.toArrayList(groupId);
        if (shareInputListener != null) {
          shareInputListener.onSessionsSelected(arrayList, getNote());
        }
      } else {
        pendingReqId = result.getReqID();
      }
    } else {
      // 创建失败
      dismissWaitingDialog();
      showMakeGroupError(1, null);
    }
  }

  /**
   * Filters group events on the messenger's thread. It keeps only non-null actions of type 0 whose
   * owner is the current user; when the current buddy is unknown, the owner check is skipped. The
   * remaining work is posted so it runs on this view's UI thread.
   */
  private void handleGroupActionEvent(final int action, final GroupAction groupAction, final String errorMessage) {
    if (null == groupAction) {
      return;
    }

    if (groupAction.getActionType() != 0) {
      return;
    }
    ZoomMessenger mm = ZmMessengerHolder.getInstance().getZoomMessenger();
    if (mm == null) {
      return;
    }

    final ZoomBuddy buddy = mm.getMyself();
    if (buddy != null && !StringUtil.isSameString(buddy.getJid(), groupAction.getActionOwnerId())) {
      return;
    }

    post(new Runnable() {
      @Override
      public void run() {
        handleGroupAction(action, groupAction);
      }
    });
  }

  /**
   * The waiting dialog closes for every event that reaches here, even one for another request; the
   * request ID is compared only afterwards. Resetting pendingReqId means a repeated event with the
   * same non-empty ID no longer matches. Action 0 delivers the new group, and any other action
   * value is shown as an error code.
   */
  private void handleGroupAction(int action, GroupAction groupAction) {
    dismissWaitingDialog();
    if (!StringUtil.isEqual(pendingReqId, groupAction.getReqId())) {
      return;
    }
    pendingReqId = "";

    if (action == 0) {
      String groupId = groupAction.getGroupId();
      // Unlike the immediate path in makeGroupAndShare, this path checks only that a host fragment
      // is set, not that it is still added.
      if (fragment == null || StringUtil.isEmptyOrNull(groupId)) {
        return;
      }

      ArrayList<String> arrayList = ListUtils.toArrayList(groupId);
      if (shareInputListener != null) {
        shareInputListener.onSessionsSelected(arrayList, getNote());
      }
    } else {
      showMakeGroupError(action, groupAction);
    }
  }

  /**
   * Code 8 shows a fixed too-many-members toast. Code 40 with a positive maxAllowed shows that
   * limit. Any other case shows the generic message containing the code; for example, code 40 with
   * maxAllowed 0 shows the generic text with 40.
   */
  private void showMakeGroupError(int errCode, GroupAction groupAction) {
    Context context = getContext();
    if (context == null) {
      return;
    }
    if (errCode == 8) {
      // 超过人数限制
      ToastUtils.showToastRes(R.string.zm_mm_msg_make_group_failed_too_many_buddies_59554, Toast.LENGTH_LONG);
      return;
    }
    String msg = context.getString(R.string.zm_mm_msg_make_group_failed_59554, errCode);
    if (errCode == 40 && groupAction != null) {
      if (groupAction.getMaxAllowed() > 0) {
        msg = context.getString(R.string.zm_mm_msg_max_allowed_buddies_50731,
            groupAction.getMaxAllowed());
      }
    }
    ToastUtils.showToast(msg, Toast.LENGTH_LONG);
  }

  private Editable getNote() {
    // Returns null when the layout has no note field.
    return noteEditText == null ? null : noteEditText.getText();
  }

  private void showWaitingDialog() {
    if (fragment == null) {
      return;
    }
    FragmentManager fm = FragmentUtils.getFragmentManager(fragment);
    if (fm == null) {
      return;
    }
    // The tag must match the one dismissWaitingDialog looks up, or the dialog could never be
    // closed.
    WaitingDialogHelper.show(R.string.zm_msg_waiting, true, fm,
        "WaitingMakeGroupDialog");
  }
  
  private void initViews(Context context) {
    // A null context leaves every view and emojiFragment null; the later null checks across the
    // class rely on this.
    if (context == null) {
      return;
    }

    LayoutInflater.from(context).inflate(R.layout.zm_share_input_view, this,
        true);

    notePanel = findViewById(R.id.panelNoteView);
    sharePanel = findViewById(R.id.panelShareView);
    noteEditText = (EditText) findViewById(R.id.noteEditView);
    emojiPanelContainer = findViewById(R.id.emojiPanel);
    noteEditLayout = findViewById(R.id.noteEditLayout);
    emojiButton = (ImageButton) findViewById(R.id.btnEmoji);
    shareButton = (Button) findViewById(R.id.btnShare);
    shareAndCreateButton = (Button) findViewById(R.id.btnShareAndCreate);

    noteAvatarView = (AvatarView) findViewById(R.id.noteAvatar);
    noteFromText = (TextView) findViewById(R.id.noteShareFromTxt);
    noteGroupText = (TextView) findViewById(R.id.noteShareGroupTxt);
    noteTimeText = (TextView) findViewById(R.id.noteShareTimeTxt);
    noteContentText = (TextView) findViewById(R.id.noteShareContentTxt);

    if(emojiButton != null) {
      emojiButton.setOnClickListener(this);
    }

    if(shareButton != null){
      shareButton.setOnClickListener(this);
    }

    if(shareAndCreateButton != null){
      shareAndCreateButton.setOnClickListener(this);
    }

    if (noteEditText != null) {
      // Losing focus hides the soft keyboard and tells the host through onInputUnfocused.
      noteEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (!hasFocus) {
            KeyboardUtils.hideSoftKeyboard(MMShareInputView.this.getContext(), noteEditText);
            if (MMShareInputView.this.shareInputListener != null) {
              MMShareInputView.this.shareInputListener.onInputUnfocused();
            }
          }
        }
      });
    }

    // Runs last because the emoji fragment is wired to emojiPanelContainer and noteEditText, which
    // must already be found.
    initEmojiFragment();
  }

  /**
   * Fills the preview panel and has three cases. If both fullDisplayName and reqId are set,
   * fullDisplayName is used as the session JID and reqId as the message's XMPP GUID, and the
   * message is previewed. If only imageId is set, the file is previewed. If neither is set, the
   * share panel and note editor are hidden. A missing messenger, current buddy, file manager,
   * session or message hides the note panel and stops.
   */
  public void updateShareContent(String fullDisplayName, String reqId, String imageId) {
    if (getContext() == null) {
      return;
    }
    if (notePanel == null || sharePanel == null || noteGroupText == null || noteEditText == null ||
        noteAvatarView == null || noteFromText == null || noteTimeText == null ||
        noteContentText == null) {
      return;
    }

    ZoomMessenger mm = ZmMessengerHolder.getInstance().getZoomMessenger();
    if (mm == null) {
      notePanel.setVisibility(View.GONE);
      return;
    }

    ZoomBuddy buddy = mm.getMyself();
    if (buddy == null) {
      notePanel.setVisibility(View.GONE);
      return;
    }

    MMFileContentMgr fileMgr = ZmMessengerHolder.getInstance().getFileContentMgr();
    if (fileMgr == null) {
      notePanel.setVisibility(View.GONE);
      return;
    }

    if (!StringUtil.isEmptyOrNull(fullDisplayName) && !StringUtil.isEmptyOrNull(reqId)) {
      sharePanel.setVisibility(View.VISIBLE);

      String jid = fullDisplayName;
      ZoomChatSession session = mm.getSessionById(jid);
      if (session == null) {
        notePanel.setVisibility(View.GONE);
        return;
      }

      ZoomMessage zoomMessage = session.getMessageByXMPPGuid(reqId);
      if (zoomMessage == null) {
        notePanel.setVisibility(View.GONE);
        return;
      }
      
      String sessionName = "";

      boolean isMineMsg = TextUtils.equals(zoomMessage.getSenderID(), buddy.getJid());

      boolean isGroupSession = session.isGroup();
      ZmBuddyMetaInfo sessionPicBuddyInfo = null;

      ZoomGroup zoomGroup = mm.getGroupById(jid);
      if (isGroupSession) {
        if (zoomGroup != null) {
          // For group sessions, the "from group" line uses the group's display name, or the
          // shared-space general channel label when that applies.
          sessionName = getGroupDisplayNameForNote(zoomGroup, zoomGroup.getGroupDisplayName(getContext()));
          if (StringUtil.isEmptyOrNull(sessionName)) {
            sessionName = "";
          }
          noteGroupText.setText(getContext().getString(R.string.zm_mm_share_note_from_group_name_406646,sessionName));
        }
      } else {
        // For one-to-one sessions, the peer's buddy info becomes the session picture used when
        // building the message item.
        ZoomBuddy peerBuddy = mm.getBuddyWithJID(jid);
        if (peerBuddy != null) {
          sessionPicBuddyInfo = ZmBuddyMetaInfo.fromZoomBuddy(peerBuddy, ZmMessengerHolder.getInstance());
        }
      }

      MMMessageItem forwardItem = MMMessageItem.create(ZmMessengerHolder.getInstance(), NavContextProvider.getNavContext(),zoomMessage,
          jid, mm, isGroupSession,
          isMineMsg, getContext(), sessionPicBuddyInfo, fileMgr, zoomMessage.isForwardedMessage());
      if (forwardItem == null) {
        notePanel.setVisibility(View.GONE);
        return;
      }

      // For message types 59 and 60 that carry attachments, a non-empty imageId switches to a file
      // preview of that file, and the group line is cleared.
      if((forwardItem.getMessageType() == 60
              || forwardItem.getMessageType() == 59)
              && !forwardItem.attachments.isEmpty()){

        if(!StringUtil.isEmptyOrNull(imageId) ){
          sessionName = null;
          noteGroupText.setText(sessionName);
          showFileShare(mm,fileMgr,buddy,imageId);
          return;
        }
      }

      // The note editor is hidden when forwarding is disabled, or when forwarding is restricted
      // for this session.
      if(!mm.isForwardMessageEnabled() || MessageUtil.isForwardRestricted(jid, ZmMessengerHolder.getInstance())) {
        if (noteEditLayout != null) {
          noteEditLayout.setVisibility(View.GONE);
        }
      }
      else {
        if (noteEditLayout != null) {
          noteEditLayout.setVisibility(View.VISIBLE);
        }
      }

      // The sender line shows the contact's name. Because the session group is passed in, a
      // shared-space general channel shows the channel label instead. A message from the current
      // user shows "you"; if neither case applies, the avatar and sender text are left as they
      // were.
      if (forwardItem.fromContact != null) {
        ZmBuddyMetaInfo metaInfo = forwardItem.fromContact;
        noteAvatarView.bindAvatar(AvatarDataFactory.fromBuddyMetaInfo(metaInfo));

        String groupName = getGroupDisplayNameForNote(zoomGroup, forwardItem.fromContact.getScreenName());
        if (StringUtil.isEmptyOrNull(groupName)) {
          groupName = forwardItem.fromContact.getScreenName();
        }
        noteFromText.setText(getContext().getString(R.string.zm_mm_forward_note_from_716238,groupName));
      } else if (StringUtil.isSameString(buddy.getJid(), forwardItem.fromJid)) {
        ZmBuddyMetaInfo metaInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy, ZmMessengerHolder.getInstance());
        if (metaInfo != null) {
          noteAvatarView.bindAvatar(AvatarDataFactory.fromBuddyMetaInfo(metaInfo));
        }
        noteFromText.setText(getContext().getString(R.string.zm_mm_forward_note_from_716238, getContext().getString(R.string.zm_lbl_content_you)));
      }

      noteTimeText.setText(TimeFormatUtils.formatTime(getContext(), forwardItem.messageTime));

      NavContext navContext = NavContextProvider.getNavContext();
      MessengerInstance globalServices = ZmMessengerHolder.getInstance();
      // Marks whether the message is not plain, so that the content formatter can render
      // end-to-end data differently.
      boolean isE2eData = !navContext.getMessageHelper().isPlainMessage(
          StringUtil.safeString(session.getSessionId()), zoomMessage, globalServices);
      CharSequence ss = ContactsFilterHelper.getMessageContent(getContext(), session, zoomMessage, mm,
          isE2eData, globalServices, navContext);

      // Custom text wins only when the flag is set and the text is non-empty; otherwise the
      // formatted message content is shown.
      noteContentText.setText(forwardItem.hasCustomText && !StringUtil.isEmptyOrNull(forwardItem.customText) ? forwardItem.customText : ss);
    } else if (!StringUtil.isEmptyOrNull(imageId)){
      sharePanel.setVisibility(View.VISIBLE);
      showFileShare(mm,fileMgr,buddy,imageId);
    }else {
      // With an empty imageId, showFileShare only switches on share mode and share labels, then
      // returns before any file lookup.
      showFileShare(mm,fileMgr,buddy,imageId);
      sharePanel.setVisibility(View.GONE);
      if (noteEditLayout != null) {
        noteEditLayout.setVisibility(View.GONE);
      }
    }
  }
  /**
   * Switching to share mode and setting the share labels happens before the imageId check, so it
   * applies even when there is no file to preview. An unknown file hides the note panel.
   */
  private void showFileShare(ZoomMessenger mm,MMFileContentMgr fileMgr,ZoomBuddy buddy,String imageId){
    shareMode = true;
    if (shareButton != null)
      shareButton.setText(getContext().getString(R.string.zm_btn_share));
    if (shareAndCreateButton !=null)
      shareAndCreateButton.setText(getContext().getString(R.string.zm_btn_share_to_group_chat_785550));

    if (StringUtil.isEmptyOrNull(imageId))
      return;


    ZoomFile forwardZoomFile = fileMgr.getFileWithWebFileID(imageId);
    if (null == forwardZoomFile) {
      if (notePanel != null) {
        notePanel.setVisibility(View.GONE);
      }
      return;
    }

    // Files of type 7 and files in third-party storage are not treated as normal files; only
    // normal files can get a note, as decided at the end of this method.
    boolean isPictureType = (forwardZoomFile.getFileType() == 7);
    boolean isThirdPartyStorage = forwardZoomFile.getFileIntegrationShareInfo() != null && forwardZoomFile.getFileIntegrationShareInfo().getThirdFileStorage();
    boolean isNormalFile = !isPictureType && !isThirdPartyStorage;

    String from = forwardZoomFile.getOwner();
    long sendTime = forwardZoomFile.getTimeStamp();
    String content = forwardZoomFile.getFileName();

    String localPath = forwardZoomFile.getLocalPath();
    boolean isEmoji = false;
    // A local path containing "/giphy/" marks the file as an emoji, which also hides the note
    // editor.
    if (!StringUtil.isEmptyOrNull(localPath)) {
      if (localPath.contains("/giphy/")) {
        isEmoji = true;

      }
    }
    // A file owned by the current user shows "you". For another owner, the avatar and name come
    // from that owner's buddy info; if there is no buddy info, both are left unchanged.
    if (StringUtil.isMatching(buddy.getJid(), from)) {
      ZmBuddyMetaInfo metaInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy, ZmMessengerHolder.getInstance());
      if (metaInfo != null && noteAvatarView != null) {
        noteAvatarView.bindAvatar(AvatarDataFactory.fromBuddyMetaInfo(metaInfo));
      }
      if (noteFromText != null)
        noteFromText.setText(getContext().getString(R.string.zm_mm_share_note_from_406646,getContext().getString(R.string.zm_lbl_content_you)));
    }
    else {
      ZoomBuddy fromBuddy = mm.getBuddyWithJID(from);
      ZmBuddyMetaInfo metaInfo = ZmBuddyMetaInfo.fromZoomBuddy(fromBuddy, ZmMessengerHolder.getInstance());
      if (metaInfo != null) {
        if (noteAvatarView != null) {
          noteAvatarView.bindAvatar(AvatarDataFactory.fromBuddyMetaInfo(metaInfo));
        }

        if (noteFromText != null)
          noteFromText.setText(getContext().getString(R.string.zm_mm_share_note_from_406646,metaInfo.getScreenName()));
      }
    }

    if(noteTimeText != null)
      noteTimeText.setText(TimeFormatUtils.formatTime(getContext(), sendTime));
    if (noteContentText != null) {

      // Image types show a generic picture label instead of the file name.
      if (FileTypeUtils.isImageType(forwardZoomFile.getFileType())) // 如果是图片则显示“图片”字样
        noteContentText.setText(getContext().getString(R.string.zm_mm_lbl_message_picture_137127));

      else
        noteContentText.setText(content);
    }

    // The note editor appears only when forwarding is enabled, the file is not a whiteboard
    // preview, is not an emoji, and is a normal file.
    if(mm.isForwardMessageEnabled()
            && !forwardZoomFile.isWhiteboardPreview()
            && !isEmoji && isNormalFile) {
      if (noteEditLayout != null) {
        noteEditLayout.setVisibility(View.VISIBLE);
      }
    }
    else {
      if (noteEditLayout != null) {
        noteEditLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Returns originalName unless the group is a shared-space general channel with a space ID. In
   * that case it returns the group's display name when the group has no name; otherwise it returns
   * the general channel label followed by the space name in parentheses.
   */
  private String getGroupDisplayNameForNote(ZoomGroup group, String originalName) {
    if (group == null) {
      return originalName;
    }

    if (!group.isSharedSpaceGeneralChannel() || group.getSharedSpaceId() == null) {
      return originalName;
    }

    if (StringUtil.isEmptyOrNull(group.getGroupName())) {
      return group.getGroupDisplayName(getContext());
    }

    StringBuilder sb = new StringBuilder();
    return StringResUtils.appendString(getContext(), R.string.zm_shared_spaces_general_channel_636397, sb, " (")
        .append(group.getSharedSpaceName())
        .append(")").toString();
  }

  private void setEmojiButtonVisible(boolean visible) {
    if (emojiButton != null) {
      emojiButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  private boolean dismissWaitingDialog() {
    if (fragment == null) {
      return false;
    }
    FragmentManager fm = FragmentUtils.getFragmentManager(fragment);
    if (fm == null) {
      return false;
    }
    // Dismissing while allowing state loss lets this run even after the host's state has been
    // saved.
    Fragment fragment = fm.findFragmentByTag("WaitingMakeGroupDialog");
    if (fragment instanceof ZMDialogFragment) {
      ((ZMDialogFragment) fragment).dismissAllowingStateLoss();
      return true;
    }
    return false;
  }

  /**
   * Configures an emoji-only input with stickers disabled, bound to the note field and the panel
   * container. The fragment is not added to any FragmentManager here; toggleEmojiPanel adds it on
   * first use. The emoji button's visibility follows the fragment's availability.
   */
  private void initEmojiFragment() {
    emojiFragment = new EmojiInputViewFragment();
    emojiFragment.setEmojiOnly(true);
    emojiFragment.setPanelContainer(emojiPanelContainer);
    emojiFragment.setInputEditText(noteEditText);
    emojiFragment.setupViews();
    emojiFragment.setStickersEnabled(false);

    emojiFragment.setOnAvailableStatusChangedListener(new StickerInputView.OnAvailableStatusChangedListener() {
      @Override
      public void onAvailableStatusChanged(boolean available) {
        setEmojiButtonVisible(available);
      }
    });
  }

  /**
   * 切换键盘和表情
   */
  private void toggleEmojiPanel() {
    // Requires the panel container, note field, emoji fragment and host fragment; if any is
    // missing, the button does nothing.
    if (emojiPanelContainer == null || noteEditText == null) {
      return;
    }
    if (emojiFragment == null) {
      return;
    }
    if (fragment == null) {
      return;
    }

    // First use attaches the emoji fragment into the emojiPanel container through the host's
    // FragmentManager of type 2.
    if (!emojiFragment.isAdded()) {
      FragmentManager fm = fragment.getFragmentManagerByType(2);
      if (fm != null) {
        new FragmentTransactionHelper(fm).run(transaction -> {
          transaction.setReorderingAllowed(true);
          transaction.setTransition(4097);
          transaction.add(R.id.emojiPanel, emojiFragment);
        });
      }
    }

    if (noteEditText.isShown()) {
      noteEditText.requestFocus();
    }

    // Flips the mode. Starting from the initial MODE_EMOJI, the first press moves to
    // MODE_KEYBOARD, which hides the keyboard and shows the emoji panel; the next press brings the
    // keyboard back.
    if (mode == MODE_KEYBOARD) {
      mode = MODE_EMOJI;
      switchInputMode(mode);
    } else {
      mode = MODE_KEYBOARD;
      switchInputMode(mode);
    }
  }

  /**
   * Only showing changes the container's visibility. Hiding hides the fragment but leaves the
   * container visible. The fragment itself is touched only once it has been added.
   */
  private void showEmojiPanel(boolean show) {
    if (emojiPanelContainer == null || emojiFragment == null) {
      return;
    }
    if (fragment == null) {
      return;
    }
    FragmentManager fm = fragment.getFragmentManagerByType(2);
    if (fm == null) {
      return;
    }

    if (show) {
      emojiPanelContainer.setVisibility(VISIBLE);
    }

    new FragmentTransactionHelper(fm).run(transaction -> {
      transaction.setReorderingAllowed(true);
      if (emojiFragment != null && emojiFragment.isAdded()) {
        if (!show) {
          transaction.setTransition(8194);
          transaction.hide(emojiFragment);
        } else {
          transaction.setTransition(4097);
          transaction.show(emojiFragment);
        }
      }
    });
  }

  /**
   * Each mode is named after the icon the button then shows, which is also what pressing it next
   * switches to. MODE_EMOJI raises the keyboard with the emoji icon showing; MODE_KEYBOARD lowers
   * the keyboard and opens the panel with the keyboard icon showing.
   */
  private void switchInputMode(int mode) {
    if (emojiFragment == null) {
      return;
    }

    switch (mode) {
      case MODE_EMOJI:
        // 打开键盘，隐藏表情面板
        showEmojiPanel(false);
        // The panel is hidden before the keyboard is shown.
        KeyboardUtils.showSoftKeyboard(getContext(), noteEditText);
        if (emojiButton != null) {
          emojiButton.setImageResource(R.drawable.zm_mm_emoji_btn);
          emojiButton.setContentDescription(
              getContext().getString(R.string.zm_description_mm_btn_mode_emoji_307509));
        }
        break;
      case MODE_KEYBOARD:
        // 关闭键盘，显示表情面板
        KeyboardUtils.hideSoftKeyboard(getContext(), noteEditText);
        // preparePanel runs before the panel transaction so the fragment is ready when it becomes
        // visible.
        emojiFragment.preparePanel();
        showEmojiPanel(true);
        if (emojiButton != null) {
          emojiButton.setImageResource(R.drawable.zm_mm_setmode_keyboard_btn);
          emojiButton.setContentDescription(
              getContext().getString(R.string.zm_description_mm_btn_mode_keyboard_307509));
        }
        break;
    }
  }

  /**
   * The note argument is compared with session IDs, both here and in canShareTo. With check set,
   * an empty selection or one of more than two entries gets the "separately" label, and one or two
   * entries get the plain label. For example, [A, B] shows "share" or "forward", while [A, B, C]
   * shows the "separately" label.
   */
  public void updateShareButtons(String note,boolean check) {
    if (sessionsListView == null) {
      return;
    }

    List<String> selectedList = sessionsListView.getSelectedList();
    if (check) {

      if (CollectionUtil.isEmpty(selectedList) || selectedList.size() >2) {

        if (shareButton != null) {
          String buttonText = shareMode ? getContext().getString(R.string.zm_btn_share_separately_611090) : getContext().getString(R.string.zm_btn_forward_separately_716238);
          shareButton.setText(buttonText);
        }
      }
      else {
        if (shareButton != null) {
          String buttonText = shareMode ? getContext().getString(R.string.zm_btn_share) : getContext().getString(R.string.zm_btn_forward_716238);
          shareButton.setText(buttonText);
        }
      }

      // A single selection equal to the note ID disables sharing.
      if(!CollectionUtil.isEmpty(selectedList) && selectedList.size() == 1
              && StringUtil.isSameString(selectedList.get(0),note)){
        shareButton.setEnabled(false);
      }
      if (shareAndCreateButton != null) {
        boolean canShare = canShareTo(selectedList, note,check);
        shareAndCreateButton.setEnabled(canShare);
      }

    } else {

      // Without check, any non-empty selection gets the "separately" label, and the share button
      // is always re-enabled.
      if (CollectionUtil.isEmpty(selectedList)) {
        if (shareButton != null) {
          String buttonText = shareMode ? getContext().getString(R.string.zm_btn_share) : getContext().getString(R.string.zm_btn_forward_716238);
          shareButton.setText(buttonText);
        }
      }else {
        if (shareButton != null) {
          String buttonText = shareMode ? getContext().getString(R.string.zm_btn_share_separately_611090) : getContext().getString(R.string.zm_btn_forward_separately_716238);
          shareButton.setText(buttonText);
        }
      }
      if (shareAndCreateButton != null) {
        boolean canShare = canShareTo(selectedList, note,check);
        shareAndCreateButton.setEnabled(canShare);
      }
      shareButton.setEnabled(true);
    }

  }

  /**
   * Decides whether share-and-create is allowed. With no note, it needs a non-empty selection that
   * holds no group sessions and is not exactly two entries including the current user; for
   * example, [me, A] gives false and two one-to-one sessions [A, B] give true. With a note, the
   * entry equal to the note is exempt from the group check in the final loop.
   */
  public boolean canShareTo(List<String> selectedList, String currnetNote,boolean check) {
    ZoomMessenger zoomMessenger = ZmMessengerHolder.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return false;
    }

    ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
    if (zoomBuddy == null) {
      return false;
    }


    if(StringUtil.isEmptyOrNull(currnetNote)) {

      if (CollectionUtil.isEmpty(selectedList)) {
        return false;
      }

      for (String sessionId : selectedList) {
        ZoomChatSession sessionById = zoomMessenger.findSessionById(sessionId);
        if (sessionById != null && sessionById.isGroup()) {
          return false;
        }
      }



      if (selectedList.size() == 2 && selectedList.contains(zoomBuddy.getJid())) {
        return false;
      }
    }else {
      if (CollectionUtil.isEmpty(selectedList)) {
        return false;
      }
      // With check set, at least three entries are needed. Exactly three that include the user,
      // when the note is not the user, is also rejected; for example, note X with [X, A, B] and no
      // groups gives true.
      if(check){
        if(selectedList.size() <= 2){
          return false;
        }
        if(selectedList.size() == 3 && selectedList.contains(zoomBuddy.getJid())
                && !TextUtils.equals(zoomBuddy.getJid(), currnetNote)){
          return false;
        }
      }else {
        ZoomChatSession sessionById = zoomMessenger.findSessionById(currnetNote);
        if (sessionById != null && sessionById.isGroup()) {
          return false;
        }
        if (selectedList.size() == 1
               && (selectedList.contains(zoomBuddy.getJid()) || TextUtils.equals(zoomBuddy.getJid(), currnetNote))) {
            return false;
        }
      }
      for(String sessionId : selectedList){
        if(TextUtils.equals(currnetNote, sessionId)){
          continue;
        }

        ZoomChatSession sessionById = zoomMessenger.findSessionById(sessionId);
        if (sessionById != null && sessionById.isGroup()) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * In MODE_KEYBOARD the emoji panel is open. Back closes it, returns to keyboard input and
   * consumes the event. In MODE_EMOJI any open panel is closed, but false is still returned so the
   * host handles back as well.
   */
  public boolean handleBackPressed() {
    if (mode == MODE_KEYBOARD) {
      // 切到表情模式
      mode = MODE_EMOJI;

      if (null != emojiFragment) {
        emojiFragment.closePanel();
      }
      switchInputMode(mode);
      return true;
    }

    if (mode == MODE_EMOJI) {
      if (null != emojiFragment) {
        if (emojiFragment.hasOpenPanel()) {
          emojiFragment.closePanel();
          switchInputMode(mode);
        }
      }
    }

    return false;
  }
}
