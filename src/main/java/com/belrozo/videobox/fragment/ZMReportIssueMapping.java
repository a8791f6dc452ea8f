package com.belrozo.videobox.fragment;

import androidx.annotation.StringRes;

/**
 * A problem the user can report: its feedback issue type and the string resource of its label.
 */
public class ZMReportIssueMapping {

    private final int type;
    @StringRes
    private final int labelRes;

    public ZMReportIssueMapping(int type, @StringRes int labelRes) {
        this.type = type;
        this.labelRes = labelRes;
    }

    public int getType() {
        return type;
    }

    @StringRes
    public int getLabelRes() {
        return labelRes;
    }
}
