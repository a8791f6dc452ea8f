/*
 * Java front for a native phone app shortcut service, identified by a long handle. Lifecycle calls
 * pass straight through to native code. setEventSink first makes sure the sink has its own native
 * counterpart, then links the two handles, and removeEventSink unlinks them. The shortcut list and
 * single-shortcut lookups receive protobuf bytes and parse them here. Null or empty bytes, or a
 * parse failure, yield null. A handle of 0 turns every method into a no-op or a null, false
 * result.
 */
package com.belrozo.videobox.sip.shortcut;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.StringUtil;

public class IPhoneAppShortcutAPI {

    private static final String TAG = "IPhoneZappShortcutAPI";
    private final long nativeHandle;

    public IPhoneAppShortcutAPI(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }


    public boolean isInited() {
        if (nativeHandle == 0) {
            return false;
        }
        return isInitedImpl(nativeHandle);
    }

    public void initialize() {
        if (nativeHandle == 0) {
            return;
        }
        initializeImpl(nativeHandle);
    }

    public void setEventSink(@Nullable IPhoneAppShortcutEventSinkUI sinkUI) {
        if (nativeHandle == 0) {
            return;
        }
        if (sinkUI == null) {
            return;
        }
        // If the sink has no native side yet, init() creates it. A 0 return means creation failed,
        // so registration is abandoned rather than passing a 0 sink handle to native code.
        if (!sinkUI.initialized()) {
            if (sinkUI.init() == 0L) {
                return;
            }
        }
        // The native service receives the sink's native handler, not the Java object, so the sink
        // must be initialized before this point.
        setPBXZappShortcutEventSinkImpl(nativeHandle,
                sinkUI.getMNativeHandler());
    }

    public void removeEventSink(@Nullable IPhoneAppShortcutEventSinkUI sinkUI) {
        if (nativeHandle == 0) {
            return;
        }
        if (sinkUI == null) {
            return;
        }
        // Unlike setEventSink, removal does not initialize the sink; it passes whatever native
        // handler the sink currently holds.
        removePBXZappShortcutEventSinkImpl(nativeHandle,
                sinkUI.getMNativeHandler());
    }

    public void release() {
        if (nativeHandle == 0) {
            return;
        }
        releaseImpl(nativeHandle);
    }

    @Nullable
    public PhoneProtos.PBXZAppShortcutListProto getMessageShortcutList() {
        if (nativeHandle == 0) {
            return null;
        }
        PhoneProtos.PBXZAppShortcutListProto ret = null;
        byte[] data = getMessageShortcutListImpl(nativeHandle);
        // Null or empty data skips parsing and leaves ret null. A parse failure is logged and also
        // leaves ret null.
        if (data != null && data.length != 0) {
            try {
                ret = PhoneProtos.PBXZAppShortcutListProto.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                Logger2.error(TAG, e, "getMessageShortcutListImpl exception");
            }

        }
        return ret;
    }

    @Nullable
    public PhoneProtos.PBXZAppShortcutIconProto getMessageShortcut(@Nullable String pbxzAppId, @Nullable String buttionId) {
        // Both ids must be non-empty. This check comes before the handle check, so empty ids
        // return null even when the handle is valid.
        if (StringUtil.isEmptyOrNull(pbxzAppId) || StringUtil.isEmptyOrNull(buttionId)) {
            return null;
        }

        if (nativeHandle == 0) {
            return null;
        }
        PhoneProtos.PBXZAppShortcutIconProto ret = null;
        // The lookup key is built from the app id followed by the button id using
        // MessageFormatter3.concat.
        String key = MessageFormatter3.concat(pbxzAppId, buttionId);
        // This native lookup takes only the key; the handle is not passed.
        byte[] data = getMessageShortcutImpl(key);
        if (data != null && data.length != 0) {
            try {
                ret = PhoneProtos.PBXZAppShortcutIconProto.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                Logger2.error(TAG, e, "getMessageShortcutImpl exception");
            }

        }
        return ret;
    }

    private native boolean isInitedImpl(long nativeHandle);

    private native void initializeImpl(long nativeHandle);

    private native void releaseImpl(long nativeHandle);

    private native void setPBXZappShortcutEventSinkImpl(long nativeHandle,
                                                        long nativeSinkUIHandle);

    private native void removePBXZappShortcutEventSinkImpl(long nativeHandle,
                                                           long nativeSinkUIHandle);

    private native byte[] getMessageShortcutListImpl(long nativeHandle);


    private native byte[] getMessageShortcutImpl(String key);
}
