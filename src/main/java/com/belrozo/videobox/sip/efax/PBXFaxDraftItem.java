/*
 * Reads the fields of one fax draft held in native memory through a handle that
 * PBXFaxDataService.getFaxDraftItemByID wraps only when it is nonzero. Each getter checks the
 * handle and returns null, 0 or false when it is 0; otherwise it passes the handle to its matching
 * private native method. Nothing is cached on the Java side, so each call goes to native code and
 * reflects whatever the native draft holds at that moment. No call changes the draft, and the
 * getters can be called in any order.
 */
package com.belrozo.videobox.sip.efax;

import androidx.annotation.Nullable;

import java.util.List;

public class PBXFaxDraftItem {
    /**
     * Final, so an item stays bound to one native draft for its lifetime; 0 makes every getter
     * return its default.
     */
    private final long nativeHandle;

    public PBXFaxDraftItem(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Nullable
    public String getCoverID() {
        if (nativeHandle == 0) {
            return null;
        }
        // The cover ID string comes straight from native code and may itself be null.
        return getCoverIDImpl(nativeHandle);
    }

    private native String getCoverIDImpl(long nativeHandle);

    /**
     * 获取草稿创建时间
     * @return long
     */
    public long getCreateTime() {
        // 0 doubles as the missing-handle result, so a create time of 0 cannot be told apart from
        // having no draft.
        if (nativeHandle == 0) {
            return 0;
        }
        return getCreateTimeImpl(nativeHandle);
    }

    private native long getCreateTimeImpl(long nativeHandle);

    /**
     * 获取文件id
     * @return
     */
    @Nullable
    public String getFileID() {
        if (nativeHandle == 0) {
            return null;
        }
        // Returns the file ID as native code gives it; compare getWebFileID, which is a separate
        // native field.
        return getFileIDImpl(nativeHandle);
    }

    private native String getFileIDImpl(long nativeHandle);

    /**
     * 获取发件人名称
     */
    @Nullable
    public String getFromName() {
        if (nativeHandle == 0) {
            return null;
        }
        return getFromNameImpl(nativeHandle);
    }

    private native String getFromNameImpl(long nativeHandle);

    /**
     * 获取发件人的号码
     */
    @Nullable
    public String getFromNumber() {
        if (nativeHandle == 0) {
            return null;
        }
        return getFromNumberImpl(nativeHandle);
    }

    private native String getFromNumberImpl(long nativeHandle);

    /**
     * 获取群组id
     * @return String
     */
    @Nullable
    public String getGroupId() {
        if (nativeHandle == 0) {
            return null;
        }
        return getGroupIdImpl(nativeHandle);
    }

    private native String getGroupIdImpl(long nativeHandle);

    /**
     * 获取草稿id
     * @return String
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
     * 获取草稿修改时间
     * @return long
     */
    public long getModifyTime() {
        // Same rule as getCreateTime: 0 also stands for a missing handle.
        if (nativeHandle == 0) {
            return 0;
        }
        return getModifyTimeImpl(nativeHandle);
    }

    private native long getModifyTimeImpl(long nativeHandle);

    @Nullable
    public List<String> getOriginFilesPath() {
        // Returns the native list of paths as given; null without a handle, so callers must handle
        // null as well as an empty list.
        if (nativeHandle == 0) {
            return null;
        }
        return getOriginFilesPathImpl(nativeHandle);
    }

    private native List<String> getOriginFilesPathImpl(long nativeHandle);
    /**
     * The status is a raw long from native code and is not interpreted here; 0 is also returned
     * when the handle is 0.
     */
    public long getStatus() {
        if (nativeHandle == 0) {
            return 0;
        }
        return getStatusImpl(nativeHandle);
    }

    private native long getStatusImpl(long nativeHandle);

    /**
     * 获取收件人jid
     * @return String
     */
    @Nullable
    public String getToJID() {
        if (nativeHandle == 0) {
            return null;
        }
        return getToJIDImpl(nativeHandle);
    }

    private native String getToJIDImpl(long nativeHandle);

    /**
     * 获取收件人名称
     * @return String
     */
    @Nullable
    public String getToName() {
        if (nativeHandle == 0) {
            return null;
        }
        return getToNameImpl(nativeHandle);
    }

    private native String getToNameImpl(long nativeHandle);

    /**
     * 获取收件人的号码
     * @return String
     */
    @Nullable
    public String getToNumber() {
        if (nativeHandle == 0) {
            return null;
        }
        return getToNumberImpl(nativeHandle);
    }

    private native String getToNumberImpl(long nativeHandle);

    @Nullable
    public String getUploadFilePath() {
        if (nativeHandle == 0) {
            return null;
        }
        // The upload path is returned as given; isUploadFileExist is a separate native call and is
        // not checked here.
        return getUploadFilePathImpl(nativeHandle);
    }

    private native String getUploadFilePathImpl(long nativeHandle);

    /**
     * getWebFileID
     * @return this fax webfile id
     */
    @Nullable
    public String getWebFileID() {
        if (nativeHandle == 0) {
            return null;
        }
        return getWebFileIDImpl(nativeHandle);
    }

    private native String getWebFileIDImpl(long nativeHandle);

    /**
     * 判断是否为原地址
     * @return boolean
     */
    public boolean isOriginFiles() {
        // False without a handle, so false may mean either that the draft does not use origin
        // files or that there is no native draft.
        if (nativeHandle == 0) {
            return false;
        }
        return isOriginFilesImpl(nativeHandle);
    }

    private native boolean isOriginFilesImpl(long nativeHandle);

    public boolean isUploadFileExist() {
        // Like the other flags, false covers a missing handle too.
        if (nativeHandle == 0) {
            return false;
        }
        return isUploadFileExistImpl(nativeHandle);
    }

    private native boolean isUploadFileExistImpl(long nativeHandle);

    /**
     * Is it uploaded
     * @return Whether the file of this draft has been successfully uploaded
     */
    public boolean isUploaded() {
        // False without a handle, so a false result does not prove that an upload was attempted
        // and failed.
        if (nativeHandle == 0) {
            return false;
        }
        return isUploadedImpl(nativeHandle);
    }

    private native boolean isUploadedImpl(long nativeHandle);

    /**
     * 草稿是否有效
     * @return boolean
     */
    public boolean isValid() {
        // Returns false for a 0 handle before asking native code, so an item built from a 0 handle
        // always reports itself invalid.
        if (nativeHandle == 0) {
            return false;
        }
        return isValidImpl(nativeHandle);
    }

    private native boolean isValidImpl(long nativeHandle);

}
