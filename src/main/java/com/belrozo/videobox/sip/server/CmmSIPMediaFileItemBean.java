/*
 * Copies the id and local path of a media-file proto into an immutable, serializable bean. The
 * static factory is the only way to build one, and it maps a null proto to null.
 */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.io.Serializable;

/**
 * data class of CmmSIPMediaFileItemProto: The media file of a call recording (the recording's audio).
 */
public class CmmSIPMediaFileItemBean implements Serializable {
    private final String id;
    private final String localPath;

    private CmmSIPMediaFileItemBean(PhoneProtos.CmmSIPMediaFileItemProto proto) {
        this.id = proto.getId();
        this.localPath = proto.getLocalPath();
    }

    /**
     * A null proto gives null, not a bean with empty fields.
     */
    public static CmmSIPMediaFileItemBean protoToMediaFileItemBean(PhoneProtos.CmmSIPMediaFileItemProto proto) {
        if (proto == null) {
            return null;
        }
        return new CmmSIPMediaFileItemBean(proto);
    }

    public String getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }
}
