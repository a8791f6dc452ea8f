package us.zoom.zmsg.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.IMProtos;

/**
 * How a meeting of a chat card recurs, for its recurring tip: empty for a meeting that does not recur.
 */
public class ScheduleMeetingBean {
    @NonNull
    private final IMProtos.ScheduleMeetingInfo info;

    public ScheduleMeetingBean(@NonNull IMProtos.ScheduleMeetingInfo info) {
        this.info = info;
    }

    /** A recurring meeting: by its recurrence type, or, for a meeting of the upcoming list (status 0x10), type 3. */
    public boolean isRecurring() {
        if ((info.getStatus() & 0x10) == 0x10) {
            return info.getMeetingType() == 3;
        }
        return info.getRecurringType() != -1;
    }

    @NonNull
    @Override
    public String toString() {
        if (!isRecurring()) {
            return "";
        }
        return "{\"topic\":\"" + info.getTopic() + "\",\"recurringType\":" + info.getRecurringType()
                + ",\"recurringEndTime\":" + info.getRecurringEndTime() + "}";
    }
}
