package com.belrozo.videobox.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.zoom.business.buddy.IBuddyExtendInfo;

/**
 * The phone module's info of a buddy: the buddy's cloud (Zoom Phone) numbers the user can call or text.
 */
public class ZmBuddyExtendInfo implements IBuddyExtendInfo {

    @NonNull
    private final List<String> externalCloudNumbers = new ArrayList<>();

    public ZmBuddyExtendInfo(@NonNull List<String> externalCloudNumbers) {
        this.externalCloudNumbers.addAll(externalCloudNumbers);
    }

    @NonNull
    public List<String> getExternalCloudNumbers() {
        return externalCloudNumbers;
    }
}
