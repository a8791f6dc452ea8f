package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;

import us.zoom.videomeetings.R;

/** The name of the host whose meetings the list shows. */
public final class HostNameHelper {

    private HostNameHelper() {
    }

    /** "Everyone" for no host, the user's own name, or the alternative host's e-mail. */
    public static String getHostDisplayName(Context context, String hostId) {
        if (StringUtil.isEmptyOrNull(hostId)) {
            return context.getString(R.string.zm_lbl_everyone);
        }
        if (MeetingItemProvider.isHostedByMe(hostId)) {
            return ZmPTApp.getInstance().getUserApp().getMyDisplayName();
        }
        int count = ZmPTApp.getInstance().getConfApp().getAltHostCount();
        for (int i = 0; i < count; i++) {
            MeetingInfoProtos.AlterHost host = ZmPTApp.getInstance().getConfApp().getAltHostAt(i);
            if (host != null && hostId.equals(host.getHostID())) {
                return host.getEmail();
            }
        }
        return hostId;
    }
}
