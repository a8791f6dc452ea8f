/*
 * Codes for the kind of link highlighted in a message, with minus one meaning none.
 */
package com.belrozo.videobox.ptapp.enums;

public interface MsgHighlightType {
    public static final int MsgHighlightType_None = -1;
    public static final int MsgHighlightType_CommonUrl = 0;
    public static final int MsgHighlightType_NumberLink = 1;
    public static final int MsgHighlightType_Email = 2;
}
