/*
 * Holds one segment of a recording transcript: its text, its start and end times, the speakers as
 * user beans and a separate list of speaker names. The class can travel through Java serialization
 * or an Android Parcel, and the parcel read order must mirror writeToParcel field by field. The
 * name list drives both the speaker label and the check for whether two segments share the same
 * speakers.
 */
package com.belrozo.videobox.sip.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.proguard.ListAppender;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringAppender;

public class CmmRecordingTransTimelineBean implements Serializable, Parcelable {
    private static final long serialVersionUID = 1;
    private static final String USER_NAME_SEPARATOR = " & ";
    /**
     * Lets Android rebuild beans and arrays of beans from a Parcel through the protected parcel
     * constructor.
     */
    public static final Creator<CmmRecordingTransTimelineBean> CREATOR = new Creator<CmmRecordingTransTimelineBean>() {
        @Override
        public CmmRecordingTransTimelineBean createFromParcel(Parcel parcel) {
            return new CmmRecordingTransTimelineBean(parcel);
        }

        @Override
        public CmmRecordingTransTimelineBean[] newArray(int size) {
            return new CmmRecordingTransTimelineBean[size];
        }
    };
    long endTime;
    /**
     * Both lists start empty, so addTimelineUser and addUserName work on a default-constructed
     * bean without any setup.
     */
    List<CmmRecordingTransTimelineUserBean> users = new ArrayList();
    List<String> userNames = new ArrayList();
    long startTime;
    String transText;

    @Override
    public int describeContents() {
        return 0;
    }

    public CmmRecordingTransTimelineBean() {
    }

    /**
     * Only the users list is replaced here; userNames keeps its empty default, so name-based
     * methods see no speakers until names are added.
     */
    public CmmRecordingTransTimelineBean(String transText, long startTime, long endTime, List<CmmRecordingTransTimelineUserBean> users) {
        this.transText = transText;
        this.startTime = startTime;
        this.endTime = endTime;
        this.users = users;
    }

    public String getTransText() {
        return this.transText;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setTransText(String transText) {
        this.transText = transText;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<CmmRecordingTransTimelineUserBean> getUsers() {
        return this.users;
    }

    public void addTimelineUser(CmmRecordingTransTimelineUserBean cmmRecordingTransTimelineUserBean) {
        this.users.add(cmmRecordingTransTimelineUserBean);
    }

    public void setTimelineUser(List<CmmRecordingTransTimelineUserBean> users) {
        this.users = users;
    }

    public List<String> getUserNames() {
        return this.userNames;
    }

    public void setUserNames(List<String> userNames) {
        this.userNames = userNames;
    }

    public void addUserName(String userName) {
        this.userNames.add(userName);
    }

    /**
     * Passes the speaker names and the " & " separator to StringUtil.a; the user beans play no
     * part in this label.
     */
    public String getDisplayName() {
        return StringUtil.a(this.userNames, USER_NAME_SEPARATOR);
    }

    /**
     * Compares speaker names while ignoring order: the lists must have the same size, and every
     * name in the other bean must appear in this one. For example, ["Ann", "Bo"] against ["Bo",
     * "Ann"] gives true, and ["Ann"] against ["Ann", "Bo"] gives false at the size check. The user
     * beans are not compared.
     */
    public boolean sameSpeaker(CmmRecordingTransTimelineBean cmmRecordingTransTimelineBean) {
        List userNames2 = cmmRecordingTransTimelineBean.getUserNames();
        if (this.userNames.size() != userNames2.size()) {
            return false;
        }
        Iterator it = userNames2.iterator();
        while (it.hasNext()) {
            if (!this.userNames.contains((String) it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return ListAppender.a(StringBuilderFactory.a(StringAppender.a("CmmRecordingTransTimelineBean{transText='"), this.transText, '\'', ", startTime=")
                .append(this.startTime).append(", endTime=").append(this.endTime).append(", users=").append(this.users)
                .append(", userNames="), this.userNames, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order (text, start, end, users, names) is the contract the parcel constructor
        // reads back; reordering either side would scramble the fields.
        parcel.writeString(this.transText);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
        parcel.writeTypedList(this.users);
        parcel.writeStringList(this.userNames);
    }

    protected CmmRecordingTransTimelineBean(Parcel parcel) {
        this.transText = parcel.readString();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        // Users are rebuilt through the user bean's own CREATOR, so that class must stay
        // Parcelable.
        this.users = parcel.createTypedArrayList(CmmRecordingTransTimelineUserBean.CREATOR);
        this.userNames = parcel.createStringArrayList();
    }
}
