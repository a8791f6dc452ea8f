package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;

/** Turns the alternative hosts of a meeting into the option's items and back, and into the option's text. */
public final class AltHostHelper {

    private AltHostHelper() {
    }

    @NonNull
    public static List<AltHostItem> toAltHostItems(@NonNull List<MeetingInfoProtos.AlterHost> hosts) {
        List<AltHostItem> items = new ArrayList<>();
        for (MeetingInfoProtos.AlterHost host : hosts) {
            items.add(new AltHostItem(host.getHostID(), host.getEmail()));
        }
        return items;
    }

    /** The contacts picked, as alternative hosts; one the meeting had already keeps its id. */
    @NonNull
    public static List<AltHostItem> fromBuddies(@Nullable List<ZmBuddyMetaInfo> buddies,
                                                @NonNull List<AltHostItem> known) {
        List<AltHostItem> items = new ArrayList<>();
        if (buddies == null) {
            return items;
        }
        for (ZmBuddyMetaInfo buddy : buddies) {
            String email = buddy.getAccountEmail();
            if (StringUtil.isEmptyOrNull(email)) {
                continue;
            }
            String hostId = "";
            for (AltHostItem item : known) {
                if (email.equalsIgnoreCase(item.getEmail())) {
                    hostId = item.getHostId();
                }
            }
            items.add(new AltHostItem(hostId, email));
        }
        return items;
    }

    /** The emails of the alternative hosts, for the option's value. */
    @NonNull
    public static String getAltHostsText(@NonNull Context context, @Nullable List<AltHostItem> items) {
        List<String> emails = new ArrayList<>();
        if (items != null) {
            for (AltHostItem item : items) {
                emails.add(item.getEmail());
            }
        }
        return String.join(", ", emails);
    }

    /** The meeting now has {@code hosts}: they become the ones the option compares its choice with. */
    public static void syncAltHosts(@NonNull List<MeetingInfoProtos.AlterHost> hosts, @NonNull List<AltHostItem> known) {
        known.clear();
        known.addAll(toAltHostItems(hosts));
    }
}
