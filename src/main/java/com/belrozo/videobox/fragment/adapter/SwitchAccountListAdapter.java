/*
 * RecyclerView adapter that shows a list of sign-in accounts, one row each, with name, masked
 * email, login-type icon, gov/DoD tag, avatar and an optional checkbox. Each bind compares the
 * row's zoomUid and url with the active account from loginApp; on the SwitchAccount page that
 * match marks the row as active, which makes it unclickable and gives it its own background and
 * description. Row clicks either toggle selection when selectMode is on, or report a switch
 * request to switchListener. Selection state lives on the UserAccount objects, and the adapter
 * shows nothing until setAccounts supplies a list.
 */
package com.belrozo.videobox.fragment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.module.api.sign.IZmSignService;
import us.zoom.module.api.sign.model.UserAccount;
import us.zoom.proguard.ZmLoginCallback;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.LoginResultHandler;
import us.zoom.proguard.LoginTypeUtil;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringConcat3;
import us.zoom.uicommon.widget.view.ZMCheckedTextView;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.videomeetings.R;

/**
 * 1. add bg for items
 * 2. check selected for specific item
 * 3. enable / disable select mode
 */
public class SwitchAccountListAdapter extends RecyclerView.Adapter<SwitchAccountListAdapter.AccountViewHolder> {
    private OnSwitchAccountListener switchListener;
    private OnSelectAccountListener selectListener;
    /**
     * Held by reference as given to setAccounts; isSelected on these objects is the only record of
     * which rows are checked.
     */
    private List<UserAccount> accounts;
    private Activity activity;
    private SwitchAccountPageType pageType = SwitchAccountPageType.SwitchAccount;
    /**
     * Fetched once in the constructor; bind asks it for the active account on every call, so a
     * change of active account shows after the next rebind.
     */
    private ZmLoginCallback loginApp;
    private IZmSignService signService = ServiceLocator.getInstance().getService(IZmSignService.class);
    /**
     * Read both by bind and by click handlers at click time, so a mode change affects existing
     * listeners immediately.
     */
    private boolean selectMode = false;

    public enum SwitchAccountPageType {SwitchAccount, Signout, History}

    public SwitchAccountListAdapter(Activity activity, SwitchAccountPageType type) {
        this.activity = activity;
        this.pageType = type;
        loginApp = signService.getLoginApp();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so bind, which indexes accounts, never runs before
        // setAccounts.
        return accounts == null ? 0 : accounts.size();
    }

    public void setOnSelectAccountListener(OnSelectAccountListener listener) {
        this.selectListener = listener;
    }

    public void setOnSwitchAccountListener(OnSwitchAccountListener switchAccountListener) {
        this.switchListener = switchAccountListener;
    }

    /**
     * Flips the checkbox and mirrors the new value into the account, refreshes the spoken
     * description, then rebuilds the whole selected set by scanning every account. For example,
     * with three accounts where the first and third are selected, the listener receives a new list
     * of two.
     */
    private void toggleAccountSelection(UserAccount account, String maskEmail, String snsText, ZMCheckedTextView checkBox, View view) {
        if (checkBox != null) {
            boolean check = !checkBox.isChecked();
            checkBox.setChecked(check);
            account.setSelected(check);

            updateContentDescription(account, maskEmail, snsText, checkBox, view);

            if (selectListener != null) {

                ArrayList<UserAccount> mUserAccounts = new ArrayList<>();
                for (UserAccount tmpAccount : accounts) {
                    if (tmpAccount.isSelected) {
                        mUserAccounts.add(tmpAccount);
                    }
                }

                selectListener.onAccountsSelected(mUserAccounts);
            }
        }

    }

    public boolean getSelectMode() {
        return this.selectMode;
    }

    public void setSelectMode(boolean enable) {
        // notifyDataSetChanged rebinds every row, so checkbox visibility and descriptions follow
        // the new mode.
        selectMode = enable;
        // refresh the list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zm_sign_in_switch_account_item, parent, false);
        return new AccountViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setAccounts(List<UserAccount> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private AvatarView avatarView;
        private ZMCommonTextView nameView, emailView;
        private TextView statusView;
        private ZMCheckedTextView selectCheckBox;
        private ImageView emailIconView;
        private TextView govView;

        public AccountViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(R.id.zm_signin_account_avatar);
            nameView = itemView.findViewById(R.id.zm_signin_account_name);
            emailView = itemView.findViewById(R.id.zm_signin_account_email);
            statusView = itemView.findViewById(R.id.zm_signin_account_status);
            selectCheckBox = itemView.findViewById(R.id.zm_signin_history_select_account_checkbox);
            emailIconView = itemView.findViewById(R.id.zm_signin_account_email_icon);
            govView = itemView.findViewById(R.id.zm_signin_account_gov);
        }

        /**
         * Each bind sets every view's text, visibility, background and click listener, because
         * holders are recycled and would otherwise keep values from an earlier row.
         */
        public void bind(int pos) {
            final UserAccount userAccount = accounts.get(pos);
            UserAccount activeUserAccount = loginApp.getActiveUserAccount();
            // With no active account, empty strings are used, so the comparisons below match only
            // an account whose zoomUid and url are both empty strings.
            String activeUserZoomUid = activeUserAccount != null ? activeUserAccount.zoomUid : "";
            String activeUrl = activeUserAccount != null ? activeUserAccount.url : "";

            if (nameView != null) {
                nameView.setText(userAccount.userName);
            }
            String snsText = null;
            // The icon shows only for SNS login types whose icon is not zm_ic_zoom; snsText is
            // kept for the accessibility descriptions.
            if (LoginTypeUtil.isSnsType(userAccount.snsType)) {
                int iconRes = LoginResultHandler.getLoginTypeIcon(userAccount.snsType);
                snsText = LoginTypeUtil.getLoginTypeName(activity, userAccount.snsType);
                if (iconRes != R.drawable.zm_ic_zoom) {
                    emailIconView.setImageResource(iconRes);
                    emailIconView.setVisibility(View.VISIBLE);
                } else {
                    emailIconView.setVisibility(View.GONE);
                }
            } else {
                emailIconView.setVisibility(View.GONE);
            }
            // The label text depends only on the DoD environment, while visibility needs a gov url
            // or a DoD environment; an empty url hides it.
            if (!TextUtils.isEmpty(userAccount.url)) {
                boolean isGov = loginApp.isGovUrl(userAccount.url);
                boolean isDod = loginApp.isDodEnvironment();
                if (isDod) {
                    govView.setText(R.string.zm_signin_account_type_dod_770667);
                } else {
                    govView.setText(R.string.zm_signin_account_type_gov_546560);
                }
                govView.setVisibility(isGov || isDod ? View.VISIBLE : View.GONE);
            } else {
                govView.setVisibility(View.GONE);
            }
            String email = userAccount.email;
            // For snsType 0 with no email, zoomUid is shown in its place.
            if (userAccount.snsType == 0 && StringUtil.isEmptyOrNull(email)) {
                email = userAccount.zoomUid;
            }
            // The masked value replaces email for display and for every description built below.
            if (signService != null) {
                String maskEmail = signService.getMaskSensitiveInfo(email);
                email = StringUtil.safeString(maskEmail);
            }
            if (emailView != null) {
                emailView.setText(email);
            }

            selectCheckBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            // Checked state is copied from the account for every row except the active account on
            // the SwitchAccount page.
            if (!TextUtils.equals(activeUserZoomUid, userAccount.zoomUid)
                    || !TextUtils.equals(activeUrl, userAccount.url)
                    || SwitchAccountPageType.SwitchAccount != pageType) {
                selectCheckBox.setChecked(userAccount.isSelected);
            }
            String avatar = userAccount.avatarUrl;
            Logger2.log("SigninHistoryAdapter",
                    "avatar = " + avatar + " account =" + userAccount + " active account = " + activeUserZoomUid);
            if (!StringUtil.isEmptyOrNull(avatar)) {
                avatarView.setAvatar(new AvatarView.AvatarOptions(0, true)
                        .setNameAndJid(userAccount.userName, userAccount.jid)
                        .setUrl(avatar));
            } else {
                avatarView.setAvatar(new AvatarView.AvatarOptions(0, true)
                        .setNameAndJid(userAccount.userName, userAccount.jid));
            }
            // The active row on the SwitchAccount page is drawn as a standalone item.
            if (TextUtils.equals(activeUserZoomUid, userAccount.zoomUid)
                    && TextUtils.equals(activeUrl, userAccount.url)
                    && SwitchAccountPageType.SwitchAccount == pageType) {
                if (rootView != null) {
                    rootView.setBackgroundResource(R.drawable.zm_signin_history_one_item_bg);
                }
            } else {
                if (rootView != null) {
                    if ((pageType == SwitchAccountPageType.SwitchAccount)
                            || pageType == SwitchAccountPageType.Signout) {
                        // Here row 0 stands alone and rows from 1 form one group. With four
                        // accounts: 0 one-item, 1 first, 2 middle, 3 last. With two accounts, both
                        // rows use the one-item background.
                        if (pos == 0 || (pos == 1 && accounts.size() == 2)) {
                            rootView.setBackgroundResource(R.drawable.zm_signin_history_one_item_bg);
                        } else if (pos == 1) {
                            rootView.setBackgroundResource(R.drawable.zm_signin_history_first_item_bg);
                        } else if (pos == accounts.size() - 1) {
                            rootView.setBackgroundResource(R.drawable.zm_signin_history_last_item_bg);
                        } else {
                            rootView.setBackgroundResource(R.drawable.zm_signin_history_item_bg);
                        }
                    } else {
                        // On the History page all rows form one group. One account gives a
                        // one-item background; three give first, middle, last.
                        if (pos == 0 && accounts.size() == 1) {
                            rootView.setBackgroundResource(R.drawable.zm_signin_history_one_item_bg);
                        } else if (pos == 0) {
                            rootView.setBackgroundResource(R.drawable.zm_signin_history_first_item_bg);
                        } else if (pos == accounts.size() - 1) {
                            rootView.setBackgroundResource(R.drawable.zm_signin_history_last_item_bg);
                        } else {
                            rootView.setBackgroundResource(R.drawable.zm_signin_history_item_bg);
                        }
                    }
                }
            }
            // Effectively final copies so the anonymous click listeners can capture them.
            String finalEmail = email;
            String finalSnsText = snsText;
            // The status view shows only on the active row, and never on the History page.
            if (!TextUtils.equals(activeUserZoomUid, userAccount.zoomUid)
                    || !TextUtils.equals(activeUrl, userAccount.url)
                    || SwitchAccountPageType.History == pageType) {
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.VISIBLE);
            }

            if (pageType == SwitchAccountPageType.SwitchAccount) {
                if (TextUtils.equals(activeUserZoomUid, userAccount.zoomUid)
                        && TextUtils.equals(activeUrl, userAccount.url)) {
                    // The active row cannot be toggled or clicked, so it can neither be selected
                    // nor trigger a switch to itself.
                    selectCheckBox.setEnabled(false);
                    rootView.setOnClickListener(null);

                    String stateString = activity.getString(R.string.zm_signin_signedin_391710);
                    StringBuilder builder = new StringBuilder();
                    builder.append(userAccount.userName);
                    builder.append(" ");
                    builder.append(stateString);
                    builder.append(" ");
                    builder.append(email);

                    String account = builder.toString();
                    if (!StringUtil.isEmptyOrNull(snsText)) {
                        account = StringConcat3.concat(account, " ", snsText);
                    }

                    // The description reads name, signed-in text, email, optional SNS name, then
                    // the active-account text after a space.
                    String activeAccount = StringBuilderFactory.create(" ").append(activity.getString(R.string.zm_signin_account_active_account_desc_546560)).toString();
                    String contentDesc = MessageFormatter3.concat(account, activeAccount);

                    itemView.setContentDescription(contentDesc);
                } else {
                    selectCheckBox.setEnabled(true);

                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (selectMode) {
                                toggleAccountSelection(userAccount, finalEmail, finalSnsText, selectCheckBox, rootView);
                            } else if (switchListener != null) {
                                // true is passed as fromCurrentAccount on the SwitchAccount page;
                                // the other pages pass false.
                                switchListener.onSwitchAccount(true, userAccount.zoomUid, userAccount.snsType, userAccount.url);
                            }
                        }
                    });

                    updateContentDescription(userAccount, email, snsText, selectCheckBox, itemView);
                }
            } else {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectMode) {
                            toggleAccountSelection(userAccount, finalEmail, finalSnsText, selectCheckBox, rootView);
                        } else if (switchListener != null) {
                            switchListener.onSwitchAccount(false, userAccount.zoomUid, userAccount.snsType, userAccount.url);
                        }
                    }
                });

                updateContentDescription(userAccount, finalEmail, finalSnsText, selectCheckBox, itemView);
            }

        }
    }

    /**
     * Builds "name email [sns] " and, only in select mode, appends the checked or not-checked
     * wording. It reads the checkbox itself, so when called after a toggle it describes the new
     * state.
     */
    private void updateContentDescription(UserAccount account, String maskEmail, String snsText, ZMCheckedTextView checkBox, View view) {
        StringBuilder contentDs = new StringBuilder(account.userName);
        contentDs.append(" ");
        contentDs.append(maskEmail);
        contentDs.append(" ");

        if (!StringUtil.isEmptyOrNull(snsText)) {
            contentDs.append(snsText);
            contentDs.append(" ");
        }

        if (selectMode) {
            if (checkBox.isChecked()) {
                contentDs.append(activity.getString(R.string.zm_msg_checked_292937));
                contentDs.append(" ");
                contentDs.append(activity.getString(R.string.zm_accessibility_checked_switch_49169));

            } else {
                contentDs.append(activity.getString(R.string.zm_accessibility_not_checked_switch_49169));
            }
        }

        view.setContentDescription(contentDs);
    }

    public interface OnSwitchAccountListener {
        /**
         * Receives the clicked account's zoomUid, snsType and url.
         */
        void onSwitchAccount(boolean fromCurrentAccount, String zoomUid, int snsType, String url);
    }

    public interface OnSelectAccountListener {
        /**
         * Called with a fresh list of every currently selected account after each toggle.
         */
        void onAccountsSelected(ArrayList<UserAccount> accounts);
    }
}
