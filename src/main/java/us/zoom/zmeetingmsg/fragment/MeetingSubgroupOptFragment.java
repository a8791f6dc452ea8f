/*
 * Popup tip with rename, add-member, leave and delete actions for one meeting sub-chat group,
 * anchored to a view in the host activity. showSubgroupMoreOptTip builds it, and setGroupId must
 * run before the tip is created, because it caches the group info, its name and whether sub-chat
 * is allowed, and updateUI reads only those cached values. Clicks go through onClick, which
 * ignores them once the group no longer exists, then to a handler that calls SubChatMgr or opens
 * another screen and then dismisses the tip.
 */
package us.zoom.zmeetingmsg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos.CmmSubChatGroupInfo;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import us.zoom.module.api.chat.INewMeetingChatHelper;
import us.zoom.proguard.CurrentUserHolder;
import us.zoom.proguard.RenameGroupDialog;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.SubChatPermission;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.TipLayerArgs;
import us.zoom.uicommon.fragment.ZMTipFragment;
import us.zoom.uicommon.widget.view.ZMTip;
import us.zoom.uicommon.widget.view.ZMTipLayer;
import us.zoom.videomeetings.R;

public class MeetingSubgroupOptFragment extends ZMTipFragment implements OnClickListener {
   @Nullable
   private TextView mBtnAddGroupMember;
   @Nullable
   private TextView mBtnDeleteGroup;
   @Nullable
   private TextView mBtnLeaveChat;
   @Nullable
   private TextView mBtnRenameGroup;
   @Nullable
   private String mCurrentGroupName;
   @Nullable
   private String mGroupId;
   /**
    * Computed once in setGroupId; sets the enabled state and click listener of all four buttons in
    * updateUI and is not recomputed on resume.
    */
   private boolean mIsSubchatAllowed;
   /**
    * Snapshot taken in setGroupId; isGroupCreator and the rename dialog's initial name come from
    * it.
    */
   @Nullable
   private CmmSubChatGroupInfo mGroupInfo;

   public MeetingSubgroupOptFragment() {
   }

   /**
    * True when participants may sub-chat or the current user is host or co-host; when the current
    * user is unknown, the SubChatMgr participant flag alone decides.
    */
   private void checkAllowStatus() {
      CmmUser mySelf = (CmmUser)CurrentUserHolder.getMyself();
      boolean allowSubChat = SubChatMgr.getInstance().allowParticipantSubChat();
      if (mySelf != null) {
         if (allowSubChat || mySelf.isCoHost() || mySelf.isHost()) {
            allowSubChat = true;
         } else {
            allowSubChat = false;
         }
      }

      this.mIsSubchatAllowed = allowSubChat;
   }

   /**
    * A live check at click time, separate from the cached flag; shows a toast when refused. Rename
    * and add-member use it, leave and delete do not.
    */
   private boolean checkIsSubchatAllowed() {
      if (SubChatPermission.isSubChatAllowed()) {
         return true;
      } else {
         ToastUtils.showToast(this.getString(R.string.zm_mm_msg_chat_disable_dialog_title_83185));
         return false;
      }
   }

   /**
    * Compares the current user's unique join index with the group's creator join index; false when
    * either the group info or the current user is missing.
    */
   private boolean isGroupCreator() {
      CmmUser myself = (CmmUser)CurrentUserHolder.getMyself();
      return this.mGroupInfo != null && myself != null && myself.getUniqueJoinIndex() == this.mGroupInfo.getCreaterJoinIndex();
   }

   /**
    * The tip is dismissed on both paths; the member picker opens only when the chat helper service
    * and a group id are available.
    */
   private void onClickAddGroupMember() {
      if (!this.checkIsSubchatAllowed()) {
         this.dismiss();
      } else {
         INewMeetingChatHelper inst = (INewMeetingChatHelper)ServiceLocator.getInstance().getService(INewMeetingChatHelper.class);
         if (inst != null && this.mGroupId != null) {
            inst.showAsActivityNormal(this, 7, 6, this.mGroupId);
         }

         this.dismiss();
      }
   }

   private void onClickDeleteGroup() {
      if (this.mGroupId != null) {
         SubChatMgr.getInstance().deleteSubChatGroup(this.mGroupId);
      }

      this.dismiss();
   }

   private void onClickLeaveChat() {
      if (this.mGroupId != null) {
         SubChatMgr.getInstance().leaveSubChatGroup(this.mGroupId);
      }

      this.dismiss();
   }

   private void onClickRenameGroup() {
      if (!this.checkIsSubchatAllowed()) {
         this.dismiss();
      } else {
         if (this.getActivity() != null && this.getActivity().getSupportFragmentManager() != null && this.mGroupId != null) {
            RenameGroupDialog.show(this.getActivity().getSupportFragmentManager(), this.mGroupId, this.mCurrentGroupName);
         }

         this.dismiss();
      }
   }

   /**
    * setGroupId runs before show so the cached group state is ready when onCreateTip calls
    * updateUI; the anchor arguments plus ARG_TIP_LAYER_ID travel in the fragment arguments.
    */
   public static void showSubgroupMoreOptTip(@NonNull FragmentManager fm, String groupTag, @NonNull TipLayerArgs anchor, int anchorId, String groupId) {
      MeetingSubgroupOptFragment meetingSubgroupOptFragment = new MeetingSubgroupOptFragment();
      meetingSubgroupOptFragment.setGroupId(groupId);
      Bundle args = anchor.toBundle();
      args.putInt("ARG_TIP_LAYER_ID", anchorId);
      meetingSubgroupOptFragment.setArguments(args);
      meetingSubgroupOptFragment.show(fm, groupTag);
   }

   @Override
   public void dismiss() {
      super.dismiss();
   }

   @Override
   public void onClick(View v) {
      // Clicks are ignored when no group id is set or SubChatMgr no longer knows the group, for
      // example after it was deleted elsewhere.
      if (this.mGroupId != null && SubChatMgr.getInstance().getSubChatGroupById(this.mGroupId) != null) {
         if (v == this.mBtnRenameGroup) {
            this.onClickRenameGroup();
         } else if (v == this.mBtnAddGroupMember) {
            this.onClickAddGroupMember();
         } else if (v == this.mBtnLeaveChat) {
            this.onClickLeaveChat();
         } else if (v == this.mBtnDeleteGroup) {
            this.onClickDeleteGroup();
         }
      }

   }

   @Override
   @Nullable
   public ZMTip onCreateTip(@NonNull Context ctx, @NonNull LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
      // Inflated without a parent because the root is added to the ZMTip by hand below.
      View root = inflater.inflate(R.layout.zm_meeting_subgroup_opt_view, (ViewGroup)null);
      this.mBtnRenameGroup = (TextView)root.findViewById(R.id.btnRenameGroup);
      this.mBtnAddGroupMember = (TextView)root.findViewById(R.id.btnAddGroupMember);
      this.mBtnLeaveChat = (TextView)root.findViewById(R.id.btnLeaveChat);
      this.mBtnDeleteGroup = (TextView)root.findViewById(R.id.btnDeleteGroup);
      Bundle argu = this.getArguments();
      ZMTip zmTip = new ZMTip(ctx);
      zmTip.setBackgroundColor(this.getResources().getColor(R.color.zm_white));
      zmTip.setBorderColor(17170445);
      zmTip.addView(root);
      // The tip is anchored only when arguments exist, the stored anchor id is positive and the
      // activity still has that view; otherwise it is shown unanchored.
      if (argu != null) {
         TipLayerArgs args = TipLayerArgs.fromBundle(argu, StringUtil.safeString(this.getTag()));
         int anchorId = args.getAnchorId();
         FragmentActivity activity = this.getActivity();
         if (anchorId > 0 && activity != null) {
            View anchorView = activity.findViewById(anchorId);
            if (anchorView != null) {
               zmTip.setAnchor(anchorView, 1);
            }
         }
      }

      this.updateUI();
      this.mBtnRenameGroup.setOnClickListener(this);
      this.mBtnAddGroupMember.setOnClickListener(this);
      this.mBtnLeaveChat.setOnClickListener(this);
      this.mBtnDeleteGroup.setOnClickListener(this);
      return zmTip;
   }

   @Override
   @Nullable
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public void onResume() {
      // Re-applies button visibility on resume, using the values cached by setGroupId.
      super.onResume();
      this.updateUI();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
   }

   public void setGroupId(@NonNull String groupId) {
      this.mGroupId = groupId;
      this.mGroupInfo = SubChatMgr.getInstance().getSubChatGroupById(this.mGroupId);
      if (this.mGroupInfo != null) {
         this.mCurrentGroupName = this.mGroupInfo.getGroupName();
      }

      this.checkAllowStatus();
   }

   @Override
   public void show(FragmentManager fragmentManager, String tag) {
      super.show(fragmentManager, tag);
   }

   /**
    * Returns early, leaving the buttons untouched, when the tip exists but is not yet attached to
    * a tip layer; otherwise the layer is asked to re-layout so it re-measures after visibility
    * changes. Visibility 0 is View.VISIBLE and 8 is View.GONE.
    */
   protected void updateUI() {
      LinearLayout tip = this.getTip();
      boolean bGroupExist = false;
      if (tip != null) {
         ZMTipLayer layer = (ZMTipLayer)tip.getParent();
         if (layer == null) {
            return;
         }

         layer.requestLayout();
      }

      // Delete is shown only to the group creator; when sub-chat is not allowed the button is
      // disabled and its listener removed, as for every button below.
      if (this.mBtnDeleteGroup != null) {
         boolean visible = this.isGroupCreator();
         this.mBtnDeleteGroup.setVisibility(visible ? 0 : 8);
         this.mBtnDeleteGroup.setEnabled(this.mIsSubchatAllowed);
         this.mBtnDeleteGroup.setOnClickListener(this.mIsSubchatAllowed ? this : null);
      }

      // Rename shows only for the creator when renaming is not disabled; in every other case
      // visible takes bGroupExist, which stays false here, so the button is hidden.
      if (this.mBtnRenameGroup != null) {
         boolean visible = this.isGroupCreator();
         if (visible && !SubChatPermission.isRenameGroupDisabled()) {
            visible = true;
         } else {
            visible = bGroupExist;
         }

         this.mBtnRenameGroup.setVisibility(visible ? 0 : 8);
         this.mBtnRenameGroup.setEnabled(this.mIsSubchatAllowed);
         this.mBtnRenameGroup.setOnClickListener(this.mIsSubchatAllowed ? this : null);
      }

      // Add-member is always visible, whoever the user is.
      if (this.mBtnAddGroupMember != null) {
         this.mBtnAddGroupMember.setVisibility(0);
         this.mBtnAddGroupMember.setEnabled(this.mIsSubchatAllowed);
         this.mBtnAddGroupMember.setOnClickListener(this.mIsSubchatAllowed ? this : null);
      }

      // Leave is the inverse of delete: hidden for the creator, shown to everyone else, so exactly
      // one of the two appears.
      if (this.mBtnLeaveChat != null) {
         boolean visible = this.isGroupCreator();
         this.mBtnLeaveChat.setVisibility(visible ? 8 : 0);
         this.mBtnLeaveChat.setEnabled(this.mIsSubchatAllowed);
         this.mBtnLeaveChat.setOnClickListener(this.mIsSubchatAllowed ? this : null);
      }

   }
}
