/*
 * Drives the Phone tab's call history end to end under Robolectric. Each test seeds call logs
 * through a shadow call-log service, opens the tab in a fresh activity, and reads either the
 * attached rows or the labels of the dialog a button opens. The @Before step gives the emulated
 * network internet capability and signs one account in, so every test starts signed in. The
 * helpers are used in one order: seed logs, open the tab, click, idle the main looper, then
 * refresh to lay the list out again before reading rows. Feature options and trash retention are
 * set on shadow data services before the tab is opened.
 */
package com.belrozo.videobox.view.sip.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.settings.SettingsSteps;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.signin.SignInSteps;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.history.CallHistoryItem;
import com.belrozo.videobox.view.sip.efax.PBXFaxHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.HistoryMenuItem;
import us.zoom.proguard.PBXFeatureUtil;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowCmmCallLogService;
import videobox.stub.ShadowIDataService;
import videobox.stub.ShadowIPBXCallService;
import videobox.stub.ShadowSipLineManager;
import videobox.stub.ShadowZmLoginApp;

/**
 * The Phone tab's call history of the account signed in on the login screen (each account its own): the PBX's calls
 * shown, a page at a time, deleted to the trash the account keeps, filtered by kind and by the account's lines, called
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePBXHistoryTest {

    /**
     * Replaced by each openPhoneTab call, so buttons outside the list are always looked up in the
     * latest activity.
     */
    private IMActivity activity;

    @Before
    public void signIn() {
        // Marks the active network as having internet so the sign-in that follows sees a
        // connection.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), internet);
        // The account has to exist on the shadow server before signIn can use its credentials.
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");
    }

    /**
     * Builds one call-log record and hands it to the shadow service, then idles the main looper so
     * anything posted in reaction runs before the next step. The call id is the log id prefixed
     * with c-. startSeconds is turned into milliseconds, so 300 becomes 300000; the tests pass
     * small second counts only to fix the order of calls.
     */
    private static void log(String id, String number, String name, long startSeconds, boolean inbound, int result) {
        ShadowCmmCallLogService.addCallLog(PhoneProtos.CmmCallLogProto.newBuilder().setId(id).setCallId("c-" + id)
                .setPeerNumber(number).setPeerName(name).setStartTime(startSeconds * 1000).setIsInbound(inbound)
                .setResult(result).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds, creates and resumes a new activity opened on the Phone tab, then lays out its list.
     * Calling it again after a sign-in or a feature change gives a screen built from the new
     * state, which the fax and account tests rely on.
     */
    private RecyclerView openPhoneTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra(IMActivity.EXTRA_TAB, IMActivity.TAB_PHONE);
        activity = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
        return refresh();
    }

    /**
     * Idles the main looper so posted work and dialog clicks settle, then measures and lays the
     * list out at exactly 1080 by 1920 pixels. A RecyclerView attaches row views only during
     * layout, so without this step getChildAt would see no rows or stale ones. Only rows that fit
     * in that height are attached.
     */
    private RecyclerView refresh() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.listView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the attached rows only, not every adapter item. A row with a txtBuddyName view gives
     * that name. Any other row, such as the empty-state text or the trash's retention row, is cast
     * to TextView itself, so a row that is neither throws ClassCastException.
     */
    private static List<String> rowNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtBuddyName);
            names.add(name != null ? name.getText().toString() : ((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /**
     * Lists the labels of an AlertDialog's list so they can be compared as plain text: menu items
     * give their label, and anything else gives its String.valueOf form. The cast fails on a
     * dialog that is not an AlertDialog.
     */
    private static List<String> entries(Dialog dialog) {
        ListAdapter adapter = ((AlertDialog) dialog).getListView().getAdapter();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            entries.add(item instanceof HistoryMenuItem ? ((HistoryMenuItem) item).getLabel() : String.valueOf(item));
        }
        return entries;
    }

    /**
     * Clicks the entry whose label matches exactly, passing its index as both position and id. A
     * missing label fails the test with the label named, rather than silently clicking nothing.
     */
    private static void pick(Dialog dialog, String label) {
        int i = entries(dialog).indexOf(label);
        if (i < 0) {
            throw new AssertionError("no entry " + label);
        }
        ((AlertDialog) dialog).getListView().performItemClick(null, i, i);
    }

    @Test
    public void callsShowNewestFirstAndADeletedCallGoesToTheTrash() {
        // Start times of 100, 300 and 200 seconds are given out of order, so the expected row
        // order proves the list sorts newest first instead of keeping insertion order.
        log("a", "+14155550111", "Ana", 100, true, CallHistoryItem.RESULT_MISSED);
        log("b", "1002", "Bo", 300, false, 0);
        log("c", "+14155550122", "Cy", 200, true, 0);
        // Fourteen days is the retention period the trash's first row is later expected to state.
        ShadowIDataService.setTrashRetentionDays(14);
        RecyclerView list = openPhoneTab();
        assertEquals(List.of("Bo", "Cy", "Ana"), rowNames(list));

        // Once sorted, row 1 is the 200-second call, so the Delete picked below must remove that
        // call and keep the other two in order.
        list.getChildAt(1).findViewById(R.id.showDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(ShadowDialog.getLatestDialog(), "Delete");
        assertEquals(List.of("Bo", "Ana"), rowNames(refresh()));
        // Deletion marks the record as deleted in the service rather than dropping it, which is
        // what lets the trash list it afterwards.
        assertTrue(ShadowCmmCallLogService.getCallLogs().stream().anyMatch(l -> l.getId().equals("c") && l.getDeleted()));

        activity.findViewById(R.id.btnMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(ShadowDialog.getLatestDialog(), "Recently deleted");
        // The trash shows a first row whose text includes the retention period, then the deleted
        // call, hence two rows for one deletion.
        List<String> trash = rowNames(refresh());
        assertEquals(2, trash.size());
        assertTrue(trash.get(0), trash.get(0).contains("14 days"));
        assertEquals("Cy", trash.get(1));
    }

    @Test
    public void theMissedFilterShowsOnlyMissedCalls() {
        log("a", "+14155550111", "Ana", 100, true, CallHistoryItem.RESULT_MISSED);
        log("b", "1002", "Bo", 300, false, 0);
        // Switched on before the tab is opened, so the activity built next sees the option.
        ShadowIDataService.setFeatureOption(PBXFeatureUtil.BIT_MISSED_CALL_FILTER, true);
        openPhoneTab();
        activity.findViewById(R.id.btnFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Of the 300-second outgoing call and the 100-second missed one, only the row logged with
        // RESULT_MISSED remains.
        pick(ShadowDialog.getLatestDialog(), "Missed");
        assertEquals(List.of("Ana"), rowNames(refresh()));
    }

    @Test
    public void theMissedFilterShowsAPageOfMissedCallsAndViewMoreAtItsEnd() {
        // Fifty-one missed calls with start times of 1 to 51 seconds, one more than a page holds.
        for (int i = 1; i <= 51; i++) {
            log("m" + i, "+1415555" + (1000 + i), "Caller " + i, i, true, CallHistoryItem.RESULT_MISSED);
        }
        ShadowIDataService.setFeatureOption(PBXFeatureUtil.BIT_MISSED_CALL_FILTER, true);
        openPhoneTab();
        activity.findViewById(R.id.btnFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(ShadowDialog.getLatestDialog(), "Missed");
        // Fifty-one items here means the first 50 missed calls plus the View more row at the
        // page's end, the same count the unfiltered long history gives.
        assertEquals(51, refresh().getAdapter().getItemCount());
    }

    @Test
    public void anEmptyHistoryShowsItsEmptyState() {
        // With no logs seeded the list has a single row, a plain TextView holding the empty-state
        // text, which rowNames reads through its fallback.
        assertEquals(List.of("No call history"), rowNames(openPhoneTab()));
    }

    @Test
    public void aTapCallsBackAndTheEndedCallJoinsTheHistoryOnTheAccountsExtension() {
        openPhoneTab();
        // a second account signs in on this phone: the PBX gives it the next extension
        ShadowZmLoginApp.addServerAccount("bo@example.com", "Bo Park", "pw-2");
        // After this sign-in, the second account's extension 1002 is the one the line filter later
        // offers.
        SignInSteps.signIn("bo@example.com", "pw-2");
        // The shared line gives the line filter more than one entry to choose from.
        ShadowSipLineManager.addLine("line-sales", "Sales", "+14155550199");
        log("a", "+14155550111", "Ana", 100, true, CallHistoryItem.RESULT_MISSED);
        RecyclerView list = openPhoneTab();
        // Tapping the only row calls its peer back, and the current call's peer number must match
        // the logged one.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CmmSIPCallManager.getInstance().hasActiveCall());
        String callId = CmmSIPCallManager.getInstance().getCurrentCall().getPeerNumber();
        assertEquals("+14155550111", callId);

        // The call is answered, kept up for 65 seconds on the shadow clock and then ended. The
        // history then holds the old missed call and the new one, both with the same peer, hence
        // two identical rows.
        ShadowIPBXCallService.answerByPeer("call-1");
        ShadowIPBXCallService.advanceClock(65);
        CmmSIPCallManager.getInstance().endCall("call-1", 0);
        assertEquals(List.of("Ana", "Ana"), rowNames(refresh()));
        assertTrue(!CmmSIPCallManager.getInstance().hasActiveCall());

        activity.findViewById(R.id.btnFilterLine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Filtering to this account's extension keeps one of the two rows: the call just made on
        // it.
        pick(ShadowDialog.getLatestDialog(), "Extension 1002");
        assertEquals(List.of("Ana"), rowNames(refresh()));
    }

    @Test
    public void accountsSignedInOneAfterTheOtherEachSeeOnlyTheirOwnCallsAndLines() {
        log("a", "+14155550111", "Ana", 100, true, CallHistoryItem.RESULT_MISSED);
        assertEquals(List.of("Ana"), rowNames(openPhoneTab()));
        // the admin gives Ann a shared line while she is signed in
        ShadowSipLineManager.addLine("line-ops", "Ops desk", "+14155550188");
        // Idled so the line added while signed in reaches the screen before the filter is opened.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnFilterLine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The line filter lists the shared line with its number formatted, then the account's own
        // extension.
        assertEquals(List.of("Ops desk +1 415-555-0188", "Extension 1001"), entries(ShadowDialog.getLatestDialog()));
        // Signing out through settings ends this account's session before the next one signs in.
        SettingsSteps.tap("Sign out");
        shadowOf(Looper.getMainLooper()).idle();

        ShadowZmLoginApp.addServerAccount("bo@example.com", "Bo Park", "pw-2");
        SignInSteps.signIn("bo@example.com", "pw-2");
        log("b", "+14155550122", "Cy", 200, false, 0);
        // The second account sees only the call logged after its own sign-in, not the first
        // account's.
        assertEquals(List.of("Cy"), rowNames(openPhoneTab()));
        activity.findViewById(R.id.btnFilterLine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shared line given to the first account is not offered to the second, which has only
        // its own extension.
        assertEquals(List.of("Extension 1002"), entries(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void aLongHistoryShowsAPageAndLoadsTheOlderCallsAtItsEnd() {
        // Fifty-one outgoing calls at 1 to 51 seconds, so Caller 51 is the newest and Caller 1 the
        // oldest.
        for (int i = 1; i <= 51; i++) {
            log("c" + i, "+1415555" + (1000 + i), "Caller " + i, i, false, 0);
        }
        RecyclerView list = openPhoneTab();
        // a page of 50 calls, and "View more" at its end
        assertEquals(51, list.getAdapter().getItemCount());
        // Position 50 has a different view type from a call row, which is how the View more row is
        // told apart.
        assertNotEquals(list.getAdapter().getItemViewType(0), list.getAdapter().getItemViewType(50));
        // Scrolling to the last position reaches the page's end, where the test expects the older
        // calls to load.
        list.scrollToPosition(50);
        refresh();
        list = refresh();
        // The count stays at 51 because the View more row gives way to the one older call. The
        // last attached row is then the oldest call, Caller 1.
        assertEquals(51, list.getAdapter().getItemCount());
        TextView last = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.txtBuddyName);
        assertEquals("Caller 1", last.getText().toString());
    }

    @Test
    public void aNumberThePbxCannotCallIsShown() {
        // A two-digit number is logged so the tap below is refused: a toast names the number and
        // no call starts.
        log("a", "12", "Short", 100, true, 0);
        openPhoneTab().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12 is not a number you can call.", ShadowToast.getTextOfLatestToast());
        assertTrue(!CmmSIPCallManager.getInstance().hasActiveCall());
    }

    @Test
    public void theFaxButtonShowsWithTheFaxFeatureAndOpensTheFaxHistory() {
        // Without the fax feature the button is hidden. getRootView searches the whole window,
        // since the button is not inside the list.
        assertEquals(View.GONE, openPhoneTab().getRootView().findViewById(R.id.btnFax).getVisibility());
        ShadowIDataService.setFeatureOption(PBXFeatureUtil.BIT_FAX, true);
        // The tab is opened again so the new activity is built with the feature on.
        View fax = openPhoneTab().getRootView().findViewById(R.id.btnFax);
        assertEquals(View.VISIBLE, fax.getVisibility());
        fax.performClick();
        // The click starts another activity. That activity is then built from the same intent to
        // check that it hosts the fax history fragment as its content.
        Intent next = shadowOf(activity).getNextStartedActivity();
        SimpleActivity page = Robolectric.buildActivity(SimpleActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PBXFaxHistoryFragment);
    }
}
