/*
 * Exercises the meeting SDK's Java helpers over shadowed native handlers. Each test sets up state
 * through the Shadow classes' static helpers and then reads back what the helper returned and what
 * reached the native side. The join-prompt handlers are built from handles that the shadows hand
 * out. The conference event handler is initialized so that a meeting-ended status can cut off
 * answers to prompts still open. Q&A events are raised through the shadow and checked only after
 * the main looper idles. The AI Companion, camera control and production studio helpers are
 * singletons whose results follow the roles and permissions set through their shadows, so the
 * order of calls in each test matters.
 */
package us.zoom.internal.jni.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.internal.event.SDKCmmQAUIEventHandler;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.sdk.ZoomSDKAICompanionQuerySettingOptions;
import videobox.stub.ShadowMeetingArchiveConfirmHandlerJNI;
import videobox.stub.ShadowMeetingInputUserInfoHandlerJNI;
import videobox.stub.ShadowSDKCmmQAUIEventHandler;
import videobox.stub.ShadowSDKConfUIEventHandler;
import videobox.stub.ShadowZoomMeetingSDKAICompanionHelper;
import videobox.stub.ShadowZoomMeetingSDKCameraControlHelper;
import videobox.stub.ShadowZoomMeetingSDKProductionStudioHelper;

/** The meeting SDK's helpers over the core: join prompts, webinar Q&A events, AI Companion, camera control, studio. */
@RunWith(RobolectricTestRunner.class)
public class SdkJniHelpersTest {

    /**
     * Runs every task posted to the main looper, so events raised through the shadows have reached
     * their handlers before an assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void joinPromptsTakeTheAnswersAndEndWithTheMeeting() {
        // Initialized first, so the ended status raised below has a handler to reach.
        SDKConfUIEventHandler.getInstance().initialize();
        // an archived meeting: the user reads the tip and joins
        MeetingArchiveConfirmHandlerJNI archive =
                new MeetingArchiveConfirmHandlerJNI(ShadowMeetingArchiveConfirmHandlerJNI.prompt("This meeting is archived"));
        // The second prompt's raw handle is kept so the test can later ask the shadow what answer,
        // if any, arrived for it.
        long first = ShadowMeetingArchiveConfirmHandlerJNI.prompt("Recorded for compliance");
        MeetingArchiveConfirmHandlerJNI second = new MeetingArchiveConfirmHandlerJNI(first);
        assertEquals("This meeting is archived", archive.getArchiveConfirmTip());
        // Joining returns 0, and afterwards the tip reads null: an answered prompt no longer
        // serves its tip.
        assertEquals(0, archive.joinMeeting(true));
        assertNull(archive.getArchiveConfirmTip());
        // the meeting ends before the second prompt is answered: the answer no longer goes to the core
        ShadowSDKConfUIEventHandler.statusChanged(ShadowSDKConfUIEventHandler.CONF_STATUS_ENDED);
        idle();
        // Once the ended status has been delivered, the unanswered prompt returns 2 from
        // joinMeeting, and the shadow records no answer for its handle.
        assertEquals(2, second.joinMeeting(true));
        assertNull(ShadowMeetingArchiveConfirmHandlerJNI.answerOf(first));

        // name and email: a bad email is refused, the fixed name can't change, then the join goes on
        long handle = ShadowMeetingInputUserInfoHandlerJNI.prompt("Room 4", false);
        MeetingInputUserInfoHandlerJNI info = new MeetingInputUserInfoHandlerJNI(handle);
        assertEquals("Room 4", info.getDefaultDisplayName());
        assertFalse(info.canModifyDefaultDisplayName());
        // An email without an @ is refused with ERROR_INVALID. So is a different name while the
        // default can't be modified. Only the fixed name with a well-formed email returns 0.
        assertEquals(ShadowMeetingInputUserInfoHandlerJNI.ERROR_INVALID, info.inputUserInfo("Room 4", "room4.example"));
        assertEquals(ShadowMeetingInputUserInfoHandlerJNI.ERROR_INVALID, info.inputUserInfo("Ana", "ana@example.org"));
        assertEquals(0, info.inputUserInfo("Room 4", "room4@example.org"));
        // The shadow holds exactly the accepted pair, not either of the refused ones.
        assertArrayEquals(new String[] {"Room 4", "room4@example.org"}, ShadowMeetingInputUserInfoHandlerJNI.givenOf(handle));
        MeetingInputUserInfoHandlerJNI cancelled =
                new MeetingInputUserInfoHandlerJNI(ShadowMeetingInputUserInfoHandlerJNI.prompt("Guest", true));
        // After cancel, the handler refuses further input, even a valid pair.
        cancelled.cancel();
        assertEquals(ShadowMeetingInputUserInfoHandlerJNI.ERROR_INVALID, cancelled.inputUserInfo("Guest", "g@example.org"));
    }

    @Test
    public void webinarQuestionsReachTheListeners() {
        // Listener calls are recorded as text, which keeps their order as well as their arguments.
        List<String> heard = new ArrayList<>();
        SDKCmmQAUIEventHandler qa = SDKCmmQAUIEventHandler.getInstance();
        qa.initialize();
        // SimpleCmmQAUIListener lets the test override only the four callbacks it checks.
        SDKCmmQAUIEventHandler.SimpleCmmQAUIListener listener = new SDKCmmQAUIEventHandler.SimpleCmmQAUIListener() {
            @Override
            public void onRecvQuestions(List<String> list) {
                heard.add("asked " + list);
            }

            @Override
            public void onRecvAnswers(List<String> list) {
                heard.add("answered " + list);
            }

            @Override
            public void onUserUpvoteQuestion(String id) {
                heard.add("upvoted " + id);
            }

            @Override
            public void onUserDismissQuestion(String id) {
                heard.add("dismissed " + id);
            }
        };
        qa.addListener(listener);
        // The same listener is added twice, yet each event appears once in the expected list, so a
        // repeated add doesn't double the deliveries.
        qa.addListener(listener);
        ShadowSDKCmmQAUIEventHandler.ask("q1");
        ShadowSDKCmmQAUIEventHandler.ask("q2");
        ShadowSDKCmmQAUIEventHandler.upvote("q1");
        ShadowSDKCmmQAUIEventHandler.answer("q1", "a1");
        // q9 was never asked, and the expected list holds only the answer to q1, so this answer
        // doesn't reach the listener.
        ShadowSDKCmmQAUIEventHandler.answer("q9", "a2");
        ShadowSDKCmmQAUIEventHandler.dismiss("q2");
        idle();
        assertEquals(List.of("asked [q1]", "asked [q2]", "upvoted q1", "answered [a1]", "dismissed q2"), heard);
        qa.removeListener(listener);
        ShadowSDKCmmQAUIEventHandler.upvote("q1");
        idle();
        assertEquals(5, heard.size());
        // After removal, a further upvote reaches no listener and heard stays at five entries. The
        // shadow still counts both upvotes of q1.
        assertEquals(2, ShadowSDKCmmQAUIEventHandler.upvotesOf("q1"));
    }

    @Test
    public void aiCompanionCameraControlAndStudio() {
        ZoomMeetingSDKAICompanionHelper ai = ZoomMeetingSDKAICompanionHelper.getInstance();
        // as a participant I can only ask the host
        assertFalse(ai.canTurnOnAICompanion());
        assertEquals(ShadowZoomMeetingSDKAICompanionHelper.ERROR_NOT_ALLOWED, ai.turnOnAICompanion());
        assertEquals(0, ai.requestTurnOnAICompanion());
        assertEquals(1, ShadowZoomMeetingSDKAICompanionHelper.requestsSentToHost());
        // as the host: on, query enabled and started, everyone may ask, then off
        ShadowZoomMeetingSDKAICompanionHelper.setHost(true);
        assertEquals(0, ai.turnOnAICompanion());
        // Turning the companion on doesn't by itself allow starting a meeting query: the feature
        // is enabled and a participant's request agreed to before the status reads started.
        assertFalse(ai.canStartMeetingQuery());
        assertEquals(0, ai.enableMeetingQueryFeature());
        assertTrue(ai.isMeetingQueryFeatureOn());
        ShadowZoomMeetingSDKAICompanionHelper.participantAsksToStartQuery("r7", 21L);
        // The request carries an id and a user. Agreeing with the same id but user 22 is refused;
        // only the matching pair, r7 and 21, starts the query.
        assertEquals(ShadowZoomMeetingSDKAICompanionHelper.ERROR_NOT_ALLOWED, ai.agreeStartMeetingQuery("r7", 22L));
        assertEquals(0, ai.agreeStartMeetingQuery("r7", 21L));
        assertEquals(ShadowZoomMeetingSDKAICompanionHelper.QUERY_STARTED, ai.getMeetingQueryStatus());
        // Opening the query settings to EVERYONE makes canSendQueryQuestion true. Turning the
        // companion off afterwards leaves the query stopped.
        assertEquals(0, ai.changeQuerySettings(ZoomSDKAICompanionQuerySettingOptions.EVERYONE));
        assertTrue(ai.canSendQueryQuestion());
        assertEquals(0, ai.turnOffAICompanion(false));
        assertEquals(ShadowZoomMeetingSDKAICompanionHelper.QUERY_STOPPED, ai.getMeetingQueryStatus());

        // far-end camera: asked, given by its owner, moved; a camera I don't control doesn't move
        ShadowZoomMeetingSDKCameraControlHelper.join(31L, true);
        ShadowZoomMeetingSDKCameraControlHelper.join(32L, false);
        ZoomMeetingSDKCameraControlHelper camera = ZoomMeetingSDKCameraControlHelper.getInstance();
        assertEquals(ShadowZoomMeetingSDKCameraControlHelper.ERROR_NOT_ALLOWED, camera.requestControlRemoteCamera(32L));
        assertEquals(0, camera.requestControlRemoteCamera(31L));
        // A request alone grants no control: moves are refused until the owner answers yes.
        assertEquals(ShadowZoomMeetingSDKCameraControlHelper.ERROR_NOT_ALLOWED, camera.turnLeft(31L, 10));
        ShadowZoomMeetingSDKCameraControlHelper.ownerAnswers(31L, true);
        assertTrue(camera.canControlCamera(31L));
        camera.turnLeft(31L, 10);
        camera.turnUp(31L, 5);
        camera.zoomIn(31L, 2);
        camera.turnRight(31L, 3);
        // The expected triple is horizontal, vertical and zoom. Left 10 then right 3 gives -10 + 3
        // = -7, up 5 gives 5 and zoom in 2 gives 2.
        assertArrayEquals(new int[] {-7, 5, 2}, ShadowZoomMeetingSDKCameraControlHelper.cameraOf(31L));
        // Giving up returns 0 and ends control of that camera.
        assertEquals(0, camera.giveUpControlRemoteCamera(31L));
        assertFalse(camera.canControlCamera(31L));
        // someone asks for my camera: approved, then taken back
        ShadowZoomMeetingSDKCameraControlHelper.setMyCameraMovable(true);
        ShadowZoomMeetingSDKCameraControlHelper.asksForMyCamera(40L);
        assertEquals(ShadowZoomMeetingSDKCameraControlHelper.ERROR_NOT_ALLOWED, camera.approve(41L));
        assertEquals(0, camera.approve(40L));
        assertEquals(40L, ShadowZoomMeetingSDKCameraControlHelper.myCameraController());
        // revokeCameraControl returns true only while someone holds control, so the second call
        // finds no one and returns false.
        assertTrue(camera.revokeCameraControl());
        assertFalse(camera.revokeCameraControl());

        ZoomMeetingSDKProductionStudioHelper studio = ZoomMeetingSDKProductionStudioHelper.getInstance();
        // Support reads false until the shadow reports it, and the current studio user is the one
        // who joined through the shadow.
        assertFalse(studio.isSupportProductionStudio());
        ShadowZoomMeetingSDKProductionStudioHelper.setSupported(true);
        ShadowZoomMeetingSDKProductionStudioHelper.studioJoins(50L);
        assertTrue(studio.isSupportProductionStudio());
        assertEquals(50L, studio.getCurrentProductionStudioUser());
    }
}
