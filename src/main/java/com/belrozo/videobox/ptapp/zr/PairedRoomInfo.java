/*
 * Describes a room found by detection, filled from the detect response together with the sharing
 * key and room jid the caller started from. Identity strings start empty, and several setters
 * ignore null. A set PZRItem decides whether the room is in a meeting; otherwise the presence pair
 * that updatePresence copies from the messenger buddy for mRoomJid decides, using the PZRItem
 * rule. Companion-mode checks compare the active meeting number with the ZR manager's number.
 */
package com.belrozo.videobox.ptapp.zr;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import java.io.Serializable;

import us.zoom.proguard.StringUtil;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ZmCompanionModeMgr;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * 配对room信息
 */
public class PairedRoomInfo  implements Serializable {

    public static final int ResourceTypeEx_Paired_NONE = -1;
    public static final int ResourceTypeEx_Paired_PZR = 1;
    public static final int ResourceTypeEx_Paired_SZR = 2;
    private static final String TAG = "PairedRoomInfo";

    // 匿名匹配key
    public String mOrgSharingKey = "";
    /**
     * These strings start empty rather than null, so their getters return empty until a value is
     * set.
     */
    public String mOrgPairingKey = "";
    public String mOrgRoomJid = "";
    public String mSharingKey = "";
    public String mRoomJid = "";
    public String mName = "";
    public String mDomain = "";
    public String mRoomExtensionNumber = "";
    private String mResId = "";
    public String zAppId;
    public String zAppName;
    public String targetUrl;
    /**
     * Starts true, but isNeedShowInProgressDialog also needs the room to be in a meeting.
     */
    public boolean mNeedShowInProgressDialog = true;
    private String mRoomAcc = "";
    private String mHandOffRoomJid = "";
    private String mRoomUserId = "";
    private String mRoomPhoneNumbers = "";
    private String mRoomLogicEmail = "";
    /**
     * Null until setMeetingInfo is called; getPsw returns an empty string in that case.
     */
    PTAppProtos.ZmCMeetingInfo mMeetingInfo;
    /**
     * When set, this item alone decides isRoomInMeeting, and the presence fields below are
     * ignored.
     */
    public PZRItem mPZRItem;
    /**
     * Written only by updatePresence; both start at zero, which the presence rule treats as not in
     * a meeting.
     */
    public int mPresence;
    public int mPresenceStatus;
    public boolean inMeeting;
    public boolean isPZR;
    public boolean isSupportPairedWhiteboard;
    public boolean isZRSupportConnectchannel;

    /**
     * @param sharingKey 匿名匹配key
     * @param roomJid 匿名匹配jid
     */
    public PairedRoomInfo(PTAppProtos.DetectZoomRoomResponse detectResponse, String sharingKey, String roomJid) {
        this.mName = StringUtil.safeString(detectResponse.getRoomName());
        this.mRoomJid = StringUtil.safeString(detectResponse.getRoomJid());
        this.mSharingKey = StringUtil.safeString(detectResponse.getSharingCode());
        this.mDomain = StringUtil.safeString(detectResponse.getDomain());
        this.mRoomExtensionNumber = StringUtil.safeString(detectResponse.getRoomExtensionNumber());
        // Goes through setResId, so an empty resource id leaves mResId at its initial empty value.
        setResId(detectResponse.getResourceId());
        // The caller's original key and jid are stored apart from the room jid and sharing code
        // that the response reports.
        this.mOrgSharingKey = StringUtil.safeString(sharingKey);
        this.mOrgRoomJid = StringUtil.safeString(roomJid);
        this.isPZR = detectResponse.getIsPzr();
        this.isSupportPairedWhiteboard = detectResponse.getIsSupportPairedWhiteboard();
        this.isZRSupportConnectchannel = detectResponse.getIsZrSupportConnectchannel();
    }

    public String getDomain() {
        return mDomain;
    }

    public PTAppProtos.ZmCMeetingInfo getMeetingInfo() {
        return mMeetingInfo;
    }

    public String getName() {
        return mName;
    }

    public String getOrgRoomJid() {
        return mOrgRoomJid;
    }

    public String getOrgSharingKey() {
        return mOrgSharingKey;
    }

    public PZRItem getPZRItem() {
        return mPZRItem;
    }

    public String getPsw() {
        return (mMeetingInfo == null ? "" : mMeetingInfo.getMeetingPsw());
    }

    public String getResId() {
        return mResId;
    }

    public String getRoomExtensionNumber() {
        return mRoomExtensionNumber;
    }
    public String getRoomJid() {
        return mRoomJid;
    }
    public String getSharingKey() {
        return mSharingKey;
    }

    /**
     * True only when the numbers match, the ZR number is positive, and companion mode is on; with
     * no active meeting and a ZR number of 0 the match holds but the positive check fails.
     */
    public boolean inZRMeetingCompaionMode() {
        if (isSameWithActiveNumber() && ZmZRMgr.getInstance().getZRMeetingNumber() > 0) {
            return ZmCompanionModeMgr.getInstance().isInCompanionMode();
        }
        return false;
    }

    /**
     * Both must hold, so clearing the flag hides the dialog even for a room that is in a meeting.
     */
    public boolean isNeedShowInProgressDialog() {
        return this.mNeedShowInProgressDialog && isRoomInMeeting();
    }

    public boolean isPZR() {
        return isPZR;
    }
    /**
     * Without a PZRItem, the inMeeting flag or the presence pair decides; for example, presence 2
     * with status 1 gives true.
     */
    public boolean isRoomInMeeting() {
        if (mPZRItem != null) {
            return mPZRItem.isRoomInMeeting();
        }
        Logger2.e(TAG, "isRoomInMeeting, mPresence=" + mPresence + ";mPresenceStatus=" + mPresenceStatus);
        return inMeeting || PZRItem.isInMeeting(mPresence, mPresenceStatus);
    }

    /**
     * A missing active meeting item counts as 0, so it matches only when the ZR meeting number is
     * also 0.
     */
    public boolean isSameWithActiveNumber() {
        MeetingInfoProtos.MeetingInfoProto mMeetingItem =
                ZmPTApp.getInstance().getConfApp().getActiveMeetingItem();
        long zrConfNum =
                mMeetingItem == null ? 0L : mMeetingItem.getMeetingNumber();
        return zrConfNum ==  ZmZRMgr.getInstance().getZRMeetingNumber();
    }

    public boolean isZRSupportConnectchannel() {
        return isZRSupportConnectchannel;
    }

    public void setDomain(String mDomain) {
        this.mDomain = mDomain;
    }

    /**
     * Null is ignored and the earlier value stays; setRoomAcc, setRoomExtensionNumber,
     * setRoomPhoneNumbers and setRoomUserId follow the same rule.
     */
    public void setHandOffRoomJid(String handOffRoomJid) {
        if (handOffRoomJid != null) {
            mHandOffRoomJid = handOffRoomJid;
        }
    }

    public void setMeetingInfo(PTAppProtos.ZmCMeetingInfo mMeetingInfo) {
        this.mMeetingInfo = mMeetingInfo;
    }

    public void setNeedShowInProgressDialog(boolean mNeedShowInProgressDialog) {
        this.mNeedShowInProgressDialog = mNeedShowInProgressDialog;
    }

    public void setPZRItem(PZRItem mPZRItem) {
        this.mPZRItem = mPZRItem;
    }


    /**
     * Ids that StringUtil reports as empty are dropped, so this method cannot clear a stored id.
     */
    public void setResId(String resId) {
        if (StringUtil.isEmpty(resId)) {
            return;
        }
        this.mResId = resId;
    }


    public void setRoomAcc(String roomAcc) {
        if(roomAcc != null) {
            mRoomAcc = roomAcc;
        }
    }
    
    public void setRoomExtensionNumber(String extNumber) {
        if (extNumber != null) {
            mRoomExtensionNumber = extNumber;
        }
    }
    
    /**
     * Unlike its neighbouring setters, this one stores null as given.
     */
    public void setRoomLogicEmail(String roomLogicEmail) {
        mRoomLogicEmail = roomLogicEmail;
    }
    
    public void setRoomPhoneNumbers(String roomPhoneNumbers) {
        if(roomPhoneNumbers != null) {
            mRoomPhoneNumbers = roomPhoneNumbers;
        }
    }
    
    public void setRoomUserId(String roomUserId) {
        if(roomUserId != null) {
            mRoomUserId = roomUserId;
        }
    }

    public void setmSharingKey(String mSharingKey) {
        this.mSharingKey = mSharingKey;
    }

    /**
     * Lists only some fields; mResId, mMeetingInfo and the private room fields are left out.
     */
    @Override
    public String toString() {
        return "PairedRoomInfo{" +
                "mOrgSharingKey='" + mOrgSharingKey + '\'' +
                ", mOrgRoomJid='" + mOrgRoomJid + '\'' +
                ", mSharingKey='" + mSharingKey + '\'' +
                ", mRoomJid='" + mRoomJid + '\'' +
                ", mName='" + mName + '\'' +
                ", mDomain='" + mDomain + '\'' +
                ", mRoomExtensionNumber='" + mRoomExtensionNumber + '\'' +
                ", mPZRItem=" + mPZRItem +
                ", mPresence=" + mPresence +
                ", mPresenceStatus=" + mPresenceStatus +
                ", mNeedShowInProgressDialog=" + mNeedShowInProgressDialog +
                '}';
    }

    /**
     * Looks up the buddy by mRoomJid, not mOrgRoomJid, and changes nothing when the messenger or
     * buddy is missing; inMeeting is never touched here.
     */
    public void updatePresence() {
        ZoomMessenger zoomMessenger = ZmMessengerHolder.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            Logger2.e(TAG, "BuddyPresenceChanged, zoomMessenger = null");
            return;
        }
        ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(mRoomJid);
        if (zoomBuddy == null) {
            Logger2.e(TAG, " BuddyPresenceChanged, zoomBuddy = null");
            return;
        }

        Logger2.d(TAG, "BuddyPresenceChanged, presence=" + zoomBuddy.getPresence()
                + ";presenceStatus=" + zoomBuddy.getPresenceStatus());
        mPresence = zoomBuddy.getPresence();
        mPresenceStatus = zoomBuddy.getPresenceStatus();
    }
}
