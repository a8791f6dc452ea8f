package com.belrozo.videobox.confapp.meeting.userhelper;

import com.belrozo.videobox.confapp.CmmUserList;

import us.zoom.proguard.ConfContextManager;

/**
 * The users of the meeting instances.
 */
public class ZmCmmUserMultiHelper {
    private static final ZmCmmUserMultiHelper instance = new ZmCmmUserMultiHelper();

    private ZmCmmUserMultiHelper() {
    }

    public static ZmCmmUserMultiHelper getInstance() {
        return instance;
    }

    /** The users of the meeting instance the user is in now. */
    public CmmUserList getCurrentInstUserSetting() {
        ConfContextManager manager = ConfContextManager.getInstance();
        return manager.getUserList(manager.getCurrentConfInstType());
    }
}
