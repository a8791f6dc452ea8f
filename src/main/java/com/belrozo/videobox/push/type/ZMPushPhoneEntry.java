/*
 * Binds each phone push kind (PBX calls, messages, transfer payloads, voicemail and new faxes) to
 * one strategy instance created at enum initialization. getExecuteStrategy returns that shared
 * instance, so the transfer and voicemail handlers in this package each exist once for their
 * entries and are reused for every push of that kind.
 */
package com.belrozo.videobox.push.type;

import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.belrozo.videobox.push.strategy.ZMPushNewFaxStrategy;
import com.belrozo.videobox.push.strategy.ZMPushPhoneMessageStrategy;
import com.belrozo.videobox.push.strategy.ZMPushPhonePBXCallStrategy;
import com.belrozo.videobox.push.strategy.ZMPushPhoneTransferPayloadStrategy;
import com.belrozo.videobox.push.strategy.ZMPushPhoneVoiceMailStrategy;

public enum ZMPushPhoneEntry {

    PHONE_PBX_CALL(new ZMPushPhonePBXCallStrategy()),
    PHONE_MESSAGE(new ZMPushPhoneMessageStrategy()),
    PHONE_MESSAGE_TRANSFER_PAYLOAD(new ZMPushPhoneTransferPayloadStrategy()),
    PHONE_VOICE_MAIL(new ZMPushPhoneVoiceMailStrategy()),
    PHONE_NEW_FAX(new ZMPushNewFaxStrategy());

    private final ZMPushBaseStrategy mExecuteStrategy;
    ZMPushPhoneEntry(ZMPushBaseStrategy strategy) {
        this.mExecuteStrategy = strategy;
    }

    public ZMPushBaseStrategy getExecuteStrategy() {
        return this.mExecuteStrategy;
    }
}
