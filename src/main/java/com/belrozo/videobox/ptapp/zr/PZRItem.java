/*
 * Holds one room entry built from a PZRInfo proto, plus presence fields that the constructor
 * leaves at their defaults for callers to set later. The room counts as in a meeting when the
 * inMeeting flag is set or when the static presence check accepts the stored presence pair;
 * PairedRoomInfo reuses that static check for its own fields.
 */
package com.belrozo.videobox.ptapp.zr;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.io.Serializable;

import us.zoom.proguard.Logger2;

public class PZRItem implements Serializable {

    private static final String TAG = "PZRItem";

    private int type;
    public String name;
    public String email;
    public String displayName;
    public String deviceId;
    public String jid = "";
    private String resourceId;

    public int presenceStatus;
    public int presence;
    public boolean inMeeting;

    /**
     * Copies only the identity fields; presence and presenceStatus stay 0 and inMeeting stays
     * false, so a fresh item reports not in a meeting.
     */
    public PZRItem(PTAppProtos.PZRInfo info) {
        this.type = info.getType();
        this.name = info.getName();
        this.email = info.getEmail();
        this.displayName = info.getDisplayName();
        this.deviceId = info.getDeviceId();
        this.jid = info.getJid();
        this.resourceId = info.getResourceId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getJid() {
        return jid;
    }

    public String getName() {
        return name;
    }

    public int getPresence() {
        return presence;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getType() {
        return type;
    }
    /**
     * Logs the pair at error level on each call; a set inMeeting flag gives true whatever the
     * presence pair holds.
     */
    public boolean isRoomInMeeting() {
        Logger2.e(TAG, "isRoomInMeeting, [PZRItem]mPresence=" + presence + ";mPresenceStatus=" + presenceStatus);
        return inMeeting || isInMeeting(presence, presenceStatus);
    }

    /**
     * Static, so PairedRoomInfo applies the same rule to its own fields; for example, presence 2
     * with status 3 gives false.
     */
    public static boolean isInMeeting(int presence, int presenceStatus) {
        // presence 2 with status 0, 1 or 4 counts as in meeting
        if (presence == 2) {
            if (presenceStatus == 1 || presenceStatus == 0 || presenceStatus == 4) {
                return true;
            }
        }
        return false;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return "ZRItem{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", displayName='" + displayName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", jid='" + jid + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", presence=" + presence +
                '}';
    }
}
