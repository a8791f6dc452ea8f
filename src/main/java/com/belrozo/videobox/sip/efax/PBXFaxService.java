/*
 * Wraps a native fax service object, identified by a long handle, behind a Java API for sending,
 * downloading, deleting, querying, blocking and marking faxes. Every public method first checks
 * the handle; when it is zero the method returns a neutral value (null, false, -1 or 0) or does
 * nothing, and otherwise it forwards to a matching private native method. Most requests pass plain
 * lists and strings straight through, while sending, sending from a draft and blocking numbers
 * first serialize protobuf messages to bytes. An event sink must be set up on the Java side before
 * its native handle is handed over, and getDataService exposes a second native object through its
 * own wrapper.
 */
package com.belrozo.videobox.sip.efax;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import us.google.protobuf.AbstractMessageLite;
import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger2;

public class PBXFaxService {
    /**
     * Handle of the native counterpart, fixed for this instance's lifetime; zero means there is no
     * native object, and every public method tests for that before calling into native code.
     */
    private final long nativePtr;

    public PBXFaxService(long nativePtr) {
        this.nativePtr = nativePtr;
    }

    /**
     * The sink is set up lazily: if it is not yet initialized, init() is called, and a zero result
     * from init() aborts the call so no native registration happens with an unusable handle. Only
     * after that is the sink's native handler handle passed along with this service's handle.
     */
    public void initialize(IPBXFaxEventSinkUI eventSink) {
        long ptr = this.nativePtr;
        if (ptr != 0) {
            if (!eventSink.initialized()) {
                if (eventSink.init() == 0) {
                    return;
                }
            }
            initializeImpl(ptr, eventSink.getMNativeHandler());
        }
    }

    /**
     * Uses the same lazy sink setup as initialize, including the early return when init() yields
     * zero, but forwards to a separate native entry point.
     */
    public void setEventSink(IPBXFaxEventSinkUI eventSink) {
        long ptr = this.nativePtr;
        if (ptr != 0) {
            if (!eventSink.initialized()) {
                if (eventSink.init() == 0) {
                    return;
                }
            }
            setEventSinkImpl(ptr, eventSink.getMNativeHandler());
        }
    }

    /**
     * Reports false without touching native code when there is no native object.
     */
    public boolean isInitialized() {
        long ptr = this.nativePtr;
        if (ptr == 0) {
            return false;
        }
        return initializedImpl(ptr);
    }

    public void release() {
        long ptr = this.nativePtr;
        if (ptr != 0) {
            releaseImpl(ptr);
        }
    }

    /**
     * Returns -1 when there is no native object; any other value comes from the native validation.
     */
    public int validateUploadingFiles(List<String> filePaths) {
        long ptr = this.nativePtr;
        if (ptr == 0) {
            return -1;
        }
        return validateUploadingFilesImpl(ptr, filePaths);
    }

    public String queryFaxHistoryByID(List<String> faxIds) {
        long ptr = this.nativePtr;
        if (ptr == 0) {
            return null;
        }
        return requestQueryFaxHistoryByIDImpl(ptr, faxIds);
    }

    public String resendFax(List<String> faxIds) {
        long ptr = this.nativePtr;
        if (ptr == 0) {
            return null;
        }
        return requestResendFaxImpl(ptr, faxIds);
    }

    private native String requestResendFaxImpl(long ptr, List<String> faxIds);

    /**
     * Two zero checks are needed: one for this service's handle and one for the handle native code
     * returns. Either being zero yields null, so callers must handle a missing data service. A new
     * wrapper is created on each successful call.
     */
    public PBXFaxDataService getDataService() {
        long ptr = this.nativePtr;
        if (ptr == 0) {
            return null;
        }
        long dataServiceImpl = getDataServiceImpl(ptr);
        if (dataServiceImpl == 0) {
            return null;
        }
        return new PBXFaxDataService(dataServiceImpl);
    }

    /**
     * Returns the raw native handle, or 0 when there is no native object, so callers must check
     * for 0 themselves.
     */
    public long getFaxTransferInfoDelegate() {
        long ptr = this.nativePtr;
        if (ptr == 0) {
            return 0;
        }
        return getFaxTransferInfoDelegateImpl(ptr);
    }

    public String deleteFax(List<String> faxIds) {
        long ptr = this.nativePtr;
        if (ptr == 0) {
            return null;
        }
        return requestDeleteFaxImpl(ptr, faxIds);
    }

    /**
     * Packs the cover id, the file paths (wrapped in an upload-file message) and the contacts into
     * one PBXFaxInput, sends its serialized bytes to native code and parses the reply bytes as a
     * PBXFaxOutput. Null comes back when there is no native object, when the reply is null or
     * empty, or when parsing fails.
     */
    public PhoneProtos.PBXFaxOutput sendFax(String coverId, List<PhoneProtos.PBXFaxContact> contacts, List<String> filePaths) {
        if (this.nativePtr == 0) {
            return null;
        }
        AbstractMessageLite input = PhoneProtos.PBXFaxInput.newBuilder().setCoverId(coverId).setUploadFile(PhoneProtos.PBXFaxUploadFile.newBuilder().addAllFilePaths(filePaths).build()).addAllContacts(contacts).build();
        byte[] result = requestSendFaxImpl(this.nativePtr, input.toByteArray());
        // An empty reply is treated like a missing one and is not parsed, so it yields null rather
        // than a default PBXFaxOutput.
        if (result != null && result.length != 0) {
            try {
                PhoneProtos.PBXFaxOutput output = PhoneProtos.PBXFaxOutput.parseFrom(result);
                if (output != null) {
                    return output;
                }
            } catch (InvalidProtocolBufferException e) {
                // A parse failure is logged and falls through to the null return instead of
                // propagating.
                Logger2.b("PBXFaxService", e, "[requestSendFax] exception");
            }
        }
        return null;
    }

    /**
     * The group id and client fax ids travel as one serialized PBXFaxDraftInput, and the native
     * boolean result is returned unchanged.
     */
    public boolean sendFaxFromDraft(List<String> clientFaxIds, String groupId) {
        if (this.nativePtr == 0) {
            return false;
        }
        AbstractMessageLite input = PhoneProtos.PBXFaxDraftInput.newBuilder().setGroupId(groupId).addAllClientFaxIds(clientFaxIds).build();
        return requestSendFaxFromDraftImpl(this.nativePtr, input.toByteArray());
    }

    public String downloadFax(String faxId) {
        long ptr = this.nativePtr;
        if (ptr == 0) {
            return null;
        }
        return downloadFaxImpl(ptr, faxId);
    }

    public boolean cancelDownload(String id, List<String> faxIds) {
        long ptr = this.nativePtr;
        if (ptr == 0) {
            return false;
        }
        return cancelDownloadImpl(ptr, id, faxIds);
    }

    public String updateFaxReadStatus(List<String> faxIds, boolean isRead) {
        long ptr = this.nativePtr;
        if (ptr == 0) {
            return null;
        }
        return requestUpdateFaxReadStatusImpl(ptr, faxIds, isRead);
    }

    public String requestRecentFaxHistory(int count) {
        long ptr = this.nativePtr;
        if (ptr == 0) {
            return null;
        }
        return requestRecentFaxHistoryImpl(ptr, count);
    }

    public String queryFaxHistoryByDirection(String faxId, int direction, int count) {
        long ptr = this.nativePtr;
        if (ptr == 0) {
            return null;
        }
        return requestQueryFaxHistoryByDirectionImpl(ptr, faxId, direction, count);
    }

    /**
     * The parameter list is wrapped in a PBXFaxBlockNumberParamList and serialized, so the native
     * side receives one byte payload rather than a Java list.
     */
    public String blockFaxNumber(List<PhoneProtos.PBXFaxBlockNumberParam> params) {
        if (this.nativePtr == 0) {
            return null;
        }
        return requestBlockFaxNumberImpl(this.nativePtr, PhoneProtos.PBXFaxBlockNumberParamList.newBuilder().addAllParams(params).build().toByteArray());
    }

    /**
     * The byte array is handed to native code unchanged, unlike blockFaxNumber, which builds its
     * payload from typed parameters.
     */
    public String unBlockFaxNumber(byte[] data, String number) {
        long ptr = this.nativePtr;
        if (ptr == 0) {
            return null;
        }
        return requestUnBlockFaxNumberImpl(ptr, data);
    }

    private native boolean cancelDownloadImpl(long ptr, String id, List<String> faxIds);

    private native String downloadFaxImpl(long ptr, String faxId);

    private native long getDataServiceImpl(long ptr);

    private native long getFaxTransferInfoDelegateImpl(long ptr);

    private native void initializeImpl(long ptr, long sinkHandle);

    private native boolean initializedImpl(long ptr);

    private native void releaseImpl(long ptr);

    private native String requestBlockFaxNumberImpl(long ptr, byte[] data);

    private native String requestDeleteFaxImpl(long ptr, List<String> faxIds);

    private native String requestQueryFaxHistoryByDirectionImpl(long ptr, String faxId, int direction, int count);

    private native String requestQueryFaxHistoryByIDImpl(long ptr, List<String> faxIds);

    private native String requestRecentFaxHistoryImpl(long ptr, int count);

    private native boolean requestSendFaxFromDraftImpl(long ptr, byte[] data);

    private native byte[] requestSendFaxImpl(long ptr, byte[] data);

    private native String requestUnBlockFaxNumberImpl(long ptr, byte[] data);

    private native String requestUpdateFaxReadStatusImpl(long ptr, List<String> faxIds, boolean isRead);

    private native void setEventSinkImpl(long ptr, long sinkHandle);

    private native int validateUploadingFilesImpl(long ptr, List<String> filePaths);
}
