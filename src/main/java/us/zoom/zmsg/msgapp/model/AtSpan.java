/*
 * Marks a mentioned member in Android text as a background-color span that also carries the
 * member's jId, label and list index. The Parcel path writes the base span's data and then the
 * three fields, and reads them back in that order. Java serialization carries only the three
 * fields.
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
        // The base span must read its own data first so that the three reads below line up with
        // what writeToParcel wrote after it.
        super(src);

        jId = src.readString();
        label = src.readString();
        indexOfMemberList = src.readInt();
    }

    public AtSpan copy() {
        // The copy is built with the no-argument constructor, so its background color is 0 even if
        // this span was read from a Parcel with another color.
        AtSpan aToSpan = new AtSpan();
        aToSpan.jId = this.jId;
        aToSpan.label = this.label;
        aToSpan.indexOfMemberList = this.indexOfMemberList;
        return aToSpan;
    }

    public AtSpan(@Nullable AtMemberSource source) {
        this();
        // With a null source, jId and label stay null; indexOfMemberList is 0 here either way.
        if (null != source) {
            jId = source.getJId();
            label = source.getLabel();
        }
    }

    public AtSpan() {
        super(0);
    }

    // region Serializable: BackgroundColorSpan has no no-argument constructor to read a span back with, so a span is
    // written as its fields and read back as a new span of them
    private Object writeReplace() {
        // The stream holds a SerializedForm in place of this span.
        return new SerializedForm(this);
    }

    private static class SerializedForm implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String jId;
        private final String label;
        private final int indexOfMemberList;

        SerializedForm(AtSpan span) {
            jId = span.jId;
            label = span.label;
            indexOfMemberList = span.indexOfMemberList;
        }

        private Object readResolve() {
            // The rebuilt span gets background color 0, as only the three fields were stored.
            AtSpan span = new AtSpan();
            span.jId = jId;
            span.label = label;
            span.indexOfMemberList = indexOfMemberList;
            return span;
        }
    }
    // endregion

    // region Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // This order must match the reads in the Parcel constructor.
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
