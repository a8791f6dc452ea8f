package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * A participant of a phone conference call.
 */
public class ConferenceParticipantBean {
    private final PhoneProtos.ConferenceParticipantProto proto;

    public ConferenceParticipantBean(PhoneProtos.ConferenceParticipantProto proto) {
        this.proto = proto;
    }
}
