package us.zoom.proguard;

/**
 * A phone number to block, unblock or mark as not spam: the number, the id and type of its entry, and the name of
 * its owner.
 */
public class PhoneNumberItem {
    private String id;
    private int type;
    private String phoneNumber;
    private String ownerName;

    public PhoneNumberItem(String id, int type, String phoneNumber, String ownerName) {
        this.id = id;
        this.type = type;
        this.phoneNumber = phoneNumber;
        this.ownerName = ownerName;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getOwnerName() {
        return ownerName;
    }
}
