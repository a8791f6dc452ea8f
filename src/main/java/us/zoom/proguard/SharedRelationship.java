package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * A voicemail box shared with the user (or by the user), and whether the sharing is active.
 */
public class SharedRelationship {
    private final boolean active;

    private SharedRelationship(boolean active) {
        this.active = active;
    }

    public static SharedRelationship fromProto(PhoneProtos.CmmSIPVoiceMailSharedRelationshipProto proto) {
        return new SharedRelationship(proto != null && proto.getIsActive());
    }

    public boolean isActive() {
        return active;
    }
}
