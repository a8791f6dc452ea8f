/*
 * Bit flags for chat app dialog options; each value is a distinct power of two, so several options
 * combine with bitwise OR.
 */
package com.belrozo.videobox.ptapp.enums;

public interface ChatAppsDialogFlag {
    int ChatAppDialogViewr = 1;
    int ChatAppDialogCopyLink = 2;
    int ChatAppDialogPopUp = 4;
    int ChatAppDialogBookMark = 8;
    int ChatAppDialogSplitView = 16;
    int ChatAppDialogAddToTabs = 32;
    int ChatAppDialogForwardMsg = 64;
}
