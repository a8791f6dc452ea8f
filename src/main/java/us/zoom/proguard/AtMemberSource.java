package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * A member that can be @-mentioned: the jid it stands for and the label the mention shows.
 */
public interface AtMemberSource {

    @Nullable
    String getJId();

    @Nullable
    String getLabel();
}
