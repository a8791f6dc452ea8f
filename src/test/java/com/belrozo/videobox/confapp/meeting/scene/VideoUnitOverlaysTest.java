package com.belrozo.videobox.confapp.meeting.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmUserSmartNameTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.proguard.RenderUnitArea;
import us.zoom.proguard.SmartNameTagEvent;
import us.zoom.proguard.UserRenderUnit;
import us.zoom.proguard.VideoStatusEvent;
import videobox.stub.ShadowConfOptions;
import videobox.stub.StandInConfUsers;
import videobox.stub.StandInMeeting;

@RunWith(RobolectricTestRunner.class)
public class VideoUnitOverlaysTest {

    /**
     * Only tags with show set get a label. x and y are fractions of the unit's size.
     */
    private static CmmUserSmartNameTag tag(int id, String name, boolean show, float x, float y) {
        return new CmmUserSmartNameTag(id, name, "", 0, show, false, x, y, 0, 0, "");
    }

    /** The video unit of a user on the in-meeting screen: a 400x300 cover with the two overlays on it. */
    private static UserRenderUnit unit(MeetingRun meeting, long userId) {
        // The extensions are added in this order, so the name tag panel is child 0 of the cover
        // and the RTMP panel follows it.
        FrameLayout cover = new FrameLayout(meeting.screen);
        meeting.screen.addContentView(cover, new FrameLayout.LayoutParams(400, 300));
        UserRenderUnit unit = new UserRenderUnit(userId, StandInMeeting.CONF_INST_TYPE, userId, cover,
                new RenderUnitArea(0, 0, 400, 300));
        unit.addExtension(new ZmSmartNameTagRenderUnitExtension());
        unit.addExtension(new ZmRTMPRenderUnitExtension());
        unit.startRunning();
        return unit;
    }

    @Test
    public void aRoomCameraShowsTheNamesOfThePeopleItSeesAndALiveStreamShowsItsPanelUntilItsVideoComes() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        long room = StandInMeeting.userJoins("Room A");
        assertTrue(StandInConfUsers.setSmartNameTags(room, Arrays.asList(
                tag(1, "Bob", true, 0.25f, 0.5f), tag(2, "Cy", true, 0.5f, 0.5f), tag(3, "Hidden", false, 0f, 0f))));
        UserRenderUnit roomUnit = unit(meeting, room);
        ZmSNTLabelViewGroup labels = (ZmSNTLabelViewGroup) roomUnit.getCover().getChildAt(0);
        assertEquals(2, labels.getChildCount());
        TextView bob = (TextView) labels.getChildAt(0);
        assertEquals("Bob", bob.getText().toString());
        // 0.25 × 400 = 100 and 0.5 × 300 = 150.
        assertEquals(100f, bob.getX(), 0f);
        assertEquals(150f, bob.getY(), 0f);

        // Bob walks on, Cy leaves the view; an event about another user changes nothing
        StandInConfUsers.setSmartNameTags(room, Arrays.asList(tag(1, "Bob", true, 0.5f, 0.25f)));
        // The event is for a different user, so the labels stay as they were.
        roomUnit.onSmartNameTagPositionChanged(new SmartNameTagEvent(StandInMeeting.CONF_INST_TYPE, room + 1));
        assertEquals(2, labels.getChildCount());
        roomUnit.onSmartNameTagPositionChanged(new SmartNameTagEvent(StandInMeeting.CONF_INST_TYPE, room));
        assertEquals(1, labels.getChildCount());
        // Bob's label is the same view moved, not a new one: 0.5 × 400 = 200 and 0.25 × 300 = 75.
        assertEquals(200f, bob.getX(), 0f);
        assertEquals(75f, bob.getY(), 0f);
        // Bob's tag is hidden: his label goes
        StandInConfUsers.setSmartNameTags(room, Arrays.asList(tag(1, "Bob", false, 0.5f, 0.25f)));
        roomUnit.onSmartNameTagPositionChanged(new SmartNameTagEvent(StandInMeeting.CONF_INST_TYPE, room));
        assertEquals(0, labels.getChildCount());

        // a live stream: its panel shows while the meeting takes live streams and its video is not yet coming
        long stream = StandInConfUsers.liveStreamJoins("Stream");
        ShadowConfOptions.set(ShadowConfOptions.INCOMING_LIVE_STREAM, true);
        UserRenderUnit streamUnit = unit(meeting, stream);
        // A second unit is built here, on its own cover.
        assertEquals(2, streamUnit.getCover().getChildCount()); // the name tag panel and the RTMP panel
        StandInConfUsers.setVideo(stream, true);
        streamUnit.onVideoStatusChanged(new VideoStatusEvent(StandInMeeting.CONF_INST_TYPE, stream));
        assertEquals(1, streamUnit.getCover().getChildCount());
        // a person's unit never shows the RTMP panel
        assertEquals(1, unit(meeting, room).getCover().getChildCount());
        roomUnit.stopRunning();
        // Stopping the unit takes its overlays off the cover.
        assertEquals(0, roomUnit.getCover().getChildCount());

        // the events of a user who has left, still on their unit, are let go
        long dee = StandInMeeting.userJoins("Dee");
        UserRenderUnit deeUnit = unit(meeting, dee);
        StandInMeeting.userLeaves(dee);
        // There is no assertion: these calls must simply return without throwing for a user no
        // longer in the meeting.
        deeUnit.onSmartNameTagModeChanged(new SmartNameTagEvent(StandInMeeting.CONF_INST_TYPE, dee));
        deeUnit.onSmartNameTagPositionChanged(new SmartNameTagEvent(StandInMeeting.CONF_INST_TYPE, dee));
    }
}
