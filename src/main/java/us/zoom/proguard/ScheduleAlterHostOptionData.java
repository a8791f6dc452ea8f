package us.zoom.proguard;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the alternative-hosts option: the alternative hosts chosen (null: none loaded), the ones the meeting
 * had when it was last written, and the email of the user the meeting is scheduled for.
 */
public class ScheduleAlterHostOptionData extends ScheduleSelectOptionData implements AlterHostOptionItem {

    private List<AltHostItem> selectedAltHosts;
    private final List<AltHostItem> originalAltHosts = new ArrayList<>();
    private String altHostEmail;

    public List<AltHostItem> getSelectedAltHosts() {
        return selectedAltHosts;
    }

    public void setSelectedAltHosts(List<AltHostItem> altHosts) {
        selectedAltHosts = altHosts;
    }

    public List<AltHostItem> getOriginalAltHosts() {
        return originalAltHosts;
    }

    /** The alternative hosts chosen, as the meeting carries them. */
    public List<MeetingInfoProtos.AlterHost> getAlterHosts() {
        List<MeetingInfoProtos.AlterHost> hosts = new ArrayList<>();
        if (selectedAltHosts != null) {
            for (AltHostItem item : selectedAltHosts) {
                hosts.add(MeetingInfoProtos.AlterHost.newBuilder().setHostID(item.getHostId())
                        .setEmail(item.getEmail()).build());
            }
        }
        return hosts;
    }

    /** The id of the user the meeting is scheduled for. */
    public String getAltHostId() {
        return getUserId();
    }

    public String getAltHostEmail() {
        return altHostEmail;
    }

    public void setAltHostEmail(String email) {
        altHostEmail = email;
    }

    @Override
    public boolean hasChanged() {
        List<String> chosen = new ArrayList<>();
        for (MeetingInfoProtos.AlterHost host : getAlterHosts()) {
            chosen.add(host.getEmail());
        }
        List<String> original = new ArrayList<>();
        for (AltHostItem item : originalAltHosts) {
            original.add(item.getEmail());
        }
        return !(chosen.containsAll(original) && original.containsAll(chosen));
    }
}
