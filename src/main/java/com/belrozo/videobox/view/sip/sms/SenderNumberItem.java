package com.belrozo.videobox.view.sip.sms;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import us.zoom.proguard.ListItem;
import us.zoom.proguard.PBXFeatureUtil;
import us.zoom.proguard.PhoneFormatter;
import us.zoom.proguard.StringUtil;

/**
 * One of the user's numbers that a fax or a message can be sent from: the number (label), the name of its
 * line (sub label), whether it is the chosen one, and what a message session sent from it may hold.
 */
public class SenderNumberItem extends ListItem {

    @NonNull
    private final PhoneProtos.PBXNumber number;
    private boolean selected;

    public SenderNumberItem(@NonNull PhoneProtos.PBXNumber number, boolean selected) {
        super(0);
        this.number = number;
        this.selected = selected;
    }

    @NonNull
    public PhoneProtos.PBXNumber getNumber() {
        return number;
    }

    @NonNull
    @Override
    public String getKey() {
        return number.getNumber();
    }

    /** The number, formatted. */
    @Nullable
    public String getLabel() {
        return PhoneFormatter.formatPhoneNumber(number.getNumber());
    }

    /** The name of the number's line. */
    @Nullable
    public String getSubLabel() {
        return number.getName();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** What a message session sent from this number may hold. */
    @NonNull
    public SessionCapability getSessionCapability() {
        boolean inputRestricted = number.getIsTypeBlock() || PBXFeatureUtil.isSmsRestricted();
        boolean canSend = !inputRestricted && !StringUtil.isEmptyOrNull(number.getNumber());
        return new SessionCapability(canSend, canSend && PBXFeatureUtil.isSmsEnabled(), inputRestricted);
    }

    public static class SessionCapability {
        private final boolean emojiEnabled;
        private final boolean attachmentEnabled;
        private final boolean inputRestricted;

        SessionCapability(boolean emojiEnabled, boolean attachmentEnabled, boolean inputRestricted) {
            this.emojiEnabled = emojiEnabled;
            this.attachmentEnabled = attachmentEnabled;
            this.inputRestricted = inputRestricted;
        }

        public boolean isEmojiEnabled() {
            return emojiEnabled;
        }

        public boolean isAttachmentEnabled() {
            return attachmentEnabled;
        }

        public boolean isInputRestricted() {
            return inputRestricted;
        }
    }
}
