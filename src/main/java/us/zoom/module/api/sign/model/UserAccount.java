/*
 * Account record that can travel as a Parcel or through Java serialization. The two public
 * constructors fill the public fields directly; only the eight-argument one sets url, and neither
 * touches isSelected, which starts false. writeToParcel and the Parcel constructor share one fixed
 * field order, and CREATOR lets Android rebuild instances from that stream.
 */
package us.zoom.module.api.sign.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class UserAccount implements Serializable, Parcelable {
    public String userName;
    public String zoomUid;
    public String avatarUrl;
    public String email;
    public int snsType;
    public boolean isSignedOut;
    public String url;
    public String jid;

    /**
     * Selection flag that no constructor sets; it is still written to the Parcel and shown by
     * toString.
     */
    public boolean isSelected  = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }



    /**
     * Leaves url null; jid is the second parameter and zoomUid the third, so swapped string
     * arguments are not caught by the compiler.
     */
    public UserAccount(String userName, String jid,String zoomUid, String avatarUrl, String email, int snsType,
                       boolean isSignedOut) {
        this.userName = userName;
        this.zoomUid = zoomUid;
        this.avatarUrl = avatarUrl;
        this.email = email;
        this.snsType = snsType;
        this.isSignedOut = isSignedOut;
        this.jid = jid;

    }

    @NonNull
    @Override
    public String toString() {
        return "UserAccount{" +
                "userName='" + userName + '\'' +
                ", jid='" + jid + '\'' +
                ", zoomUid='" + zoomUid + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", email='" + email + '\'' +
                ", snsType=" + snsType +
                ", isSignedOut=" + isSignedOut +
                ", url='" + url + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    public UserAccount(String userName, String jid,String zoomUid, String avatarUrl, String email, int snsType,
                       boolean isSignedOut, String url) {
        this.userName = userName;
        this.zoomUid = zoomUid;
        this.avatarUrl = avatarUrl;
        this.email = email;
        this.snsType = snsType;
        this.isSignedOut = isSignedOut;
        this.url = url;
        this.jid = jid;

    }

    /**
     * Must read fields in exactly the order writeToParcel writes them: userName, jid, zoomUid,
     * avatarUrl, email, snsType, isSignedOut, url, isSelected. A new field has to be added at the
     * same position in both methods.
     */
    protected UserAccount(Parcel in) {
        userName = in.readString();
        jid = in.readString();
        zoomUid = in.readString();
        avatarUrl = in.readString();
        email = in.readString();
        snsType = in.readInt();
        // Each boolean travels as one byte; any nonzero byte reads as true, matching the 1 or 0
        // that writeToParcel writes.
        isSignedOut = in.readByte() != 0;
        url = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero flags: the parcel carries only strings, an int and bytes, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(jid);
        dest.writeString(zoomUid);
        dest.writeString(avatarUrl);
        dest.writeString(email);
        dest.writeInt(snsType);
        dest.writeByte((byte) (isSignedOut ? 1 : 0));
        dest.writeString(url);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public static final Creator<UserAccount> CREATOR = new Creator<UserAccount>() {
        @Override
        public UserAccount createFromParcel(Parcel in) {
            return new UserAccount(in);
        }

        @Override
        public UserAccount[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new UserAccount[size];
        }
    };
}
