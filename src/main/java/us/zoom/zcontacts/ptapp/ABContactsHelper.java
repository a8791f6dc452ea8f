package us.zoom.zcontacts.ptapp;

import androidx.annotation.Nullable;

/** The core's matching of the phone's address book: the phone number the user registered it under. */
public class ABContactsHelper {

    private final long mNativeHandle;

    public ABContactsHelper(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    private native String getAddressBookIdImpl(long handle);

    @Nullable
    public String getAddressBookId() {
        return mNativeHandle == 0 ? null : getAddressBookIdImpl(mNativeHandle);
    }
}
