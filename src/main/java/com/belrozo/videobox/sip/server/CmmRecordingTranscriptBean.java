/*
 * Holds a recording transcript as an ordered list of timed text lines plus transcript-level
 * metadata, and moves it between Android components as a Parcelable or as a Java Serializable.
 * transcriptProtoToBean builds it from the protobuf message. It turns each proto timeline into a
 * line bean with its users and names, and records that line's scaled start time in startTimes. In
 * the converter's output, startTimes[i] therefore belongs to lines[i]. writeToParcel and the
 * parcel constructor must write and read the fields in the same order.
 */
package com.belrozo.videobox.sip.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ListAppender;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringAppender;

public class CmmRecordingTranscriptBean implements Serializable, Parcelable {
    private static final long serialVersionUID = 1;
    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel hands the parcel to
     * the protected constructor, which reads it in write order.
     */
    public static final Creator<CmmRecordingTranscriptBean> CREATOR = new Creator<CmmRecordingTranscriptBean>() {
        @Override
        public CmmRecordingTranscriptBean createFromParcel(Parcel parcel) {
            return new CmmRecordingTranscriptBean(parcel);
        }

        @Override
        public CmmRecordingTranscriptBean[] newArray(int size) {
            return new CmmRecordingTranscriptBean[size];
        }
    };
    int asrEngineType;
    long endTime;
    String id;
    /**
     * Starts as an empty ArrayList so addCmmRecordingTransTimelineBean works after the no-arg
     * constructor; the list constructor and setLines replace it with the caller's list, so later
     * adds go into that list.
     */
    List<CmmRecordingTransTimelineBean> lines = new ArrayList();
    String ownId;
    long startTime;
    /**
     * Has no setter and only grows through addStartTime; getStartTimes returns this same list, so
     * callers can change it directly.
     */
    List<Long> startTimes = new ArrayList();

    @Override
    public int describeContents() {
        return 0;
    }

    public CmmRecordingTranscriptBean() {
    }

    public CmmRecordingTranscriptBean(List<CmmRecordingTransTimelineBean> lines) {
        this.lines = lines;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnId() {
        return this.ownId;
    }

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getAsrEngineType() {
        return this.asrEngineType;
    }

    public void setAsrEngineType(int asrEngineType) {
        this.asrEngineType = asrEngineType;
    }

    public List<CmmRecordingTransTimelineBean> getLines() {
        return this.lines;
    }

    public void setLines(List<CmmRecordingTransTimelineBean> lines) {
        this.lines = lines;
    }

    public List<Long> getStartTimes() {
        return this.startTimes;
    }

    public void addStartTime(long startTime) {
        this.startTimes.add(Long.valueOf(startTime));
    }

    public void addCmmRecordingTransTimelineBean(CmmRecordingTransTimelineBean cmmRecordingTransTimelineBean) {
        this.lines.add(cmmRecordingTransTimelineBean);
    }

    @Override
    public String toString() {
        return ListAppender.a(StringBuilderFactory.a(StringBuilderFactory.a(StringAppender.a("CmmRecordingTranscriptBean{id='"), this.id, '\'', ", ownId='"), this.ownId, '\'',
                ", startTime=").append(this.startTime).append(", endTime=").append(this.endTime).append(", lines=").append(this.lines)
                .append(", startTimes="), this.startTimes, '}');
    }

    /**
     * An empty timeline list gives a bean with empty lines and startTimes but with the metadata
     * still copied.
     */
    public static CmmRecordingTranscriptBean transcriptProtoToBean(PhoneProtos.CmmRecordingTranscript cmmRecordingTranscript) {
        CmmRecordingTranscriptBean cmmRecordingTranscriptBean = new CmmRecordingTranscriptBean();
        for (PhoneProtos.CmmRecordingTransTimeline cmmRecordingTransTimeline : cmmRecordingTranscript.getTimelineListList()) {
            CmmRecordingTransTimelineBean cmmRecordingTransTimelineBean = new CmmRecordingTransTimelineBean();
            cmmRecordingTransTimelineBean.setTransText(cmmRecordingTransTimeline.getText());
            // Integer division scales and truncates, so a proto start of 2,500,000 becomes 2; the
            // transcript-level start and end times below are copied without this scaling.
            cmmRecordingTransTimelineBean.setStartTime(cmmRecordingTransTimeline.getStartTime() / 1000000);
            cmmRecordingTransTimelineBean.setEndTime(cmmRecordingTransTimeline.getEndTime() / 1000000);
            // Added once per timeline, in the same loop pass as the line itself, which keeps
            // startTimes index-aligned with lines.
            cmmRecordingTranscriptBean.addStartTime(cmmRecordingTransTimeline.getStartTime() / 1000000);
            for (PhoneProtos.CmmRecordingTransTimelineUser cmmRecordingTransTimelineUser : cmmRecordingTransTimeline.getUsersList()) {
                CmmRecordingTransTimelineUserBean cmmRecordingTransTimelineUserBean = new CmmRecordingTransTimelineUserBean(cmmRecordingTransTimelineUser.getUserId(), cmmRecordingTransTimelineUser.getUserName(), cmmRecordingTransTimelineUser.getZoomUserId(), cmmRecordingTransTimelineUser.getIsAnonymous());
                cmmRecordingTransTimelineBean.addTimelineUser(cmmRecordingTransTimelineUserBean);
                // Each user goes into the line twice, as a full user bean and as a bare name, so
                // the line's name list follows the proto's user order.
                cmmRecordingTransTimelineBean.addUserName(cmmRecordingTransTimelineUserBean.getUserName());
            }
            cmmRecordingTranscriptBean.addCmmRecordingTransTimelineBean(cmmRecordingTransTimelineBean);
        }
        cmmRecordingTranscriptBean.setId(cmmRecordingTranscript.getId());
        cmmRecordingTranscriptBean.setStartTime(cmmRecordingTranscript.getStartTime());
        cmmRecordingTranscriptBean.setEndTime(cmmRecordingTranscript.getEndTime());
        cmmRecordingTranscriptBean.setOwnId(cmmRecordingTranscript.getOwnerId());
        cmmRecordingTranscriptBean.setAsrEngineType(cmmRecordingTranscript.getAsrEngineType());
        return cmmRecordingTranscriptBean;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.ownId);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
        parcel.writeInt(this.asrEngineType);
        // Paired with createTypedArrayList in the constructor, which rebuilds each line through
        // CmmRecordingTransTimelineBean.CREATOR.
        parcel.writeTypedList(this.lines);
        parcel.writeList(this.startTimes);
    }

    protected CmmRecordingTranscriptBean(Parcel parcel) {
        this.id = parcel.readString();
        this.ownId = parcel.readString();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        this.asrEngineType = parcel.readInt();
        this.lines = parcel.createTypedArrayList(CmmRecordingTransTimelineBean.CREATOR);
        // readList appends into the list created by the field initializer, which runs before this
        // constructor body, so startTimes must stay initialized there.
        parcel.readList(this.startTimes, Long.class.getClassLoader());
    }
}
