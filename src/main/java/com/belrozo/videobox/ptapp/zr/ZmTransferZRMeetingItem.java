/*
 * Moves a meeting between a paired room system and this device, using the meeting info given at
 * construction and a resource-type value set through setResourceTypeEx. doConnectAsCompanionMode
 * works out a password and joins the meeting through the conference app in a special mode.
 * doSwitch either joins by meeting ID from the front activity or defers to the base class,
 * depending on the resource type. doSwitchToMyDevice asks the room node to leave the meeting and
 * only then leaves companion mode and returns to the home screen. setResourceTypeEx must be called
 * before doSwitch for the join-by-ID path to be taken.
 */
package com.belrozo.videobox.ptapp.zr;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ZmPairRoomActivity;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.component.blbase.blcore.messenger.messages.meeting.IZmMeetingAwareMessage;
import us.zoom.proguard.ActivityJumpHelper;
import us.zoom.proguard.BooleanResultFormatter;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.LabelFormatter2;
import us.zoom.proguard.LogFormatter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MeetingHelperProvider;
import us.zoom.proguard.MeetingNumberParser;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ZmBaseTransferItem;
import us.zoom.proguard.ZmCompanionModeMgr;
import us.zoom.uicommon.activity.ZMActivity;

public class ZmTransferZRMeetingItem extends ZmBaseTransferItem {

    private static final String TAG = "ZmTransferZRMeetingItem";

    private PTAppProtos.ZmCMeetingInfo mMeetingInfo;
    /**
     * Starts at -1, so doSwitch uses the base behaviour until setResourceTypeEx stores 2.
     */
    private int mResourceTypeEx = -1;

    public ZmTransferZRMeetingItem(PTAppProtos.ZmCMeetingInfo meetingItem) {
        super();
        this.mMeetingInfo = meetingItem;
    }

    /**
     * Joins as a companion. The password is searched in a fixed order, and each lookup runs only
     * while the password is still empty: the meeting info itself, then the stored meeting item,
     * then the calendar entry. Both lookups use the original meeting number, but the join uses the
     * current meeting number.
     */
    @Override
    public void doConnectAsCompanionMode(FragmentManager fragmentManager) {
        String strPwd = mMeetingInfo.getMeetingPsw();
        String meetingNoStr = mMeetingInfo.getMeetingNumber();
        Logger2.error(TAG, MessageFormatter3.format("doConnectAsCompanionMode => meetingNumber: ", meetingNoStr));
        // Without a meeting number there is nothing to join, so no lookup or join happens.
        if (StringUtil.isEmptyOrNull(meetingNoStr)) {
            return;
        }
        // Falls back to the current number when no original number is set. For example, number
        // "123" with an empty original gives originalMeetingNo 123.
        String originalMeetingNumberStr;
        if (StringUtil.isEmptyOrNull(mMeetingInfo.getOriginalMeetingNumber())) {
            originalMeetingNumberStr = mMeetingInfo.getMeetingNumber();
        } else {
            originalMeetingNumberStr = mMeetingInfo.getOriginalMeetingNumber();
        }
        // Long.parseLong throws NumberFormatException on a non-numeric string; this method does
        // not catch it.
        long meetingNo = Long.parseLong(meetingNoStr);
        long originalMeetingNo = -1;
        if (!StringUtil.isEmptyOrNull(originalMeetingNumberStr)) {
            originalMeetingNo = Long.parseLong(originalMeetingNumberStr);
        }
        // 找到OriginalMeetingNo对应的密码
        if (StringUtil.isEmptyOrNull(strPwd)
                && originalMeetingNo > 0) {
            // A missing helper or meeting item leaves the password empty, so the calendar lookup
            // below still gets a chance.
            MeetingHelper mh =
                    MeetingHelperProvider.getHelper();
            if (mh != null) {
                MeetingInfoProtos.MeetingInfoProto mItem = mh.getMeetingItemDataByNumber(originalMeetingNo, 0, "");
                if (mItem != null) {
                    strPwd = mItem.getPassword();
                }
            }
        }

        if (StringUtil.isEmptyOrNull(strPwd)
                && originalMeetingNo > 0) {
            MeetingHelper mh =
                    MeetingHelperProvider.getHelper();
            if (mh != null) {
                strPwd = mh.getCalendarItemPasswordByMeetingNo(originalMeetingNo);
            }
        }

        // The join still happens with an empty password if all three sources came up empty.
        ZmPTApp.getInstance().getConfApp().joinMeetingBySpecialMode(
                1, meetingNo, "", strPwd, "", null, "");
    }

    @Override
    public void doSwitch(FragmentManager fragmentManager) {
        Logger2.error(TAG, StringBuilderFactory.create("doSwitch => mResourceTypeEx: ").append(mResourceTypeEx)
                        .toString());
        // Only resource type 2 joins directly from this device; every other value, including the
        // initial -1, goes to the base implementation.
        if (mResourceTypeEx == 2) {
            ZMActivity activity = ZMActivity.getFrontActivity();
            if (activity == null) {
                ErrorReporter.report("doSwitch activity is null");
                return;
            }
            // Uses the display name as the join name and falls back to the device user name when
            // that name is empty.
            String myuserId = ZmPTApp.getInstance().getUserApp().getMyDisplayName();
            if (StringUtil.isEmptyOrNull(myuserId)) {
                myuserId = ZmPTApp.getInstance().getConfApp().getDeviceUserName();
            }
            ZMJoinById joinById = new ZMJoinById(
                    MeetingNumberParser.parse(mMeetingInfo.getMeetingNumber()),
                    StringUtil.safeString(mMeetingInfo.getMeetingPsw()), myuserId);
            int ret = joinById.startConfrence(activity);
            Logger2.error(TAG, LabelFormatter2.format("doSwitch => ret: ", ret));
            // The room-switching flag is set only when startConfrence returns 0; any other result
            // leaves the manager state unchanged.
            if (ret == 0) {
                ZmZRMgr.getInstance().setSwitchingMeetingFromZR(true);
            }
        } else {
            super.doSwitch(fragmentManager);
        }
    }

    /**
     * Makes the room leave before anything changes locally. A node ID of 0 or a failed leave
     * notification returns without sending the companion-leave message and without navigating.
     */
    @Override
    public void doSwitchToMyDevice(FragmentManager fragmentManager) {
        long zrId = ZmCompanionModeMgr.getInstance().getNodeId();
        Logger2.error(TAG, LogFormatter.format("doSwitchToMyDevice => nodeId: ", zrId));
        if (zrId != 0) {
            boolean result = ZmZRMgr.getInstance().notifyZRLeaveMeeting(zrId);
            Logger2.error(TAG, BooleanResultFormatter.format("doSwitchToMyDevice => notifyZRLeaveMeeting success= ",
                       result));
            if (result) {
                ZmCompanionModeMgr.getInstance().sendMessage(
                        IZmMeetingAwareMessage.ACTION_LEAVE_COMPANION_MODE.ordinal(), null);
            } else {
                return;
            }
        } else {
            return;
        }
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity == null) {
            ErrorReporter.report("doSwitchToMyDevice activity is null");
            return;
        }

        // Stays on the pairing screen instead of navigating away from it.
        if (activity instanceof ZmPairRoomActivity) {
            return;
        }

        ActivityJumpHelper.navigateToHome((Context) activity, false);
    }

    public void setResourceTypeEx(int type) {
        mResourceTypeEx = type;
    }
}
