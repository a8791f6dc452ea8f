/*
 * Builds a PttChannelBean from a channel proto. Only the channel id and name are copied, and the
 * bean's other state starts at its defaults.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PhoneProtos;

/** Makes the app's channel from the push-to-talk service's. */
public final class PttChannelMapper {

    private PttChannelMapper() {
    }

    @NonNull
    public static PttChannelBean fromProto(@NonNull PhoneProtos.PTTChannelProto proto) {
        return new PttChannelBean(proto.getChannelId(), proto.getChannelName());
    }
}
