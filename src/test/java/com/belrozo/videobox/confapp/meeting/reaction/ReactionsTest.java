package com.belrozo.videobox.confapp.meeting.reaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.component.businessline.meeting.pip.ZmConfPipAPI;
import videobox.stub.ShadowConfOptions;
import videobox.stub.StandInShare;

@RunWith(RobolectricTestRunner.class)
public class ReactionsTest {

    @Test
    public void theToolbarShowsReactionsAsTheMeetingAllowsAndDynamicEmojisGoOutOverMyVideo() {
        MeetingRun.start("--join 8885551234 --name Ann").connect();
        ZmReactionVisibilityHelper toolbar = new ZmReactionVisibilityHelper();
        // With all three options on, a plain meeting shows both reactions and the raised hand in
        // the toolbar.
        ShadowConfOptions.set(ShadowConfOptions.REACTIONS, true);
        ShadowConfOptions.set(ShadowConfOptions.VIDEO_EMOJI_REACTION, true);
        ShadowConfOptions.set(ShadowConfOptions.RAISE_HAND_SEPARATE, true);
        assertTrue(toolbar.showReactionsInToolbar());
        assertTrue(toolbar.showRaiseHandInToolbar());

        // a webinar attendee: reactions only if the webinar has them, the hand only if attendees may raise it
        ShadowConfOptions.set(ShadowConfOptions.WEBINAR, true);
        // As a webinar attendee, the meeting-wide options set above are no longer enough.
        ShadowConfOptions.set(ShadowConfOptions.ME_ATTENDEE, true);
        assertFalse(toolbar.showReactionsInToolbar());
        assertFalse(toolbar.showRaiseHandInToolbar());
        ShadowConfOptions.set(ShadowConfOptions.WEBINAR_REACTIONS, true);
        ShadowConfOptions.set(ShadowConfOptions.ATTENDEE_RAISE_HAND, true);
        assertTrue(toolbar.showReactionsInToolbar());
        assertTrue(toolbar.showRaiseHandInToolbar());

        // dynamic emojis: none while the meeting has them off, nor while my video is off
        DynamicEmojiHelper.INSTANCE.switchCurrentEmojiType(IEmojiType.DynamicEmoji.INSTANCE);
        // Sent while the meeting has dynamic emojis off, so nothing goes out.
        DynamicEmojiHelper.INSTANCE.sendDynamicEmoji(1, 2);
        ShadowConfOptions.set(ShadowConfOptions.DYNAMIC_EMOJI, true);
        // The option is on now, but my video is still off, so nothing goes out either.
        DynamicEmojiHelper.INSTANCE.sendDynamicEmoji(1, 2);
        assertEquals(0, StandInShare.emojiFramesSent());
        new ZmConfPipAPI().actionController().turnOnVideo();
        DynamicEmojiHelper.INSTANCE.sendDynamicEmoji(1, 2);   // clap, skin tone 2
        DynamicEmojiHelper.INSTANCE.sendDynamicEmoji("🎉");    // a reaction's own picture
        DynamicEmojiHelper.INSTANCE.sendDynamicEmoji("🚀");    // drawn from its text
        DynamicEmojiHelper.INSTANCE.sendDynamicEmoji(9, 0);    // no such reaction
        DynamicEmojiHelper.INSTANCE.sendDynamicEmoji("x");     // not an emoji
        // Three frames: from the clap, "🎉" and "🚀". The unknown reaction and the plain "x" are
        // dropped.
        assertEquals(3, StandInShare.emojiFramesSent());
        // back to normal emojis: nothing goes out as video
        DynamicEmojiHelper.INSTANCE.switchCurrentEmojiType(IEmojiType.NormalEmoji.INSTANCE);
        DynamicEmojiHelper.INSTANCE.sendDynamicEmoji(2, 0);
        assertEquals(3, StandInShare.emojiFramesSent());
    }
}
