/*
 * Marks a mention in editable text as a clickable span that carries an id and a display label, and
 * moves those two values through Parcel or Java serialization. Clicks go to whichever listener was
 * set last. Drawing leaves the text paint untouched, and the fixed flags report no underline and
 * custom text and background colors.
 */
package us.zoom.zmsg.msgapp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.io.Serializable;

import us.zoom.proguard.AtSpanMarker;
import us.zoom.proguard.SpanMarker;

public class AtNotInChannelSpan extends ClickableSpan
        implements AtSpanMarker, Serializable, Parcelable, SpanMarker {
    private static final long serialVersionUID = 6230084340060258219L;

    public String jId;
    public String label;
    private View.OnClickListener mOnClickListener;
    /**
     * Neither the parcel nor copy() sets this field, so instances made by those paths always hold
     * false.
     */
    public boolean isFromReplaceByAtSpan;

    public AtNotInChannelSpan(String jId, String label) {
        this.jId = jId;
        this.label = label;
    }

    /**
     * Only jId and label are copied, so the copy starts with no click listener and with
     * isFromReplaceByAtSpan false.
     */
    public AtNotInChannelSpan copy() {
        AtNotInChannelSpan aToSpan = new AtNotInChannelSpan();
        aToSpan.jId = this.jId;
        aToSpan.label = this.label;
        return aToSpan;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public boolean showUnderline() {
        return false;
    }

    @Override
    public boolean hasCustomTextColor() {
        return true;
    }

    @Override
    public boolean hasCustomBackgroundColor() {
        return true;
    }

    /**
     * The empty body replaces ClickableSpan's default link color and underline, so the span draws
     * with the paint exactly as given.
     */
    @Override
    public void updateDrawState(TextPaint textPaint) {

    }

    @Override
    public void onClick(@NonNull View view) {
        // If no listener has been set, the click is ignored.
        if (null != mOnClickListener) {
            mOnClickListener.onClick(view);
        }
    }

    @Override
    public int getSpanType() {
        return 2;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    // region - Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor, which reads jId and then label.
        dest.writeString(this.jId);
        dest.writeString(this.label);
    }

    public AtNotInChannelSpan() {
    }

    protected AtNotInChannelSpan(Parcel in) {
        this.jId = in.readString();
        this.label = in.readString();
    }

    public static final Parcelable.Creator<AtNotInChannelSpan> CREATOR = new Parcelable.Creator<AtNotInChannelSpan>() {
        @Override
        public AtNotInChannelSpan createFromParcel(Parcel source) {
            return new AtNotInChannelSpan(source);
        }

        @Override
        public AtNotInChannelSpan[] newArray(int size) {
            return new AtNotInChannelSpan[size];
        }
    };

    // endregion
}
