/*
 * Row view for one sent channel invitation. The constructors inflate the layout, and
 * setChannelRequestItem fills in the avatar, display name, external badge, status text, and
 * channel name and icon from a ZoomChannelRequestItem. When the item lacks channel data, the
 * channel name and icon are found by looking the channel up through the shared messenger. Tapping
 * the decline button asks the messenger to remove the pending contact from the channel: success
 * shows a waiting dialog, while failure shows a toast and writes a log line. The click handler
 * acts on whatever item was bound last.
 */
package us.zoom.zimmsg.contacts;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;

import us.zoom.proguard.AvatarDataFactory;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.WaitingDialogHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class ZoomChannelRequestItemView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "ZoomChannelRequestItemView";

    /**
     * Any of these may stay null if the inflated layout lacks the id, so each use checks for null
     * first.
     */
    protected View declineButton;
    protected ImageView channelIconView;
    protected AvatarView avatarView;
    protected TextView screenNameView;
    protected TextView externalUserView;
    protected TextView channelNameView;
    protected TextView statusView;
    protected ZoomChannelRequestItem requestItem;

    public ZoomChannelRequestItemView(Context context)
    {
        super(context);
        initViews();
    }

    public ZoomChannelRequestItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public ZoomChannelRequestItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }

    public ZoomChannelRequestItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * inflateLayout is protected, so a subclass can supply another layout; the ids are looked up
     * only after it has run.
     */
    private void initViews()
    {
        inflateLayout();

        avatarView = findViewById(R.id.avatarView);
        screenNameView = findViewById(R.id.txtScreenName);
        externalUserView = findViewById(R.id.txtExternalUser);
        statusView = findViewById(R.id.txtStatus);
        channelNameView = findViewById(R.id.txtChannel);
        channelIconView = findViewById(R.id.icChannel);

        declineButton = findViewById(R.id.btnDecline);
        if (declineButton != null) {
            declineButton.setOnClickListener(this);
        }
    }

    /**
     * The dialog needs a FragmentManager, which only a ZMActivity context provides here; any other
     * context gets a long toast instead.
     */
    private void showWaitingDialog()
    {
        if (getContext() instanceof ZMActivity) {
            FragmentManager fm =
                    ((ZMActivity) getContext()).getSupportFragmentManager();
            WaitingDialogHelper.show(R.string.zm_msg_waiting, true, fm, "ChannelRequestsFragmentWaitingDialog");
        } else {
            ToastUtils.showToast(R.string.zm_msg_waiting_233656, Toast.LENGTH_LONG);
        }
    }

    /**
     * Shows the toast only when the view sits in an Activity; other contexts get nothing.
     */
    private void showDisconnectedToast(Context ctx)
    {
        if (!(ctx instanceof Activity))
            return;

        ToastUtils.showToast(R.string.zm_msg_disconnected_try_again, Toast.LENGTH_LONG);
    }

    /**
     * Error 10 goes to the disconnected toast; any other code is formatted into the remove-failed
     * message. For example, 1 shows that message with the number 1.
     */
    private void showRemoveError(int error)
    {
        Context ctx = getContext();
        if (ctx == null)
            return;

        if (error == 10) {
            showDisconnectedToast(ctx);
            return;
        }

        ToastUtils.showToastMessage(
                ctx.getString(R.string.zm_mm_msg_remove_buddy_from_group_failed_59554, error),
                Toast.LENGTH_LONG);
    }

    protected void inflateLayout()
    {
        int layoutId =  R.layout.zm_channel_request_item;

        LinearLayout.inflate(getContext(), layoutId, this);
    }

    @Override
    public void onClick(View v)
    {
        ZoomMessenger messenger =
                ZmMessengerHolder.getInstance().getZoomMessenger();
        // Acts only for the decline button, and only when a messenger exists and an item has been
        // bound; otherwise the click is ignored.
        if (v.getId() == R.id.btnDecline
                && messenger != null
                && requestItem != null) {
            // The removal API takes a list, so the single JID or email is wrapped in one.
            ArrayList<String> list = new ArrayList<>();
            list.add(requestItem.getUserJidOrEmail());
            // A true return shows the waiting dialog. A false return reports code 1, which skips
            // the disconnected case, and logs the channel id and user for tracing.
            if (messenger.removePendingContactsFromGroup(requestItem.getChannelId(), list)) {
                showWaitingDialog();
            } else {
                showRemoveError(1);
                Logger2.log(TAG,
                        StringBuilderFactory.create("channelId: ").append(requestItem.getChannelId())
                                .append(", userid: ").append(requestItem.getUserJidOrEmail()).toString());
            }
        }
    }

    /**
     * The item is stored before the null checks, so the click handler still sees it. When the item
     * or its buddy is null, the method returns and nothing is redrawn.
     */
    public void setChannelRequestItem(ZoomChannelRequestItem requestItem)
    {
        this.requestItem = requestItem;

        if (requestItem == null)
            return;

        ZmBuddyMetaInfo buddy = requestItem.getIMAddrBookItem();
        if (buddy == null)
            return;

        bindAvatar(buddy, avatarView, requestItem.isCanChat());

        // An email-only invite shows the address itself, and other invites show the stored user
        // name. If the chosen text is empty, the buddy's screen name is used instead.
        String screenName;
        if (requestItem.isOnlyEmail())
            screenName = requestItem.getUserJidOrEmail();
        else
            screenName = requestItem.getUserName();

        if (StringUtil.isEmptyOrNull(screenName))
            screenName = buddy.getScreenName();

        if (screenNameView != null)
            screenNameView.setText(screenName);
        if (externalUserView != null)
            externalUserView.setVisibility(buddy.isExternalUser() ? View.VISIBLE : View.GONE);

        if (statusView != null) {
            // Statuses 1 and 2 show the admin-approval text and 3 the user-consent text. Any other
            // value, including 0, shows the generic pending text.
            int status = requestItem.getStatus();
            if (status == 1 || status == 2) {
                statusView.setText(R.string.zm_external_requests_pending_admin_approval_645929);
            } else if (status == 3) {
                statusView.setText(R.string.zm_external_requests_pending_user_consent_645929);
            } else {
                statusView.setText(R.string.zm_description_contact_request_pending);
            }
        }

        // The name and icon are shown or hidden together. An unresolved or empty name hides both,
        // so no bare icon remains.
        if (channelNameView != null && channelIconView != null) {
            String channelName = resolveChannelName(requestItem);
            if (StringUtil.isEmptyOrNull(channelName)) {
                channelNameView.setVisibility(GONE);
                channelIconView.setVisibility(GONE);
            } else {
                channelNameView.setText(resolveChannelName(requestItem));
                channelNameView.setVisibility(VISIBLE);
                channelIconView.setImageDrawable(resolveChannelIcon(requestItem));
                channelIconView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Skips work in layout-editor mode and when the layout has no avatar. Extend-email contacts
     * use their own avatar factory. A contact who cannot chat gets the pending email background on
     * top of the chosen options.
     */
    private void bindAvatar(@NonNull ZmBuddyMetaInfo buddy, @Nullable AvatarView avatarView, boolean canChat)
    {
        if (avatarView == null || avatarView.isInEditMode())
            return;

        AvatarView.AvatarOptions options;
        if (buddy.ismIsExtendEmailContact()) {
            options = AvatarDataFactory.fromExtendEmailContact(buddy);
        } else {
            options = AvatarDataFactory.fromBuddy(buddy);
        }
        if (!canChat) {
            options.setBgResource(R.drawable.zm_pending_channel_email_contact, null);
        }
        avatarView.show(options);
    }

    /**
     * A non-empty stored name always wins. When it is empty, the channel is looked up by id. A
     * shared-space channel yields its space name, any other channel yields the stored empty name,
     * and a missing id, messenger or group yields null. For example, with an empty name and a
     * shared-space channel, the space name is returned.
     */
    private String resolveChannelName(ZoomChannelRequestItem item)
    {
        if (StringUtil.isEmptyOrNull(item.getChannelName())) {
            String channelId = item.getChannelId();
            if (StringUtil.isEmptyOrNull(channelId))
                return null;

            ZoomMessenger zoomMessenger =
                    ZmMessengerHolder.getInstance().getZoomMessenger();
            if (zoomMessenger == null)
                return null;

            ZoomGroup channel = zoomMessenger.getGroupById(channelId);
            if (channel == null)
                return null;

            if (channel.isSharedSpaceChannel()) {
                return channel.getSharedSpaceName();
            }
        }

        return item.getChannelName();
    }

    /**
     * Sets the icon's content description as a side effect, so the accessibility text matches the
     * drawable. A null return leaves the icon view empty but visible.
     */
    private Drawable resolveChannelIcon(ZoomChannelRequestItem item)
    {
        if (item == null || channelIconView == null)
            return null;

        // The item's own shared-space flag is checked before any lookup, so it takes effect even
        // when the channel is unknown locally.
        if (item.getIsSharedSpace()) {
            channelIconView.setContentDescription(getContext().getString(R.string.zm_shared_spaces_shared_space_name_673835));
            return getResources().getDrawable(R.drawable.ic_channel_request_share_space);
        }

        String channelId = item.getChannelId();
        if (StringUtil.isEmptyOrNull(channelId))
            return null;

        ZoomMessenger zoomMessenger =
                ZmMessengerHolder.getInstance().getZoomMessenger();
        if (zoomMessenger == null)
            return null;

        ZoomGroup channel = zoomMessenger.getGroupById(channelId);
        if (channel == null)
            return null;

        // General, open and synced shared-space channels get the public icon, and other
        // shared-space channels the private one. Rooms split on isPublicRoom, and any other group
        // gets the team-chat icon.
        if (channel.isSharedSpaceChannel()) {
            if (channel.isSharedSpaceGeneralChannel()
                    || channel.isSharedSpaceOpenChannel()
                    || channel.isSyncedSharedSpaceChannel()) {
                channelIconView.setContentDescription(getContext().getString(R.string.zm_deeplink_preview_channel_type_public_380105));
                return getResources().getDrawable(R.drawable.ic_channel_request_public_channel);
            } else {
                channelIconView.setContentDescription(getContext().getString(R.string.zm_deeplink_preview_channel_type_private_380105));
                return getResources().getDrawable(R.drawable.ic_channel_request_private_channel);
            }
        } else if (channel.isRoom()) {
            if (channel.isPublicRoom()) {
                channelIconView.setContentDescription(getContext().getString(R.string.zm_deeplink_preview_channel_type_public_380105));
                return getResources().getDrawable(R.drawable.ic_channel_request_public_channel);
            } else {
                channelIconView.setContentDescription(getContext().getString(R.string.zm_deeplink_preview_channel_type_private_380105));
                return getResources().getDrawable(R.drawable.ic_channel_request_private_channel);
            }
        } else {
            channelIconView.setContentDescription(getContext().getString(R.string.zm_deeplink_preview_channel_type_chat_380105));
            return getResources().getDrawable(R.drawable.ic_channel_request_teamchat);
        }
    }
}
