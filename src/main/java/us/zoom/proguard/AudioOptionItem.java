package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;

/** The audio option: the audio type and dial-in countries chosen, and the ones the option started with. */
public interface AudioOptionItem extends ScheduleOptionItem {

    int getSelectedAudioType();

    String getSelectedDialInCountries();

    /** The audio option as it was before the user chose. */
    AudioOptionParcelItem getAudioOption();
}
