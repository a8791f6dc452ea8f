package us.zoom.proguard;

import java.io.Serializable;

/** An alternative host chosen for a meeting: the user's id (empty for someone picked by email only) and email. */
public class AltHostItem implements Serializable {

    private final String hostId;
    private final String email;

    public AltHostItem(String hostId, String email) {
        this.hostId = hostId == null ? "" : hostId;
        this.email = email == null ? "" : email;
    }

    public String getHostId() {
        return hostId;
    }

    public String getEmail() {
        return email;
    }
}
