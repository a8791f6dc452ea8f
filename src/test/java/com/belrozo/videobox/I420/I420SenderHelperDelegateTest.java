/*
 * Tests when I420SenderHelperDelegate asks for an alpha mask on my outgoing video. The mask is
 * asked for only while my video is on and a background effect, either an image or blur, is
 * selected. A shadow of ZmVideoEffectsMgr supplies a stock background. The state changes step by
 * step in a meeting that has been started and connected.
 */
package com.belrozo.videobox.I420;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.I420.helper.I420SenderHelperDelegate;
import com.belrozo.videobox.confapp.videoeffects.ZmVideoEffectsMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.component.businessline.meeting.pip.ZmConfPipAPI;
import us.zoom.proguard.I420StatusDataSource;
import videobox.stub.ShadowZmVideoEffectsMgr;

@RunWith(RobolectricTestRunner.class)
public class I420SenderHelperDelegateTest {

    @Test
    public void myVideoCarriesAnAlphaMaskOnlyWhileItIsSentWithABackgroundEffect() {
        // The delegate reads the meeting's video state, so a connected meeting must exist first.
        MeetingRun.start("--join 8885551234 --name Ann").connect();
        I420SenderHelperDelegate sender = new I420SenderHelperDelegate(new I420StatusDataSource());
        ZmVideoEffectsMgr effects = ZmVideoEffectsMgr.getInstance();
        // The shadow adds a stock background and returns the id that selectVB takes.
        String beach = ShadowZmVideoEffectsMgr.addStockBackground("Beach", "/vb/beach.png");

        assertTrue(effects.selectVB(beach, 1));
        assertFalse(sender.shouldEnableVideoAlphaMask()); // my video is off
        ZmConfPipAPI pip = new ZmConfPipAPI();
        pip.actionController().turnOnVideo();
        assertTrue(sender.shouldEnableVideoAlphaMask());
        // A failed selection leaves the beach background selected, so the mask stays.
        assertFalse(effects.selectVB("no-such-background", 1));
        assertTrue(sender.shouldEnableVideoAlphaMask());
        // Type 0 with no background turns the effect off, so the mask goes even though video is
        // on.
        assertTrue(effects.selectVB("", 0));
        assertFalse(sender.shouldEnableVideoAlphaMask());
        assertTrue(effects.selectVB("", 2)); // blur
        assertTrue(sender.shouldEnableVideoAlphaMask());
        // Turning video off drops the mask even with blur selected.
        pip.actionController().turnOffVideo();
        assertFalse(sender.shouldEnableVideoAlphaMask());
    }
}
