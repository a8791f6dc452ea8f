/*
 * Holds a mention's id, label and member-list index on a background-color span, and supports
 * copying, Parcel and Java serialization. Parcel data holds the parent span's fields first,
 * followed by the three own fields.
 */
package us.zoom.zmsg.msgapp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.BackgroundColorSpan;

import androidx.annotation.Nullable;

import java.io.Serializable;

import us.zoom.proguard.AtMemberSource;
import us.zoom.proguard.AtSpanMarker;

public class AtSpan extends BackgroundColorSpan implements AtSpanMarker, Serializable, Parcelable {

    private static final long serialVersionUID = 7057667270463121322L;

    public String jId;
    public String label;
    public int indexOfMemberList;

    public AtSpan(Parcel src) {
        // The parent reads its color first, so this read order must mirror writeToParcel.
        super(src);

        jId = src.readString();
        label = src.readString();
        indexOfMemberList = src.readInt();
    }

    public AtSpan copy() {
        AtSpan aToSpan = new AtSpan();
        aToSpan.jId = this.jId;
        aToSpan.label = this.label;
        aToSpan.indexOfMemberList = this.indexOfMemberList;
        return aToSpan;
    }

    /**
     * A null source leaves jId and label null, and indexOfMemberList is never set here, so it
     * stays 0.
     */
    public AtSpan(@Nullable AtMemberSource source) {
        this();
        if (null != source) {
            jId = source.getJId();
            label = source.getLabel();
        }
    }

    public AtSpan() {
        // Color 0 is fully transparent, so the span adds no visible background.
        super(0);
    }

    // region Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(jId);
        dest.writeString(label);
        dest.writeInt(indexOfMemberList);
    }

    public static final Parcelable.Creator<AtSpan> CREATOR = new Parcelable.Creator<AtSpan>() {
        @Override
        public AtSpan createFromParcel(Parcel source) {
            return new AtSpan(source);
        }

        @Override
        public AtSpan[] newArray(int size) {
            return new AtSpan[size];
        }
    };
    // endregion
}
