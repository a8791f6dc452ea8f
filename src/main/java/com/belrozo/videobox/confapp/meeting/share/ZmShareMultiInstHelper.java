package com.belrozo.videobox.confapp.meeting.share;

import com.belrozo.videobox.confapp.ShareSessionMgr;

import us.zoom.proguard.ConfContextManager;

/**
 * The share state of the meeting instances as the conference core keeps it: per instance type, or for the
 * instance the user is in now.
 */
public class ZmShareMultiInstHelper {

    private static ZmShareMultiInstHelper instance;

    private final SettingsByInstType settingsByInstType = new SettingsByInstType();
    private final CurrentSettings currentSettings = new CurrentSettings();

    public static synchronized ZmShareMultiInstHelper getInstance() {
        if (instance == null) {
            instance = new ZmShareMultiInstHelper();
        }
        return instance;
    }

    public SettingsByInstType getSettingsByInstType() {
        return settingsByInstType;
    }

    public CurrentSettings getCurrentSettings() {
        return currentSettings;
    }

    /** The share state of a given meeting instance. */
    public class SettingsByInstType {

        /** The share session of instance {@code instType}, or null if it has none. */
        public ShareSessionMgr getShareObj(int instType) {
            long handle = getShareObjImpl(instType);
            return handle == 0 ? null : new ShareSessionMgr(handle);
        }

        /** Whether the videos are merged into the share view of instance {@code instType}. */
        public boolean isVideoMergedOnShare(int instType) {
            return isVideoMergedOnShareImpl(instType);
        }

        /** Whether the content that user {@code userId} shares in instance {@code instType} has arrived. */
        public boolean isShareContentReceived(int instType, long userId) {
            return isShareContentReceivedImpl(instType, userId);
        }
    }

    /** The share state of the meeting instance the user is in now. */
    public class CurrentSettings {

        /** Whether the share being viewed is computer audio only. */
        public boolean isViewingPureComputerAudio() {
            return isViewingPureComputerAudioImpl(ConfContextManager.getInstance().getCurrentConfInstType());
        }
    }

    private native long getShareObjImpl(int instType);

    private native boolean isVideoMergedOnShareImpl(int instType);

    private native boolean isShareContentReceivedImpl(int instType, long userId);

    private native boolean isViewingPureComputerAudioImpl(int instType);
}
