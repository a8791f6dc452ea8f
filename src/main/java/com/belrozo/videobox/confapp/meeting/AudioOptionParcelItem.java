package com.belrozo.videobox.confapp.meeting;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The audio of a meeting as the schedule form chooses it: the audio type (0 computer audio, 1 telephone, 2 both,
 * 3 third-party audio) and the countries whose dial-in numbers the invitation lists (ISO country codes), out of the
 * countries the account offers.
 */
public class AudioOptionParcelItem implements Parcelable, Serializable {

    private int mSelectedAudioType;
    private String hash = "";
    private List<String> mAllDialInCountries = new ArrayList<>();
    private List<String> mSelectedDialInCountries = new ArrayList<>();
    private boolean includeTollFree;

    public AudioOptionParcelItem() {
    }

    protected AudioOptionParcelItem(Parcel in) {
        mSelectedAudioType = in.readInt();
        hash = in.readString();
        mAllDialInCountries = in.createStringArrayList();
        mSelectedDialInCountries = in.createStringArrayList();
        includeTollFree = in.readInt() != 0;
    }

    public int getmSelectedAudioType() {
        return mSelectedAudioType;
    }

    public void setmSelectedAudioType(int audioType) {
        mSelectedAudioType = audioType;
    }

    public void setHash(String hash) {
        this.hash = hash == null ? "" : hash;
    }

    public List<String> getmAllDialInCountries() {
        return mAllDialInCountries;
    }

    public void setmAllDialInCountries(List<String> countries) {
        mAllDialInCountries = countries == null ? new ArrayList<>() : new ArrayList<>(countries);
    }

    public List<String> getmSelectedDialInCountries() {
        return mSelectedDialInCountries;
    }

    public void setmSelectedDialInCountries(List<String> countries) {
        mSelectedDialInCountries = countries == null ? new ArrayList<>() : new ArrayList<>(countries);
    }

    public boolean isIncludeTollFree() {
        return includeTollFree;
    }

    public void setIncludeTollFree(boolean includeTollFree) {
        this.includeTollFree = includeTollFree;
    }

    /** The dial-in countries chosen, as their codes ("US, DE"). */
    public String getmShowSelectedDialInCountries() {
        return String.join(", ", mSelectedDialInCountries);
    }

    /** The dial-in countries chosen, by their names in the user's language ("United States, Germany"). */
    public String getmSelectedDialInCountryDesc(@NonNull Context context) {
        Locale language = context.getResources().getConfiguration().getLocales().get(0);
        List<String> names = new ArrayList<>();
        for (String code : mSelectedDialInCountries) {
            names.add(new Locale("", code).getDisplayCountry(language));
        }
        return String.join(", ", names);
    }

    /** The user may choose the dial-in countries when the account offers more than one. */
    public boolean isCanEditCountry() {
        return mAllDialInCountries.size() > 1;
    }

    /** The dial-in countries as the meeting carries them. */
    public MeetingInfoProtos.AvailableDialinCountry getAvailableDialinCountry() {
        return MeetingInfoProtos.AvailableDialinCountry.newBuilder()
                .setHash(hash)
                .addAllAllCountries(mAllDialInCountries)
                .addAllSelectedCountries(mSelectedDialInCountries)
                .setIncludedTollfree(includeTollFree)
                .build();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSelectedAudioType);
        dest.writeString(hash);
        dest.writeStringList(mAllDialInCountries);
        dest.writeStringList(mSelectedDialInCountries);
        dest.writeInt(includeTollFree ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioOptionParcelItem> CREATOR = new Creator<AudioOptionParcelItem>() {
        @Override
        public AudioOptionParcelItem createFromParcel(Parcel in) {
            return new AudioOptionParcelItem(in);
        }

        @Override
        public AudioOptionParcelItem[] newArray(int size) {
            return new AudioOptionParcelItem[size];
        }
    };
}
