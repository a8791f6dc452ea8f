package com.belrozo.videobox.common;

import androidx.annotation.NonNull;

/**
 * The core's answer to the verification of a Microsoft Intune token (ZmLoginApp.verifyIntuneToken): whether it is
 * done, whether the token was accepted, and the account it was verified for.
 */
public class ZmIntuneTokenVerificationResult {

    private final boolean finished;
    private final boolean verified;
    @NonNull
    private final String account;

    public ZmIntuneTokenVerificationResult(boolean finished, boolean verified, @NonNull String account) {
        this.finished = finished;
        this.verified = verified;
        this.account = account;
    }
}
