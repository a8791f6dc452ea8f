package us.zoom.business.jni;

/**
 * The dial-in countries of a meeting once the regions it is restricted to are applied: the countries left (an
 * {@code AvailableDialinCountry} message) and whether any chosen country had to be taken out.
 */
public class DialinCountryForConflictItem {

    private final byte[] mRvailableDialinCountry;
    private final boolean removeConflictList;

    public DialinCountryForConflictItem(byte[] availableDialinCountry, boolean removeConflictList) {
        this.mRvailableDialinCountry = availableDialinCountry;
        this.removeConflictList = removeConflictList;
    }

    public byte[] getmRvailableDialinCountry() {
        return mRvailableDialinCountry;
    }

    public boolean isRemoveConflictList() {
        return removeConflictList;
    }
}
