/*
 * Builds meeting cards from meeting info and delivers each one as a channel message through
 * ShadowZoomMessenger. The resulting list item is then bound to one of two card views. The old
 * card view is checked for its title and for the action its button raises, which depends on who
 * hosts the meeting and whether the channel has it. The improved view is checked for title, host,
 * date, the recurring tip and the label of a meeting already held. Both views report actions
 * through callbacks that the test records as strings.
 */
package us.zoom.zmsg.view.mm.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.IMProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MeetingActionParams;
import us.zoom.proguard.MeetingRecordingInfo;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.NavContextProvider;
import us.zoom.proguard.ScheduleMeetingActionData;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.fragment.comm.MMMessageListData;
import us.zoom.zmsg.view.mm.MMMessageItem;
import videobox.stub.ShadowScheduleChannelMeetingMgr;
import videobox.stub.ShadowZoomMessenger;

/** The meeting cards of channel messages: what they show, and join or start from the card. */
@RunWith(RobolectricTestRunner.class)
public class MMScheduleMeetingCardTest {

    /**
     * Builds a meeting that starts 3,600,000 ms (one hour) after the shadow clock's now and ends
     * 7,200,000 ms after it. It is delivered to channel g1 as sent by ann. A recurringType of -1
     * gives meeting type 0; any other value gives 3.
     */
    private static MMMessageItem card(Activity activity, long number, String hostJid, String topic, int recurringType) {
        IMProtos.ScheduleMeetingInfo info = IMProtos.ScheduleMeetingInfo.newBuilder().setNumber(number)
                .setTopic(topic).setHostId(hostJid).setPassword("pw").setStatus(0x10).setRecurringType(recurringType)
                .setMeetingType(recurringType == -1 ? 0 : 3)
                .setStartTime(ShadowSystem.currentTimeMillis() + 3_600_000).setEndTime(ShadowSystem.currentTimeMillis() + 7_200_000)
                .build();
        String id = ShadowZoomMessenger.receiveMeetingCard("g1", "ann@xmpp", info);
        // Turns the new message id into a list item. The predicate passed last returns true for
        // every message.
        return MMMessageListData.from(activity, MessengerInstance.getInstance(), NavContextProvider.getNavContext(),
                "g1", id, message -> true);
    }

    @Test
    public void cardsShowTheMeetingAndJoinOrStartIt() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp");
        ShadowScheduleChannelMeetingMgr.addChannelMeeting("g1", 111);
        // Only meetings 111 and 222 are registered for g1. That is what lets the 333 card further
        // down raise no action.
        ShadowScheduleChannelMeetingMgr.addChannelMeeting("g1", 222);
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> actions = new ArrayList<>();

        MMScheduleMeetingOldCardView old = new MMScheduleMeetingOldCardView(activity);
        old.setMmScheduleMeetingCallback((action, data) -> {
            actions.add(action + " " + ((MeetingActionParams) data).getMeetingInfo().getNumber()
                    + " " + ((MeetingActionParams) data).getSessionId());
            return true;
        });
        old.setMmMessageItem(card(activity, 111, "ann@xmpp", "Logo review", -1));
        assertEquals("Logo review", ((TextView) old.findViewById(R.id.txtMeetingTitle)).getText().toString());
        // Ann hosts 111 and the channel has it, so this click is expected to join.
        old.findViewById(R.id.btnAction).performClick();
        // my own meeting is started; a meeting the channel does not have is not joined
        old.setMmMessageItem(card(activity, 222, "me@xmpp", "Standup", -1));
        old.findViewById(R.id.btnAction).performClick();
        old.setMmMessageItem(card(activity, 333, "ann@xmpp", "Elsewhere", -1));
        old.findViewById(R.id.btnAction).performClick();
        // Three clicks give two actions: 222 is started and 333 raises nothing. Each action
        // carries the session id g1, taken from the item.
        assertEquals(List.of("ScheduleMeetingJoinMeeting 111 g1", "ScheduleMeetingStartMeeting 222 g1"), actions);

        MMScheduleMeetingImprovementView card = new MMScheduleMeetingImprovementView(activity);
        card.setScheduleMeetingCallback((action, data) -> {
            actions.add(action + " " + ((ScheduleMeetingActionData) data).getMeetingInfo().getTopic());
            return true;
        });
        // recurringType 1 makes this a recurring meeting of type 3. Its recurring row is clicked
        // below.
        card.bindMeeting(card(activity, 111, "ann@xmpp", "Weekly sync", 1), MeetingRecordingInfo.NONE);
        assertEquals("Weekly sync", ((TextView) card.findViewById(R.id.txtMeetingTitle)).getText().toString());
        // endsWith allows any prefix before the host's screen name, which matches the buddy added
        // for ann above.
        assertTrue(((TextView) card.findViewById(R.id.txtHost)).getText().toString().endsWith("Ann Lee"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.txtDate).getVisibility());
        card.findViewById(R.id.recurringLayout).performClick();
        // Only the last recorded action is checked, because the list still holds the old view's
        // two actions.
        assertEquals("ScheduleMeetingShowRecurringTip Weekly sync", actions.get(actions.size() - 1));

        // a meeting that was held yesterday
        IMProtos.ScheduleMeetingInfo held = IMProtos.ScheduleMeetingInfo.newBuilder().setNumber(444).setMeetingType(1)
                .setHostId("ann@xmpp").setStartedTime(ShadowSystem.currentTimeMillis() - 86_400_000).setRealDuration(1800)
                .build();
        // The held meeting has no topic and no scheduled times. It has a started time 86,400,000
        // ms (one day) before now and a real duration of 1800. The title is expected to begin with
        // the localized yesterday label and a comma.
        card.bindMeeting(MMMessageListData.from(activity, MessengerInstance.getInstance(),
                NavContextProvider.getNavContext(), "g1", ShadowZoomMessenger.receiveMeetingCard("g1", "ann@xmpp", held),
                message -> true), MeetingRecordingInfo.NONE);
        assertTrue(((TextView) card.findViewById(R.id.txtMeetingTitle)).getText().toString()
                .startsWith(activity.getString(R.string.zm_lbl_yesterday_196942) + ","));
    }
}
