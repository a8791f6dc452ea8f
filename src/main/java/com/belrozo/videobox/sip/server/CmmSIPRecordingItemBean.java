/*
 * Builds a serializable recording bean from its proto and then takes later updates through
 * setters. The factory copies the id, the download flag, the transcription status and the
 * language, and converts the media file only when the proto has one. transcriptStatus and
 * transcriptBean keep their defaults until a setter fills them.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.io.Serializable;

/**
 * data class of CmmSIPRecordingItemProto: A call recording, with its transcript (status, language, text) and its
 * media file as they come in after the recording.
 */
public class CmmSIPRecordingItemBean implements Serializable {
    /**
     * The empty-string default means a bean made with the public constructor returns a non-null
     * id.
     */
    private String id = "";
    private boolean canDownload;
    /**
     * The factory fills this from the proto's trans status, and it has no setter. transcriptStatus
     * is the opposite: only its setter changes it.
     */
    private int recordingTransStatus;
    private int transcriptStatus;
    @Nullable
    private String transLang;
    @Nullable
    private CmmRecordingTranscriptBean transcriptBean;
    @Nullable
    private CmmSIPMediaFileItemBean mediaFile;

    public CmmSIPRecordingItemBean() {
    }

    public static CmmSIPRecordingItemBean protoToSIPRecordingItemBean(PhoneProtos.CmmSIPRecordingItemProto proto) {
        if (proto == null) {
            return null;
        }
        CmmSIPRecordingItemBean bean = new CmmSIPRecordingItemBean();
        bean.id = proto.getId();
        bean.canDownload = proto.getCanDownload();
        bean.recordingTransStatus = proto.getTransStatus();
        bean.transLang = proto.getTransLang();
        // Checking hasMediaFile leaves mediaFile null when the proto lacks the field. Without it,
        // a bean would be built from the proto's default message.
        if (proto.hasMediaFile()) {
            bean.mediaFile = CmmSIPMediaFileItemBean.protoToMediaFileItemBean(proto.getMediaFile());
        }
        return bean;
    }

    public String getId() {
        return id;
    }

    public boolean isCanDownload() {
        return canDownload;
    }

    public int getRecordingTransStatus() {
        return recordingTransStatus;
    }

    public int getTranscriptStatus() {
        return transcriptStatus;
    }

    public void setTranscriptStatus(int transcriptStatus) {
        this.transcriptStatus = transcriptStatus;
    }

    @Nullable
    public CmmRecordingTranscriptBean getTranscriptBean() {
        return transcriptBean;
    }

    public void setTranscriptBean(@Nullable CmmRecordingTranscriptBean transcriptBean) {
        this.transcriptBean = transcriptBean;
    }

    @Nullable
    public String getTransLang() {
        return transLang;
    }

    public void setTransLang(@Nullable String transLang) {
        this.transLang = transLang;
    }

    @Nullable
    public CmmSIPMediaFileItemBean getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(@Nullable CmmSIPMediaFileItemBean mediaFile) {
        this.mediaFile = mediaFile;
    }
}
