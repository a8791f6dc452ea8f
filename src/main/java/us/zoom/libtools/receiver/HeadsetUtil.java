package us.zoom.libtools.receiver;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.annotation.NonNull;

/** The audio headsets of the device, as the process set them up: whether Bluetooth headsets may carry audio (SCO). */
public class HeadsetUtil {

    private static final HeadsetUtil instance = new HeadsetUtil();

    private boolean initialized;
    private boolean bluetoothScoSupported;
    private Context context;

    public static HeadsetUtil getInstance() {
        return instance;
    }

    public synchronized void initialize(@NonNull Context context, boolean isBluetoothScoSupported) {
        initialized = true;
        bluetoothScoSupported = isBluetoothScoSupported;
        this.context = context.getApplicationContext();
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    /** Whether a Bluetooth headset is connected for audio output; false before the process set the headsets up. */
    public synchronized boolean isBluetoothHeadsetOn() {
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                return true;
            }
        }
        return false;
    }
}
