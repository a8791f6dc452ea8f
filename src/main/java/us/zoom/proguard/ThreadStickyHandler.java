package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * The bar stuck over a chat's list that leads to a message (the one jumped to, or one with a keyword of mine).
 */
public interface ThreadStickyHandler {

    void onScrolledToMessage(@NonNull String messageId);

    /** The message the bar leads to; empty when there is none. */
    void setJumpMessage(@NonNull String messageId);

    /** A message from the sender has one of my keywords. */
    void onKeywordMatched(@NonNull String senderJid);
}
