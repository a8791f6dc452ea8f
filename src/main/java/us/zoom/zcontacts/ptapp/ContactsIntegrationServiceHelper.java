/*
 * Wraps a native contacts-integration object reached through a long handle and makes each call
 * safe to issue when no native object exists. Every public method checks the handle first,
 * directly or through findContactsListWithNumber. When the handle is zero it returns a neutral
 * value (null, 0 or false) or does nothing. Otherwise it forwards to a private native method.
 * Results that come back as byte arrays are decoded as protobuf messages, and both a null array
 * and malformed bytes become null. registerUiCallback joins this object to the event side by
 * handing the native layer the handle of a ContactsIntegrationServiceHelperUI.
 */
package us.zoom.zcontacts.ptapp;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.IMProtos.CmmIntegrationContactFeed;
import com.belrozo.videobox.ptapp.IMProtos.CmmIntegrationContactFeedList;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger2;

public class ContactsIntegrationServiceHelper {
    /**
     * Zero means there is no native object. The handle is assigned only in the constructor, so a
     * helper built with 0 stays inert for its whole life.
     */
    private long nativeHandle = 0;

    public ContactsIntegrationServiceHelper(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }
    /**
     * Exact lookup: the same native call as findContactsListWithNumber with isFuzzy set to false.
     */
    public CmmIntegrationContactFeedList findContactsByNumber(String phoneNumber) {
        return findContactsListWithNumber(phoneNumber,false);
    }
    public CmmIntegrationContactFeedList findContactsListWithKey(String key) {
        if (nativeHandle == 0)
            return null;

        // A null result and an InvalidProtocolBufferException both yield null, so callers cannot
        // tell "not found" from "unreadable reply".
        byte[] responseData = FindContactsListWithKeyImpl(nativeHandle, key);
        if (responseData != null) {
            try {
                return CmmIntegrationContactFeedList.parseFrom(responseData);
            } catch (InvalidProtocolBufferException e) {
                return null;
            }
        }
        return null;
    }
    public CmmIntegrationContactFeed getContactByIndex(int index) {
        if (nativeHandle == 0)
            return null;

        // The index is passed through unchecked, so range handling is up to the native side and an
        // out-of-range index can only surface as a null result.
        byte[] responseData = getContactByIndexImpl(nativeHandle, index);
        if (responseData != null) {
            try {
                return CmmIntegrationContactFeed.parseFrom(responseData);
            } catch (InvalidProtocolBufferException e) {
                return null;
            }
        }
        return null;
    }

    public CmmIntegrationContactFeed getContactById(String id) {
        if (nativeHandle == 0)
            return null;

        byte[] responseData = getContactByIDImpl(nativeHandle, id);
        if (responseData != null) {
            try {
                return CmmIntegrationContactFeed.parseFrom(responseData);
            } catch (InvalidProtocolBufferException e) {
                return null;
            }
        }
        return null;
    }


    public int getContactCount() {
        if (nativeHandle == 0)
            return 0;

        // A missing handle also reports 0, the same as an empty contact store.
        return getContactCountImpl(nativeHandle);
    }

    public int getContactFolderCountById(String folderId) {
        if (nativeHandle == 0)
            return 0;

        return getContactFolderCountByIDImpl(nativeHandle, folderId);
    }

    public IMProtos.ContactFolderInfoList getContactFolderInfo() {
        if (nativeHandle == 0)
            return null;

        // This uses an early return rather than the nested form, but the outcome matches the other
        // lookups: null for no handle, no data or bad bytes.
        byte[] responseData = getContactFolderInfoImpl(nativeHandle);
        if (responseData == null) {
            return null;
        }

        try {
            return IMProtos.ContactFolderInfoList.parseFrom(responseData);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public CmmIntegrationContactFeedList findContactsListWithNumber(String key, boolean isFuzzy) {
        if (nativeHandle == 0)
            return null;

        // isFuzzy is forwarded as given, and only the native side decides how loosely the key is
        // matched.
        byte[] responseData = FindContactsListWithNumberImpl(nativeHandle, key, isFuzzy);
        if (responseData != null) {
            try {
                return CmmIntegrationContactFeedList.parseFrom(responseData);
            } catch (InvalidProtocolBufferException e) {
                return null;
            }
        }
        return null;
    }

    public IMProtos.CmmIntegrationContactFeedList getCloudContactByEmail(String email) {
        if(nativeHandle == 0)
            return null;

        // A single email still yields a feed list, decoded the same way as the number and key
        // searches.
        byte[] responseData = getCloudContactByEmailImpl(nativeHandle, email);
        if (responseData != null) {
            try {
                return CmmIntegrationContactFeedList.parseFrom(responseData);
            } catch (InvalidProtocolBufferException e) {
                return null;
            }
        }
        return null;
    }

    public boolean isConnectContactsPromptRead() {
        if(nativeHandle == 0)
            return false;

        // With no handle this reports false, so the prompt reads as not yet seen.
        return isConnectContactsPromptReadedImpl(nativeHandle);
    }

    public void setConnectContactsPromptAsRead(boolean isRead) {
        if(nativeHandle == 0)
            return;

        // With no handle the flag is dropped silently and nothing is stored.
        setConnectContactsPromptAsReadedImpl(nativeHandle, isRead);
    }

    public boolean refreshContacts(String folderId) {
        if(nativeHandle == 0)
            return false;

        // False here covers both a missing handle and a native refusal.
        return refreshContactsImpl(nativeHandle, folderId);
    }

    public int getContactsLastError() {
        if(nativeHandle == 0)
            return 0;

        return getContactsLastErrorImpl(nativeHandle);
    }

    public void registerUiCallback(ContactsIntegrationServiceHelperUI uiHelper) {
        // Both this handle and a non-null uiHelper are required. The UI helper's own handle is not
        // checked, so it may still be 0 if its native init failed.
        if (!(nativeHandle != 0 && uiHelper != null))
            return;

        Logger2.info("TAG", "ContactsIntegrationServiceHelper.java # registerUICallBack");
        setListenerImpl(nativeHandle, uiHelper.getNativeHandle());
    }

    public boolean retrieveAllContacts(int forceSync) {
        if(nativeHandle == 0)
            return false;

        // forceSync is an int flag passed unchanged to native code.
        return RetrieveAllContactsImpl(nativeHandle,forceSync);
    }

    public boolean syncContactsIntegrationConfig() {
        if(nativeHandle == 0)
            return false;

        return SyncContactsIntegrationConfigImpl(nativeHandle);
    }

    /**
     * Each native method takes the handle first. byte[] returns are serialized protobuf messages
     * that the public wrappers above decode.
     */
    private native byte[] FindContactsListWithKeyImpl(long nativeHandle, String key);
    private native byte[] FindContactsListWithNumberImpl(long nativeHandle, String key, boolean isFuzzy);
    private native void setListenerImpl(long nativeHandle, long nativeHandler);
    private native byte[] getCloudContactByEmailImpl(long nativeHandle, String email);
    private native byte[] getContactByIndexImpl(long nativeHandle, int index);
    private native byte[] getContactByIDImpl(long nativeHandle, String id);
    private native int getContactCountImpl(long nativeHandle);
    private native int getContactFolderCountByIDImpl(long nativeHandle, String folderId);
    private native byte[] getContactFolderInfoImpl(long nativeHandle);
    private native int getContactsLastErrorImpl(long nativeHandle);

    private native boolean isConnectContactsPromptReadedImpl(long nativeHandle);
    private native void setConnectContactsPromptAsReadedImpl(long nativeHandle, boolean isRead);
    private native boolean refreshContactsImpl(long nativeHandle, String folderId);
    private native boolean RetrieveAllContactsImpl(long nativeHandle, int forceSync);
    private native boolean SyncContactsIntegrationConfigImpl(long handle);
}
