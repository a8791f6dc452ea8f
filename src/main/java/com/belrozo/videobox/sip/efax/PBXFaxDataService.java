/*
 * Exposes a native fax data service to Java through an opaque handle fixed at construction. Each
 * public method returns null, 0 or false when the handle is 0, and otherwise calls its private
 * native counterpart with the handle and any arguments unchanged. Results come back in three
 * forms: plain values, native item handles wrapped in PBXFaxDraftItem or PBXFaxHistoryItem (a 0
 * handle becomes null), or protobuf byte arrays parsed into PhoneProtos messages. An empty reply
 * or a parse failure is logged where caught and turned into null. The handle is the only state, so
 * calls need no particular order.
 */
package com.belrozo.videobox.sip.efax;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger2;

public class PBXFaxDataService {

    /**
     * Tag passed to Logger2 when a protobuf reply from native code fails to parse.
     */
    private static final String logTag = "PBXFaxDataService";

    /**
     * Final and set once, so the service stays bound to one native object; 0 means there is none,
     * and every public method checks it so a 0 handle never reaches a native call.
     */
    private final long nativeHandle;

    /**
     * No check is made here: a 0 handle is accepted and simply makes every later call return its
     * default.
     */
    public PBXFaxDataService(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Nullable
    public List<String> getAllFaxDrafts() {
        // Null comes back both for a 0 handle and for a null native result, so callers must read
        // null as "no list available" rather than as an empty list.
        if (nativeHandle == 0) {
            return null;
        }
        return getAllFaxDraftImpl(nativeHandle);
    }

    @Nullable
    private native List<String> getAllFaxDraftImpl(long nativeHandle);

    @Nullable
    public PBXFaxDraftItem getFaxDraftItemByID(@Nullable String faxDraftID) {
        if (nativeHandle == 0) {
            return null;
        }
        // The native side returns a handle to a draft object, not its data; 0 is read as "not
        // found" and becomes null, while any other value is wrapped so fields are fetched later
        // through PBXFaxDraftItem.
        long nativeHandleFaxDraftItem = getFaxDraftItemByIDImpl(nativeHandle, faxDraftID);
        if (nativeHandleFaxDraftItem == 0) {
            return null;
        }
        return new PBXFaxDraftItem(nativeHandleFaxDraftItem);
    }

    private native long getFaxDraftItemByIDImpl(long nativeHandle, @Nullable String faxDraftID);

    @Nullable
    public PBXFaxHistoryItem getFaxHistoryItemByID(@Nullable String faxHistoryItemID) {
        if (nativeHandle == 0) {
            return null;
        }
        // Same handle rule as for drafts: 0 becomes null, a nonzero value is wrapped in a new
        // PBXFaxHistoryItem on every call.
        long nativeHandleFaxHistoryItem = getFaxHistoryItemByIDImpl(nativeHandle, faxHistoryItemID);
        if (nativeHandleFaxHistoryItem == 0) {
            return null;
        }
        return new PBXFaxHistoryItem(nativeHandleFaxHistoryItem);
    }

    private native long getFaxHistoryItemByIDImpl(long nativeHandle, @Nullable String faxHistoryItemID);

    /**
     * 获取未读传真数量
     * @return 未读传真数量
     */
    public int getFaxUnreadCount() {
        // A 0 handle also gives 0 here, so a result of 0 cannot tell "no unread faxes" apart from
        // "no native service".
        if (nativeHandle == 0) {
            return 0;
        }
        return getFaxUnreadCountImpl(nativeHandle);
    }

    private native int getFaxUnreadCountImpl(long nativeHandle);

    /**
     * 获取允许发送传真文件的数量上限
     * @return 最大允许的文件数量
     */
    public int getFileQuantityLimit() {
        // Returns 0 without a handle, the same value a real limit of zero would have.
        if (nativeHandle == 0) {
            return 0;
        }
        return getFileQuantityLimitImpl(nativeHandle);
    }

    private native int getFileQuantityLimitImpl(long nativeHandle);

    /**
     * 获取允许发送传真文件大小上限
     * @return 返回大小
     */
    public long getFileSizeLimit() {
        // The size limit is a long taken as given from native code; 0 is also the missing-handle
        // result.
        if (nativeHandle == 0) {
            return 0;
        }
        return getFileSizeLimitImpl(nativeHandle);
    }

    private native long getFileSizeLimitImpl(long nativeHandle);

    public boolean deleteFaxDraft(@Nullable String faxDraftID) {
        if (nativeHandle == 0) {
            return false;
        }
        // False covers both a 0 handle and a native failure, and a null ID is passed on rather
        // than rejected.
        return deleteFaxDraftImpl(nativeHandle, faxDraftID);
    }

    private native boolean deleteFaxDraftImpl(long nativeHandle, @Nullable String faxDraftID);

    @Nullable
    public PhoneProtos.PBXFaxGetFaxOutput getNextPageFaxes(
            @Nullable String faxBoxId,
            int pageSize,
            int pageNum) {
        if (nativeHandle == 0) {
            return null;
        }
        // pageSize and pageNum reach native code unchanged as the size and destPageNum; for
        // example pageSize 20 and pageNum 3 send exactly (20, 3), with no range check on this
        // side.
        byte[] data = getNextPageFaxesImpl(nativeHandle, faxBoxId, pageSize, pageNum);
        // Skipping the parse for an empty reply matters: protobuf parsing of zero bytes yields an
        // empty default message, so without this check "no page" would look like a page with no
        // faxes.
        if (data == null || data.length == 0) {
            return null;
        }
        PhoneProtos.PBXFaxGetFaxOutput faxOutput = null;
        try {
            faxOutput = PhoneProtos.PBXFaxGetFaxOutput.parseFrom(data);
            if (faxOutput != null) {
                return faxOutput;
            }
        } catch (InvalidProtocolBufferException e) {
            Logger2.logException(logTag, e, "[getNextPageFaxes] exception");
        }
        return null;
    }

    private native byte[] getNextPageFaxesImpl(
            long nativeHandle,
            @Nullable String faxBoxId,
            int pageSize,
            int destPageNum);

    @Nullable
    public PhoneProtos.PBXFaxGetFaxOutput getPreviousPageFaxes(
            @Nullable String faxBoxId,
            int pageSize,
            int pageNum) {
        if (nativeHandle == 0) {
            return null;
        }
        // Works like getNextPageFaxes but asks native code for the previous page; the null rules
        // for a 0 handle, an empty reply and a parse failure are the same.
        byte[] data = getPreviousPageFaxesImpl(nativeHandle, faxBoxId, pageSize, pageNum);
        if (data == null || data.length == 0) {
            return null;
        }

        PhoneProtos.PBXFaxGetFaxOutput faxOutput = null;
        try {
            faxOutput = PhoneProtos.PBXFaxGetFaxOutput.parseFrom(data);
            if (faxOutput != null) {
                return faxOutput;
            }
        } catch (InvalidProtocolBufferException e) {
            Logger2.logException(logTag, e, "[getNextPageFaxes] exception");
        }
        return null;
    }

    private native byte[] getPreviousPageFaxesImpl(
            long nativeHandle,
            @Nullable String faxBoxId,
            int pageSize,
            int destPageNum);

    /**
     * 获取传真文件总数
     * @return int
     */
    public int getFaxCount() {
        // Total count from native code; 0 without a handle.
        if (nativeHandle == 0) {
            return 0;
        }
        return getFaxCountImpl(nativeHandle);
    }

    private native int getFaxCountImpl(long nativeHandle);

    public boolean hasMoreOldFaxes(int baseIndex) {
        if (nativeHandle == 0) {
            return false;
        }
        // baseIndex is forwarded unchanged, and a 0 handle reads as "no more old faxes", which
        // stops any paging loop built on this call.
        return hasMoreOldFaxesImpl(nativeHandle, baseIndex);
    }

    private native boolean hasMoreOldFaxesImpl(long nativeHandle, int baseIndex);

    @Nullable
    public String getDataFolder() {
        if (nativeHandle == 0) {
            return null;
        }
        return getDataFolderImpl(nativeHandle);
    }

    @Nullable
    private native String getDataFolderImpl(long nativeHandle);

    /**
     * getFaxDraftListByID
     *
     * @param faxDraftIDs :传真草稿id列表
     */
    @Nullable
    public ArrayList<PhoneProtos.PBXFaxDraftProto> getFaxDraftListByID(
            @Nullable List<String> faxDraftIDs) {
        // A null ID list returns null before any native call, while an empty list is still sent to
        // native code.
        if (nativeHandle == 0 || faxDraftIDs == null) {
            return null;
        }

        byte[] data = getFaxDraftListByIDImpl(nativeHandle, faxDraftIDs);
        if (data == null || data.length == 0) {
            return null;
        }
        PhoneProtos.PBXFaxDraftList faxDraftList = null;
        // Any Exception is caught here, not only parse errors, leaving faxDraftList null so the
        // check below returns null.
        try {
            faxDraftList = PhoneProtos.PBXFaxDraftList.parseFrom(data);
        } catch (Exception e) {
            Logger2.logException(logTag, e, "[getFaxDraftListByID] parse failed");
        }
        if (faxDraftList == null) {
            return null;
        }
        // The repeated field is copied into a new ArrayList, giving the caller a mutable list
        // separate from the parsed message.
        return new ArrayList<>(faxDraftList.getFaxDraftsList());
    }

    @Nullable
    private native byte[] getFaxDraftListByIDImpl(long nativeHandle, @Nullable List<String> faxDraftIDs);

    /**
     * getFaxHistoryListByID
     *
     * @param faxHistoryIDs :传真历史id列表
     */
    @Nullable
    public ArrayList<PhoneProtos.PBXFaxHistoryProto> getFaxHistoryListByID(
            @Nullable List<String> faxHistoryIDs) {
        if (nativeHandle == 0 || faxHistoryIDs == null) {
            return null;
        }

        // Same flow as getFaxDraftListByID: null IDs or handle give null, and an empty reply skips
        // parsing.
        byte[] data = getFaxHistoryListByIDImpl(nativeHandle, faxHistoryIDs);
        if (data == null || data.length == 0) {
            return null;
        }
        PhoneProtos.PBXFaxHistoryList faxHistoryList = null;
        try {
            faxHistoryList = PhoneProtos.PBXFaxHistoryList.parseFrom(data);
        } catch (Exception e) {
            Logger2.logException(logTag, e, "[getFaxHistoryListByID] parse failed");
        }
        if (faxHistoryList == null) {
            return null;
        }
        // Copies the parsed history entries into a new ArrayList of the caller's own.
        return new ArrayList<>(faxHistoryList.getFaxHistorysList());
    }

    @Nullable
    private native byte[] getFaxHistoryListByIDImpl(long nativeHandle, @Nullable List<String> faxHistoryIDs);

    public boolean applyPeerNameAndJid(
            @Nullable String peerJid,
            @Nullable String peerName,
            @Nullable String peerNumber) {
        if (nativeHandle == 0) {
            return false;
        }
        // All three values pass to native code unchanged, nulls included; false means a 0 handle
        // or a native failure, with no way to tell which.
        return applyPeerNameAndJidImpl(nativeHandle, peerJid, peerName, peerNumber);
    }

    private native boolean applyPeerNameAndJidImpl(
            long nativeHandle,
            @Nullable String peerJid,
            @Nullable String peerName,
            @Nullable String peerNumber);

}
