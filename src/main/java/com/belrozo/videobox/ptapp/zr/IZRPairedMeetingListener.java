/*
 * The one callback takes no arguments, so a listener must read the current meeting state itself.
 */
package com.belrozo.videobox.ptapp.zr;

/**
 * ZR会议状态变化
 */
public interface IZRPairedMeetingListener {
    void onZRPairedMeetingChange();
}
