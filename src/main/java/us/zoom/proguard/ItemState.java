package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * What a chat list row shows beside the session's title: muted, archived, and the contact's status.
 */
public class ItemState {

    private boolean muted;
    private boolean archived;
    @Nullable
    private ContactStatus contactStatus;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    /**
     * The session is an archived channel.
     */
    public void setArchiveChannel(boolean archiveChannel) {
        this.archived = archiveChannel;
    }

    @Nullable
    public ContactStatus getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(@Nullable ContactStatus contactStatus) {
        this.contactStatus = contactStatus;
    }
}
