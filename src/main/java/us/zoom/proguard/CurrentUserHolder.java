package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

/** Me, as the meeting instance I am in knows me. */
public class CurrentUserHolder {

    /** Me in the current meeting instance, or null when I am in none. */
    public static CmmUser getMyself() {
        ConfContextManager confs = ConfContextManager.getInstance();
        return confs.getUserList(confs.getCurrentConfInstType()).getMyself();
    }
}
