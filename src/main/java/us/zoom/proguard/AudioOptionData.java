/*
 * Keeps two audio option items: the one the option was loaded with, fixed for the object's life,
 * and the current one, which starts as that same object and is replaced by setAudioOptionItem. The
 * selected audio type and dial-in countries are read from the current item, while getAudioOption
 * returns the loaded one, so a caller can compare the two.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

/**
 * The state of the audio option: the audio type and dial-in countries chosen (the item the audio screen returns)
 * and the ones the option was loaded with.
 */
public class AudioOptionData extends ScheduleSelectOptionData implements AudioOptionItem {

    private final AudioOptionParcelItem originalItem = new AudioOptionParcelItem();
    /**
     * Holds the same reference as originalItem until setAudioOptionItem runs, so until then a
     * change made through getAudioOptionItem also changes what getAudioOption returns.
     */
    private AudioOptionParcelItem audioOptionItem = originalItem;
    /**
     * Stays -1 until setRecurringAudioType is called.
     */
    private int recurringAudioType = -1;
    private String dialInCountriesDesc = "";
    private transient MeetingInfoProtos.AvailableDialinCountry availableDialinCountry;
    private boolean countriesClickable;
    private boolean showCountries;

    public AudioOptionParcelItem getAudioOptionItem() {
        return audioOptionItem;
    }

    /**
     * Replaces only the current item; originalItem keeps the values it was loaded with.
     */
    public void setAudioOptionItem(AudioOptionParcelItem item) {
        audioOptionItem = item;
    }

    /** The audio type of the recurring meeting's series. */
    public void setRecurringAudioType(int audioType) {
        recurringAudioType = audioType;
    }

    public void setDialInCountriesDesc(String desc) {
        dialInCountriesDesc = desc;
    }

    public void setAvailableDialinCountry(MeetingInfoProtos.AvailableDialinCountry countries) {
        availableDialinCountry = countries;
    }

    public void setCountriesClickable(boolean clickable) {
        countriesClickable = clickable;
    }

    public void setShowCountries(boolean show) {
        showCountries = show;
    }

    @Override
    public int getSelectedAudioType() {
        return audioOptionItem.getmSelectedAudioType();
    }

    @Override
    public String getSelectedDialInCountries() {
        return audioOptionItem.getmShowSelectedDialInCountries();
    }

    @Override
    public AudioOptionParcelItem getAudioOption() {
        // Returns the loaded item, not the current one, even after setAudioOptionItem.
        return originalItem;
    }
}
