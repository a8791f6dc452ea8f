/*
 * Stand-in for WebRTC's voice engine helper (org.webrtc.voiceengine.VoiceEngineCompat, which no registry serves):
 * keeps whether the process runs a meeting, and answers whether Bluetooth SCO audio is possible from the presence of
 * a Bluetooth adapter.
 */
package org.webrtc.voiceengine;

import android.bluetooth.BluetoothAdapter;

public class VoiceEngineCompat {

    private static boolean inMeeting;

    public static synchronized void setIsInMeeting(boolean isInMeeting) {
        inMeeting = isInMeeting;
    }

    public static synchronized boolean isInMeeting() {
        return inMeeting;
    }

    @SuppressWarnings("deprecation")
    public static boolean isBluetoothScoSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }
}
