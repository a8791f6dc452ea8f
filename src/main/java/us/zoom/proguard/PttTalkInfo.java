/*
 * Read-only view of a talk proto. Each getter reads its field from the wrapped proto on every
 * call.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

/** Who talks on a push-to-talk channel: the channel, the speaker and the speech's id. */
public class PttTalkInfo {

    /**
     * The proto is kept as given, not copied, and all values are taken from it.
     */
    @NonNull
    private final PhoneProtos.PTTTalkInfoProto proto;

    public PttTalkInfo(@NonNull PhoneProtos.PTTTalkInfoProto proto) {
        this.proto = proto;
    }

    @NonNull
    public String getChannelId() {
        return proto.getChannelId();
    }

    @Nullable
    public String getSpeakerJid() {
        return proto.getSpeakerJid();
    }

    @Nullable
    public String getSpeakerName() {
        return proto.getSpeakerName();
    }

    public long getSpeechId() {
        return proto.getSpeechId();
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only the channel id and speaker name, leaving out the speaker jid and the speech
        // id.
        return "PttTalkInfo{channel=" + getChannelId() + ", speaker=" + getSpeakerName() + "}";
    }
}
