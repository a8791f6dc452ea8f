/*
 * Parcelable value holding a user's name, jid, node id and type, with constants for two type
 * values. Equality and hashing both use all four fields, so the object works as a key or list
 * entry. Parcelling writes and reads the fields in one fixed order, and that order must match on
 * both sides.
 */
package com.belrozo.videobox.confapp.meeting.report;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import us.zoom.proguard.StringUtil;

public class ExpelAndReportUserInfo implements Parcelable {

  public static final int TYPE_PARTICIPANT = 1;
  public static final int TYPE_ATTENDEE = 2;

  public String name;
  public String jid;

  public long nodeId;

  public int type;

  public ExpelAndReportUserInfo(String name, String jid, long nodeId,
      int type) {
    this.name = name;
    this.jid = jid;
    this.nodeId = nodeId;
    this.type = type;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof ExpelAndReportUserInfo) {
      ExpelAndReportUserInfo d = (ExpelAndReportUserInfo) obj;
      // All four fields must match; keep this list in step with hashCode.
      return StringUtil.isEqual(this.name, d.name)
          && StringUtil.isEqual(this.jid, d.jid)
          && this.nodeId == d.nodeId
          && this.type == d.type;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects give equal hashes; a
    // field added to one must be added to the other.
    return Objects.hash(name, jid, nodeId, type);
  }

  public static final Creator<ExpelAndReportUserInfo> CREATOR = new Creator<ExpelAndReportUserInfo>(){
    @Override
    public ExpelAndReportUserInfo createFromParcel(Parcel source) {
      // Java evaluates arguments left to right, so the reads run name, jid, nodeId, type, matching
      // writeToParcel; changing either order scrambles the fields.
      return new ExpelAndReportUserInfo(source.readString(), source.readString(), source.readLong(),
          source.readInt());
    }

    @Override
    public ExpelAndReportUserInfo[] newArray(int size) {
      return new ExpelAndReportUserInfo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must stay the same as the read order in CREATOR.
    dest.writeString(this.name);
    dest.writeString(this.jid);
    dest.writeLong(this.nodeId);
    dest.writeInt(this.type);
  }
}
