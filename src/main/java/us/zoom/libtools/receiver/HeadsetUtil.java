package us.zoom.libtools.receiver;

import android.content.Context;

import androidx.annotation.NonNull;

/** The audio headsets of the device, as the process set them up: whether Bluetooth headsets may carry audio (SCO). */
public class HeadsetUtil {

    private static final HeadsetUtil instance = new HeadsetUtil();

    private boolean initialized;
    private boolean bluetoothScoSupported;

    public static HeadsetUtil getInstance() {
        return instance;
    }

    public synchronized void initialize(@NonNull Context context, boolean isBluetoothScoSupported) {
        initialized = true;
        bluetoothScoSupported = isBluetoothScoSupported;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }
}
