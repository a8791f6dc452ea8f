/*
 * Checks that removing one sent channel invitation from the requests list drops exactly that
 * invitation's row, even when a hidden invitation comes before it. The test signs in, registers
 * the invitees as buddies through the messenger shadow, and gives the view three invitations. It
 * then removes one by the invitee's id and lays the view out so its rows exist as children, then
 * reads the one name left.
 */
package us.zoom.zimmsg.contacts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.IMProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import us.zoom.videomeetings.R;
import videobox.stub.ShadowZoomMessenger;

@RunWith(RobolectricTestRunner.class)
public class MMChannelRequestsRecyclerViewTest {

    /**
     * Every invitation built here is for the same channel, varying only invitee, display name,
     * status and update time; the times 30, 20 and 10 set which request is newest.
     */
    private static IMProtos.SentInvitation invitation(String jid, String name, int status, long time) {
        return IMProtos.SentInvitation.newBuilder().setUserJidOrEmail(jid).setUserName(name).setChannelId("c1")
                .setChannelName("Design").setStatus(status).setUpdateTime(time).build();
    }

    @Test
    public void removingARequestRemovesItsOwnRowWhenAnUnshownRequestComesFirst() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        for (String name : new String[]{"ann", "bob", "cid"}) {
            ShadowZoomMessenger.addBuddy(name + "@xmpp", name, name + "@example.com");
        }
        MMChannelRequestsRecyclerView view = new MMChannelRequestsRecyclerView(RuntimeEnvironment.getApplication());
        // the newest request has status 0 and is not shown
        view.setSentInvitations(Arrays.asList(invitation("ann@xmpp", "Ann", 0, 30),
                invitation("bob@xmpp", "Bob", 1, 20), invitation("cid@xmpp", "Cid", 3, 10)));
        // Removal is keyed by the invitee's id. With Ann hidden, Bob is row 0 but entry 1 of the
        // data, so a removal that mixed the two would drop the wrong row; the assertions below
        // check that Cid's row survives.
        view.removeRequest("bob@xmpp");

        // A view with no parent is never laid out on its own, so measuring and laying it out at a
        // fixed 1080 by 1600 is what creates the row children read below.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
        assertEquals(1, view.getChildCount());
        assertEquals("Cid", ((TextView) view.getChildAt(0).findViewById(R.id.txtScreenName)).getText().toString());
    }
}
