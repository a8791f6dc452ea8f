/*
 * Implements VeTrackSource by reporting video-effects clicks to the shared EventTracker. Each
 * method writes a debug log line, sends one trackEvent with four numeric codes and two empty
 * strings, and returns true.
 */
package com.belrozo.videobox.confapp.videoeffects;

import us.zoom.proguard.EventTracker;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.VeTrackSource;

public class ZmConfVideoEffectsEventTrackDataSource implements VeTrackSource {

    private static final String TAG = "ZmConfVideoEffectsEventTrackDataSource";

    /**
     * 点击 +拍照 按钮
     */
    @Override
    public boolean trackClickTakePicture() {
        Logger2.debug(TAG, "trackClickTakePicture called");
        // The second number is what tells the four button clicks apart (414, 415, 416 and 413);
        // they share the other codes.
        EventTracker.getInstance().trackEvent(91, 414, 108, 120, "", "");
        // Returns true unconditionally, because the outcome of trackEvent is not checked.
        return true;
    }

    /**
     * 点击 +选择图片 按钮
     */
    @Override
    public boolean trackClickSelectImage() {
        Logger2.debug(TAG, "trackClickSelectImage called");
        EventTracker.getInstance().trackEvent(91, 415, 108, 120, "", "");
        return true;
    }

    /**
     * 点击 +自拍 按钮
     */
    @Override
    public boolean trackClickBuildMyself() {
        Logger2.debug(TAG, "trackClickBuildMyself called");
        EventTracker.getInstance().trackEvent(91, 416, 108, 120, "", "");
        return true;
    }

    /**
     * 点击 应用 按钮
     */
    @Override
    public boolean trackClickApplyAvatar() {
        Logger2.debug(TAG, "trackClickApplyAvatar called");
        EventTracker.getInstance().trackEvent(91, 413, 108, 120, "", "");
        return true;
    }

    /**
     * 点击 形象 Tab 按钮
     */
    @Override
    public boolean trackClickAvatarTab() {
        Logger2.debug(TAG, "trackClickAvatarTab called");
        // The avatar tab click uses different first and third codes (92 and 109) from the button
        // clicks, which use 91 and 108.
        EventTracker.getInstance().trackEvent(92, 417, 109, 120, "", "");
        return true;
    }
}
