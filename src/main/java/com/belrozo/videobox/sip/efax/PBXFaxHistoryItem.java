/*
 * Reads one fax history entry held in native memory through a handle that
 * PBXFaxDataService.getFaxHistoryItemByID wraps only when it is nonzero. Each public method
 * returns null, 0 or false when the handle is 0 and otherwise forwards the handle to its private
 * native counterpart. getFileItem repeats the same handle pattern one level down by wrapping a
 * nonzero file handle in PBXFaxFileItem. applyPeerNameAndJid is the only method that passes
 * caller-supplied values into native code; all others only read.
 */
package com.belrozo.videobox.sip.efax;

import androidx.annotation.Nullable;

public class PBXFaxHistoryItem {
    /**
     * Final, so the item stays bound to one native history entry; 0 turns every method into its
     * default result.
     */
    private final long nativeHandle;

    public PBXFaxHistoryItem(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public boolean isItemCanBlock() {
        // False without a handle, so the item reads as not blockable.
        if (nativeHandle == 0) {
            return false;
        }
        return isItemCanBlockImpl(nativeHandle);
    }

    private native boolean isItemCanBlockImpl(long nativeHandle);

    /**
     * 是否允许下载传真文件
     * @return enable return true
     */
    public boolean isEnableDownloadFile() {
        // False also when the handle is 0, so a caller cannot tell "download disabled" from "no
        // entry".
        if (nativeHandle == 0) {
            return false;
        }
        return isEnableDownloadFileImpl(nativeHandle);
    }

    private native boolean isEnableDownloadFileImpl(long nativeHandle);

    /**
     * 获取账户id
     * @return 账户id
     */
    public String getAccountID() {
        // Not annotated @Nullable, yet this returns null when the handle is 0; callers must
        // null-check it anyway, as with the other unannotated string getters here.
        if (nativeHandle == 0) {
            return null;
        }
        return getAccountIDImpl(nativeHandle);
    }

    private native String getAccountIDImpl(long nativeHandle);

    /**
     * 历史传真id
     * @return 传真历史ID
     */
    @Nullable
    public String getClientFaxID() {
        if (nativeHandle == 0) {
            return null;
        }
        return getClientFaxIDImpl(nativeHandle);
    }

    private native String getClientFaxIDImpl(long nativeHandle);

    /**
     * 封面的id
     * @return
     */
    public String getCoverID() {
        // Returns null without a handle despite lacking @Nullable.
        if (nativeHandle == 0) {
            return null;
        }
        return getCoverIDImpl(nativeHandle);
    }

    private native String getCoverIDImpl(long nativeHandle);

    /**
     * 该传真创建时间，时间戳
     * @return 时间戳
     */
    public long getCreateTime() {
        // The timestamp comes from native code as given; 0 also stands for a missing handle.
        if (nativeHandle == 0) {
            return 0;
        }
        return getCreateTimeImpl(nativeHandle);
    }

    private native long getCreateTimeImpl(long nativeHandle);

    /**
     * 获取传真处理方向
     * @return
     */
    public int getDirection() {
        // The direction is a raw int from native code and is not mapped to any meaning here; 0 is
        // also returned for a missing handle.
        if (nativeHandle == 0) {
            return 0;
        }
        return getDirectionImpl(nativeHandle);
    }

    private native int getDirectionImpl(long nativeHandle);

    /**
     * 获取分机id
     * @return 分机id
     */
    public String getExtensionID() {
        if (nativeHandle == 0) {
            return null;
        }
        return getExtensionIDImpl(nativeHandle);
    }

    private native String getExtensionIDImpl(long nativeHandle);

    /**
     * 传真文件信息
     * @return 传真文件信息
     */
    @Nullable
    public PBXFaxFileItem getFileItem() {
        if (nativeHandle == 0) {
            return null;
        }
        // 0 means the entry has no file and becomes null; any other handle is wrapped in a new
        // PBXFaxFileItem, so two calls return distinct Java objects.
        long nativeHandleFaxFileItem = getFileItemImpl(nativeHandle);
        if (nativeHandleFaxFileItem == 0) {
            return null;
        }
        return new PBXFaxFileItem(nativeHandleFaxFileItem);
    }

    private native long getFileItemImpl(long nativeHandle);

    /**
     * 传真文件页数
     * @return 传真文件页数
     */
    public int getFilePageCount() {
        // 0 pages is also the missing-handle result.
        if (nativeHandle == 0) {
            return 0;
        }
        return getFilePageCountImpl(nativeHandle);
    }

    private native int getFilePageCountImpl(long nativeHandle);

    /**
     * 获取来源账户id
     * @return 来源账户id
     */
    public String getFromAccountID() {
        if (nativeHandle == 0) {
            return null;
        }
        return getFromAccountIDImpl(nativeHandle);
    }

    private native String getFromAccountIDImpl(long nativeHandle);

    /**
     * 获取来源分机id
     * @return 来源分机id
     */
    public String getFromExtensionID() {
        if (nativeHandle == 0) {
            return null;
        }
        return getFromExtensionIDImpl(nativeHandle);
    }

    private native String getFromExtensionIDImpl(long nativeHandle);

    /**
     * 发件人E164格式传真号码
     * @return 发件人E164格式传真号码
     */
    public String getFromFaxNumberE164() {
        // The E.164 string is passed through without any formatting or validation on the Java
        // side.
        if (nativeHandle == 0) {
            return null;
        }
        return getFromFaxNumberE164Impl(nativeHandle);
    }

    private native String getFromFaxNumberE164Impl(long nativeHandle);

    /**
     * 发件人jid
     * @return
     */
    public String getFromJID() {
        if (nativeHandle == 0) {
            return null;
        }
        return getFromJIDImpl(nativeHandle);
    }

    private native String getFromJIDImpl(long nativeHandle);

    /**
     * 发件人名称
     * @return
     */
    public String getFromName() {
        if (nativeHandle == 0) {
            return null;
        }
        return getFromNameImpl(nativeHandle);
    }

    private native String getFromNameImpl(long nativeHandle);

    /**
     * 获取发件人号码
     * @return 发件人号码
     */
    public String getFromPhoneNumberE164() {
        // A separate native field from getFromFaxNumberE164; neither call falls back to the other.
        if (nativeHandle == 0) {
            return null;
        }
        return getFromPhoneNumberE164Impl(nativeHandle);
    }

    private native String getFromPhoneNumberE164Impl(long nativeHandle);

    /**
     * 历史id对象id
     *
     * @return id
     */
    @Nullable
    public String getID() {
        if (nativeHandle == 0) {
            return null;
        }
        return getIDImpl(nativeHandle);
    }

    private native String getIDImpl(long nativeHandle);

    /**
     * 获取历史传真修改时间
     * @return 修改时间戳
     */
    public long getModifyTime() {
        if (nativeHandle == 0) {
            return 0;
        }
        return getModifyTimeImpl(nativeHandle);
    }

    private native long getModifyTimeImpl(long nativeHandle);

    /**
     * 历史传真是否已读
     * @return 历史传真是否已读
     */
    public int getReadStatus() {
        // Despite reading like a flag, this is an int straight from native code; 0 is also
        // returned when there is no handle.
        if (nativeHandle == 0) {
            return 0;
        }
        return getReadStatusImpl(nativeHandle);
    }

    private native int getReadStatusImpl(long nativeHandle);

    /**
     * 传真目前状态
     * @return 传真目前状态
     */
    public int getStatus() {
        // Raw int status from native code, with 0 doubling as the missing-handle value.
        if (nativeHandle == 0) {
            return 0;
        }
        return getStatusImpl(nativeHandle);
    }

    private native int getStatusImpl(long nativeHandle);

    /**
     * 获取收件的账户id
     * @return 收件的账户id
     */
    public String getToAccountID() {
        if (nativeHandle == 0) {
            return null;
        }
        return getToAccountIDImpl(nativeHandle);
    }

    private native String getToAccountIDImpl(long nativeHandle);

    /**
     * 获取收件的分机id
     * @return 收件的分机id
     */
    public String getToExtensionID() {
        if (nativeHandle == 0) {
            return null;
        }
        return getToExtensionIDImpl(nativeHandle);
    }

    private native String getToExtensionIDImpl(long nativeHandle);

    /**
     * 收件人E164格式传真号码
     * @return 收件人E164格式传真号码
     */
    public String getToFaxNumberE164() {
        // Like the sender-side fields, returned unchanged and null without a handle.
        if (nativeHandle == 0) {
            return null;
        }
        return getToFaxNumberE164Impl(nativeHandle);
    }

    private native String getToFaxNumberE164Impl(long nativeHandle);

    /**
     * 收件人jid
     * @return
     */
    public String getToJid() {
        if (nativeHandle == 0) {
            return null;
        }
        return getToJidImpl(nativeHandle);
    }

    private native String getToJidImpl(long nativeHandle);

    /**
     * 收件人名称
     * @return
     */
    public String getToName() {
        if (nativeHandle == 0) {
            return null;
        }
        return getToNameImpl(nativeHandle);
    }

    private native String getToNameImpl(long nativeHandle);

    /**
     * 获取收件人号码
     * @return 收件人号码
     */
    public String getToPhoneNumberE164() {
        if (nativeHandle == 0) {
            return null;
        }
        return getToPhoneNumberE164Impl(nativeHandle);
    }

    private native String getToPhoneNumberE164Impl(long nativeHandle);


    @Nullable
    public String getWebFaxID() {
        // The web fax ID is a separate native field from getWebFileID and from getID.
        if (nativeHandle == 0) {
            return null;
        }
        return getWebFaxIDImpl(nativeHandle);
    }
    private native String getWebFaxIDImpl(long nativeHandle);

    @Nullable
    public String getWebFileID() {
        if (nativeHandle == 0) {
            return null;
        }
        return getWebFileIDImpl(nativeHandle);
    }

    private native String getWebFileIDImpl(long nativeHandle);

    public boolean applyPeerNameAndJid(
            @Nullable String peerJid,
            @Nullable String peerName) {
        // Unlike the service-level applyPeerNameAndJid, this takes no phone number; both values
        // pass unchanged, nulls included, and false covers a 0 handle as well as a native failure.
        if (nativeHandle == 0) {
            return false;
        }
        return applyPeerNameAndJidImpl(nativeHandle, peerJid, peerName);
    }

    private native boolean applyPeerNameAndJidImpl(
            long nativeHandle,
            @Nullable String peerJid,
            @Nullable String peerName);
}
