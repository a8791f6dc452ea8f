/*
 * Carries the chosen data regions between screens as a Parcelable whose whole parcel form is one
 * string list.
 */
package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The additional data-center regions chosen for a meeting (region codes). */
public class DataRegionsParcelItem implements Parcelable, Serializable {

    private List<String> mSelectDataRegions = new ArrayList<>();

    public DataRegionsParcelItem() {
    }

    protected DataRegionsParcelItem(Parcel in) {
        mSelectDataRegions = in.createStringArrayList();
    }

    /**
     * Returns the live list, so a caller's edits change this item and what it later parcels.
     */
    public List<String> getmSelectDataRegions() {
        return mSelectDataRegions;
    }

    public void setmSelectDataRegions(List<String> regions) {
        // Copies the list so the caller's later edits do not reach this item; null becomes an
        // empty list.
        mSelectDataRegions = regions == null ? new ArrayList<>() : new ArrayList<>(regions);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads this one list back, so any added field must be written and read in
        // the same order.
        dest.writeStringList(mSelectDataRegions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DataRegionsParcelItem> CREATOR = new Creator<DataRegionsParcelItem>() {
        @Override
        public DataRegionsParcelItem createFromParcel(Parcel in) {
            return new DataRegionsParcelItem(in);
        }

        @Override
        public DataRegionsParcelItem[] newArray(int size) {
            return new DataRegionsParcelItem[size];
        }
    };
}
