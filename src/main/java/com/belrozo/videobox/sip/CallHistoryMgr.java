package com.belrozo.videobox.sip;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.Collections;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * The phone's call history kept by the core.
 */
public class CallHistoryMgr {
    private final long mNativeHandle;

    public CallHistoryMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /** Adds {@code history} to the call history; returns whether it was added. */
    public boolean addCallHistory(CallHistory history) {
        if (mNativeHandle == 0 || history == null) {
            return false;
        }
        return addCallHistoryImpl(mNativeHandle, history);
    }

    /** The call history as the core keeps it (the phone system's history pages show it). */
    public List<PhoneProtos.CallHistoryProto> getAllCallHistory() {
        byte[] data = mNativeHandle == 0 ? null : getAllCallHistoryImpl(mNativeHandle);
        if (data == null) {
            return Collections.emptyList();
        }
        try {
            return PhoneProtos.CallHistoryList.parseFrom(data).getCallhistorysList();
        } catch (InvalidProtocolBufferException e) {
            return Collections.emptyList();
        }
    }

    private native boolean addCallHistoryImpl(long nativeHandle, CallHistory history);

    private native byte[] getAllCallHistoryImpl(long nativeHandle);
}
