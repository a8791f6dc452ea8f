/*
 * Holds one sent channel invitation, built from an IMProtos.SentInvitation by the static factory
 * and then read through getters. The status is the only field that can change afterwards. The
 * factory copies the proto fields and then resolves the invited contact: an email-only invite gets
 * a local pending buddy record and is marked unable to chat, while any other invite looks up the
 * buddy by JID through the given messenger and asks the messenger for chat permission. getView
 * binds the item to a ZoomChannelRequestItemView.
 */
package us.zoom.zimmsg.contacts;

import android.content.Context;
import android.view.View;

import com.belrozo.videobox.ptapp.IMProtos;

import java.io.Serializable;

import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class ZoomChannelRequestItem implements Serializable {
    private boolean isCanChat;
    private boolean onlyEmail;
    private int reason;
    private int status;
    private ZmBuddyMetaInfo mIMAddrBookItem;
    private long updateTime;
    private String channelId;
    private String channelName;
    /**
     * Holds an email address when onlyEmail is true, otherwise the JID used for the buddy lookup.
     */
    private String userJidOrEmail;
    private String userName;
    private boolean isSharedSpace;


    /**
     * Returns null for a null proto. When the invite is not email-only, messenger is dereferenced,
     * so it must be non-null.
     */
    public static ZoomChannelRequestItem fromSentInvitationProto(IMProtos.SentInvitation proto,
            ZoomMessenger messenger)
    {
        if (proto == null)
            return null;

        ZoomChannelRequestItem item = new ZoomChannelRequestItem();

        item.onlyEmail = proto.getOnlyEmail();
        item.channelId = proto.getChannelId();
        item.channelName = proto.getChannelName();
        item.userJidOrEmail = proto.getUserJidOrEmail();
        item.userName = proto.getUserName();
        item.status = proto.getStatus();
        item.updateTime = proto.getUpdateTime();
        item.reason = proto.getJoinGroupNotAllowedReason();
        item.isSharedSpace = proto.getIsSharedSpace();

        // Email-only invitees have no buddy to look up, so isCanChat is forced false, which later
        // swaps the avatar background.
        if (item.onlyEmail) {
            item.mIMAddrBookItem = ZmBuddyMetaInfo
                    .initLocalPendingItemFromEmail(item.userJidOrEmail, ZmMessengerHolder.getInstance());
            item.isCanChat = false;
        } else {
            item.mIMAddrBookItem = ZmBuddyMetaInfo.fromZoomBuddy(messenger.getBuddyWithJID(item.userJidOrEmail),
                    ZmMessengerHolder.getInstance());
            item.isCanChat = messenger.isCanChat(item.userJidOrEmail);
        }

        return item;
    }

    public String getChannelId()
    {
        return channelId;
    }


    public String getChannelName()
    {
        return channelName;
    }

    public ZmBuddyMetaInfo getIMAddrBookItem()
    {
        return mIMAddrBookItem;
    }

    public boolean getIsSharedSpace() { return isSharedSpace;}

    public int getReason()
    {
        return reason;
    }

    public int getStatus()
    {
        return status;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

    public String getUserJidOrEmail()
    {
        return userJidOrEmail;
    }

    public String getUserName()
    {
        return userName;
    }

    /**
     * Reuses convertView only when it is already a ZoomChannelRequestItemView, otherwise inflates
     * a new one, and rebinds this item in either case.
     */
    public ZoomChannelRequestItemView getView(Context context, View convertView)
    {
        ZoomChannelRequestItemView itemView;

        if (convertView instanceof ZoomChannelRequestItemView) {
            itemView = (ZoomChannelRequestItemView) convertView;
        } else {
            itemView = new ZoomChannelRequestItemView(context);
        }
        itemView.setChannelRequestItem(this);

        return itemView;
    }

    public boolean isCanChat()
    {
        return isCanChat;
    }

    public boolean isOnlyEmail()
    {
        return onlyEmail;
    }

    /**
     * The only mutator; the row view reads the status again on each bind.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
