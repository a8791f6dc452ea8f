/*
 * Describes one speaker in a recording transcript timeline by user id, display name, a second id
 * and an anonymity flag, and it can be Java-serialized or written to an Android Parcel. An
 * anonymous speaker gets a localized placeholder name at construction time, while a bean read back
 * from a Parcel keeps whatever name was written.
 */
package com.belrozo.videobox.sip.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.Serializable;

import us.zoom.proguard.ToStringFormatter;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringAppender;
import us.zoom.videomeetings.R;

public class CmmRecordingTransTimelineUserBean implements Serializable, Parcelable {
    private static final long serialVersionUID = 1;
    public static final Creator<CmmRecordingTransTimelineUserBean> CREATOR = new Creator<CmmRecordingTransTimelineUserBean>() {
        @Override
        public CmmRecordingTransTimelineUserBean createFromParcel(Parcel parcel) {
            return new CmmRecordingTransTimelineUserBean(parcel);
        }

        @Override
        public CmmRecordingTransTimelineUserBean[] newArray(int size) {
            return new CmmRecordingTransTimelineUserBean[size];
        }
    };
    boolean isAnonymous;
    String userId;
    String userName;
    String zoomUserId;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * When isAnonymous is true, the userName argument is discarded and replaced by a string from
     * the application's resources, so this constructor needs the application instance to be
     * available. A later setUserName call can still overwrite the name.
     */
    public CmmRecordingTransTimelineUserBean(String userId, String userName, String zoomUserId, boolean isAnonymous) {
        this.userName = userName;
        this.userId = userId;
        this.zoomUserId = zoomUserId;
        this.isAnonymous = isAnonymous;
        if (isAnonymous) {
            this.userName = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_sip_anonymous_display_name_778065);
        }
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return ToStringFormatter.a(StringBuilderFactory.a(StringBuilderFactory.a(StringBuilderFactory.a(StringAppender.a("CmmRecordingTransTimelineUserBean{userName='"), this.userName, '\'', ", userId='"),
                this.userId, '\'', ", zoomUserId='"), this.zoomUserId, '\'', ", isAnonymous="), this.isAnonymous, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.userName);
        parcel.writeString(this.userId);
        parcel.writeString(this.zoomUserId);
        // A Parcel has no boolean write here, so the flag is stored as the byte 1 or 0 and decoded
        // as "non-zero means true" on read.
        parcel.writeByte(this.isAnonymous ? (byte) 1 : 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them and does not apply the
     * anonymous-name substitution again, so the stored name is kept as is.
     */
    protected CmmRecordingTransTimelineUserBean(Parcel parcel) {
        this.userName = parcel.readString();
        this.userId = parcel.readString();
        this.zoomUserId = parcel.readString();
        this.isAnonymous = parcel.readByte() != 0;
    }
}
