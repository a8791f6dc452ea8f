package us.zoom.proguard;

/**
 * What a chat row tells about the contact of a one-to-one session besides the name: a Zoom Room, a bot, a user from
 * outside the organization, and the state of the contact's account.
 */
public class ContactStatus {

    private final boolean isZoomRoom;
    private final boolean isRobot;
    private final boolean isExternalUser;
    private final int accountStatus;

    public ContactStatus(boolean isZoomRoom, boolean isRobot, boolean isExternalUser, int accountStatus) {
        this.isZoomRoom = isZoomRoom;
        this.isRobot = isRobot;
        this.isExternalUser = isExternalUser;
        this.accountStatus = accountStatus;
    }

    public boolean isZoomRoom() {
        return isZoomRoom;
    }

    public boolean isRobot() {
        return isRobot;
    }

    public boolean isExternalUser() {
        return isExternalUser;
    }

    public int getAccountStatus() {
        return accountStatus;
    }
}
