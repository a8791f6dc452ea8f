/*
 * Result codes for forwarding messages: zero is success, minus one is unknown, and each positive
 * value names the step that failed.
 */
package com.belrozo.videobox.ptapp.enums;

public interface ForwardMessagesStatus {
    public static final int Status_Unknown = -1;
    public static final int Status_OK = 0;
    public static final int Status_ShareFileFailed = 1;
    public static final int Status_GetForwardIdFailed = 2;
    public static final int Status_SendNoteMsgFailed = 3;
    public static final int Status_UnfurlingFailed = 4;
}
