/*
 * A snapshot of three flags read once from a core ZoomGroup, so later changes to that group do not
 * show here.
 */
package us.zoom.zmsg.view.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.MessengerInstance;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;

/**
 * What a chat row shows of a group: a meeting's persistent chat (recurring or not) and end-to-end encryption.
 */
public class MMZoomGroup {
    private boolean isPMCGroup;
    private boolean isPMCRecurring;
    private boolean isE2E;

    @NonNull
    public static MMZoomGroup initWithZoomGroup(@NonNull ZoomGroup group, @Nullable MessengerInstance messenger) {
        MMZoomGroup item = new MMZoomGroup();
        item.isPMCGroup = group.isPersistentMeetingGroup();
        item.isPMCRecurring = group.isPMCRecurringMeeting();
        item.isE2E = group.isForceE2EGroup();
        return item;
    }

    public boolean isPMCGroup() {
        return isPMCGroup;
    }

    public boolean isPMCRecurring() {
        return isPMCRecurring;
    }

    public boolean isE2E() {
        return isE2E;
    }
}
