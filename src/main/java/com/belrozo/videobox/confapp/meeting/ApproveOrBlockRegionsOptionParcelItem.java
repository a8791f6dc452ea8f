/*
 * Holds a meeting's join-by-region choice for the schedule form and carries it between screens as
 * a Parcelable, where the Parcel constructor reads back the four fields in the order writeToParcel
 * writes them. getJoinMeetingRegionPolicy turns the choice into the proto the meeting carries. The
 * list setters copy what they are given and turn null into an empty list.
 */
package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Who may join a meeting by region: the type chosen (-1 anyone, 0 only from the regions chosen, 1 not from the
 * regions chosen), the regions chosen (country codes), the regions offered and the account's default region.
 */
public class ApproveOrBlockRegionsOptionParcelItem implements Parcelable, Serializable {

    /**
     * Starts at -1, so a new item lets anyone join until a type is set.
     */
    private int mSelectedType = -1;
    private List<String> mSelectedCountries = new ArrayList<>();
    private List<String> mAllCountries = new ArrayList<>();
    private String mDefaultRegions = "";

    public ApproveOrBlockRegionsOptionParcelItem() {
    }

    /**
     * Reads an int, two string lists and a string, matching writeToParcel; reordering either side
     * alone shifts every later field.
     */
    protected ApproveOrBlockRegionsOptionParcelItem(Parcel in) {
        mSelectedType = in.readInt();
        mSelectedCountries = in.createStringArrayList();
        mAllCountries = in.createStringArrayList();
        mDefaultRegions = in.readString();
    }

    public int getmSelectedType() {
        return mSelectedType;
    }

    public void setmSelectedType(int selectedType) {
        mSelectedType = selectedType;
    }

    public List<String> getmSelectedCountries() {
        // Returns the live list, so a caller's edits change this item and what it later parcels or
        // builds.
        return mSelectedCountries;
    }

    public void setmSelectedCountries(List<String> countries) {
        // Copies the list so later changes to the caller's list do not reach this item; null
        // becomes an empty list.
        mSelectedCountries = countries == null ? new ArrayList<>() : new ArrayList<>(countries);
    }

    public List<String> getmAllCountries() {
        return mAllCountries;
    }

    public void setmAllCountries(List<String> countries) {
        mAllCountries = countries == null ? new ArrayList<>() : new ArrayList<>(countries);
    }

    public void setmDefaultRegions(String defaultRegions) {
        mDefaultRegions = defaultRegions == null ? "" : defaultRegions;
    }

    /** The choice as the meeting carries it. */
    public MeetingInfoProtos.JoinMeetingRegionPolicy getJoinMeetingRegionPolicy() {
        // Only the type and the chosen countries go in, while the offered countries and default
        // region stay behind; type 0 with ["US", "DE"] admits joiners from those two regions only.
        return MeetingInfoProtos.JoinMeetingRegionPolicy.newBuilder()
                .setRegionType(mSelectedType)
                .addAllVregionCodes(mSelectedCountries)
                .build();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the order the Parcel constructor reads.
        dest.writeInt(mSelectedType);
        dest.writeStringList(mSelectedCountries);
        dest.writeStringList(mAllCountries);
        dest.writeString(mDefaultRegions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ApproveOrBlockRegionsOptionParcelItem> CREATOR =
            new Creator<ApproveOrBlockRegionsOptionParcelItem>() {
                @Override
                public ApproveOrBlockRegionsOptionParcelItem createFromParcel(Parcel in) {
                    return new ApproveOrBlockRegionsOptionParcelItem(in);
                }

                @Override
                public ApproveOrBlockRegionsOptionParcelItem[] newArray(int size) {
                    return new ApproveOrBlockRegionsOptionParcelItem[size];
                }
            };
}
