/*
 * Drives the external requests screen end to end, checking its sent and received tabs. The test
 * seeds the messenger shadow with a signed-in user, a buddy, two channels and three invitations,
 * then opens the screen from the home activity. Because the screen launches as a separate
 * activity, the test takes the intent the home activity started and builds that activity itself.
 * The helpers lay out the whole window, find the tab's fragment by searching fragment managers
 * recursively, and read rows straight from the list view's children, so only rows that are laid
 * out are counted.
 */
package us.zoom.zimmsg.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ReceivedRequestsFragment;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowZoomMessenger;

@RunWith(RobolectricTestRunner.class)
public class MMExternalRequestsFragmentTest {

    @Test
    public void listsMySentAndReceivedInvitationsAndWithdrawsOneOnce() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addGroup("c1", "Design", true, "me@xmpp");
        ShadowZoomMessenger.addGroup("c2", "Ops", true, "ann@xmpp", "ann@xmpp");
        ShadowZoomMessenger.invite("c1", "me@xmpp", "ann@xmpp", 1);
        ShadowZoomMessenger.invite("c1", "me@xmpp", "zed@other.com", 3);
        // Ann invites me to her channel Ops, the one entry the received tab shows; the two
        // invitations before it are mine, one to a buddy and one to an address with no buddy,
        // which is listed under the raw address.
        ShadowZoomMessenger.invite("c2", "ann@xmpp", "me@xmpp", 3);

        IMActivity home = Robolectric.buildActivity(IMActivity.class, new Intent().putExtra(IMActivity.EXTRA_TAB, 1))
                .setup().get();
        // open starts a new activity rather than adding a fragment to the home screen, so the
        // started intent is taken next and built into a SimpleActivity.
        MMExternalRequestsFragment.Companion.open(home, home.getSupportFragmentManager(), false, "route");
        Intent started = shadowOf(home).getNextStartedActivity();
        SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Sent", String.valueOf(tabs.getTabAt(0).getText()));
        List<View> rows = rows(screen, false);
        // Both of my sent invitations are listed and the one Ann sent me is not.
        assertEquals(2, rows.size());
        View ann = rowNamed(rows, "Ann Lee");
        // a double tap: the second finds the invitation gone already and says so
        ann.findViewById(R.id.btnDecline).performClick();
        ann.findViewById(R.id.btnDecline).performClick();
        // The failure toast's string takes 1 as its format argument, so the expected text is built
        // with the same resource and argument.
        assertEquals(screen.getString(R.string.zm_mm_msg_remove_buddy_from_group_failed_59554, 1),
                ShadowToast.getTextOfLatestToast());
        // The row removal lands only after the main looper runs, so the list is read again after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        rows = rows(screen, false);
        assertEquals(1, rows.size());
        assertEquals("zed@other.com", name(rows.get(0)));

        // Selecting the second tab brings up its fragment; idling lets it load before its rows are
        // read.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        rows = rows(screen, true);
        assertEquals(1, rows.size());
        assertEquals("Ops", ((TextView) rows.get(0).findViewById(R.id.txtChannel)).getText().toString());
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.txtScreenName)).getText().toString();
    }

    /**
     * Returns the first row whose name matches exactly; a missing row fails the test with the name
     * it looked for.
     */
    private static View rowNamed(List<View> rows, String name) {
        for (View row : rows) {
            if (name.equals(name(row))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The rows of the list on the sent or the received tab. */
    private static List<View> rows(SimpleActivity screen, boolean received) {
        // The window is measured and laid out at a fixed 1080 by 1920 on each call so the list has
        // row views for its current data; without a layout pass there would be no children to
        // read.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Fragment tab = find(screen.getSupportFragmentManager(),
                received ? ReceivedRequestsFragment.class : SentRequestsFragment.class);
        // The list is taken to be the first child of the tab fragment's view, and rows are its
        // direct children, so only rows laid out within the 1920 height are returned.
        ViewGroup list = (ViewGroup) ((ViewGroup) tab.getView()).getChildAt(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Depth-first search through each fragment and then its child fragments, matching the exact
     * class rather than subclasses; returns null when nothing in the tree matches.
     */
    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (f.getClass() == type) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
