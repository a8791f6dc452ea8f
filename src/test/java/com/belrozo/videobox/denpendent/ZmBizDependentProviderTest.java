/*
 * Checks ZmBizDependentProvider's audio and caption hooks against a connected meeting that has
 * three communication devices: earpiece, speaker and wired headset. Each device code passed to
 * updateAudioDevice is checked against AudioManager's chosen communication device, and muting is
 * checked on the microphone. Disconnecting is checked through the picture-in-picture data source,
 * which must first have seen the audio turned on.
 */
package com.belrozo.videobox.denpendent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

import java.util.Arrays;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.component.businessline.meeting.pip.ZmConfPipAPI;
import us.zoom.proguard.PipDataSource;
import videobox.stub.ShadowConfOptions;

@RunWith(RobolectricTestRunner.class)
public class ZmBizDependentProviderTest {

    /**
     * Builds a device of the given type with Robolectric's builder, so the list of available
     * devices can be set without hardware.
     */
    private static AudioDeviceInfo device(int type) {
        return AudioDeviceInfoBuilder.newBuilder().setType(type).build();
    }

    @Test
    public void theMeetingsAudioAndCaptionHooksRouteTheAudioLeaveItAndTurnOnTypedCaptions() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setAvailableCommunicationDevices(Arrays.asList(device(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE),
                device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER), device(AudioDeviceInfo.TYPE_WIRED_HEADSET)));
        // The meeting is started and connected before any of the provider's hooks are called.
        MeetingRun.start("--join 8885551234 --name Ann").connect();
        ZmBizDependentProvider provider = new ZmBizDependentProvider();
        ZmBizDependentProvider.AudioDependentApi audioApi = provider.getAudioDependentApi();

        // Per these checks, code 2 routes to the built-in speaker and 4 to the wired headset,
        // while a code whose device is not in the list leaves the current device unchanged.
        audioApi.updateAudioDevice(2);
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, audio.getCommunicationDevice().getType());
        audioApi.updateAudioDevice(8); // no Bluetooth headset here: the speaker stays
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, audio.getCommunicationDevice().getType());
        audioApi.updateAudioDevice(4);
        assertEquals(AudioDeviceInfo.TYPE_WIRED_HEADSET, audio.getCommunicationDevice().getType());
        // Disabling audio shows up as the microphone being muted.
        audioApi.setAudioEnabled(false);
        assertTrue(audio.isMicrophoneMute());

        ZmConfPipAPI pip = new ZmConfPipAPI();
        PipDataSource meetingShown = pip.dataSource();
        // Audio is turned on through the picture-in-picture controller first, so disconnectAudio
        // has a change to show.
        pip.actionController().turnOnAudio();
        assertTrue(meetingShown.isAudioOn());
        audioApi.disconnectAudio();
        assertFalse(meetingShown.isAudioOn());

        // Enabling manual captions sets the MANUAL_CAPTION conference option.
        provider.getCloseCaptionDependentApi().enableMeetingManualCaption(true);
        assertTrue(ShadowConfOptions.on(ShadowConfOptions.MANUAL_CAPTION));
    }
}
