/*
 * Codes zero to three for a session ID's state: none, good, about to expire, and expired.
 */
package com.belrozo.videobox.ptapp.enums;

public interface ZoomSessionIDCurrentState {
    public static final int ZoomSessionIDCurrentState_None = 0;
    public static final int ZoomSessionIDCurrentState_Good = 1;
    public static final int ZoomSessionIDCurrentState_WillExpired = 2;
    public static final int ZoomSessionIDCurrentState_Expired = 3;    
}
