/*
 * Exposes the dialog id of a native call item, keeping its own copy of the native handle so the id
 * lookup can return null on a zero handle without calling native code.
 */
package com.belrozo.videobox.sip.server;

import us.zoom.proguard.IDialogIdProvider;

public class IAvayaCallItem extends ICallItemBase implements IDialogIdProvider {
    private static final String TAG = "AvayaCallItem";
    private long nativePtr;

    public IAvayaCallItem(long nativePtr) {
        super(nativePtr);
        this.nativePtr = nativePtr;
    }

    @Override
    public String getDialogId() {
        long ptr = this.nativePtr;
        if (ptr == 0) {
            return null;
        }
        return getDialogIdImpl(ptr);
    }

    private native String getDialogIdImpl(long ptr);
}
