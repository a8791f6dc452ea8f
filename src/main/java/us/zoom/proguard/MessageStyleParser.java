package us.zoom.proguard;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.ZMsgProtos;

/**
 * Reads the styles of a chat message's text that a push carries ("rt": the FontStyle message, Base64).
 */
public class MessageStyleParser {

    private static final String TAG = "MessageStyleParser";

    private MessageStyleParser() {
    }

    /** The styles, or null if {@code rt} is empty or not a FontStyle. */
    @Nullable
    public static ZMsgProtos.FontStyle parseFontStyle(@Nullable String rt) {
        if (StringUtil.isEmptyOrNull(rt)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(rt, Base64.DEFAULT);
            return ZMsgProtos.FontStyle.parseFrom(bytes);
        } catch (Exception e) {
            Logger2.w(TAG, "parseFontStyle, not a font style: %s", e.getMessage());
            return null;
        }
    }
}
