/*
 * Tests open PBXFaxHistoryFragment inside SimpleActivity, seed faxes through ShadowPBXFaxService,
 * and check the visible rows after filter choices, taps and long-press menu actions. @Config
 * installs the PbxModuleForTest shadows for every test. setUp resets the fax shadow, and tearDown
 * destroys the SimpleActivity that open() built. Filter choices are made by position in the filter
 * dialog's list, so the tests depend on that list's order.
 */
package com.belrozo.videobox.view.sip.efax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.PbxModuleForTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.proguard.PbxFaxManager;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowPBXFaxService;

/** The fax history: the faxes of the chosen box, newest first; read, delete, resend and block from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PbxModuleForTest.Manager.class, PbxModuleForTest.Module.class})
public class PBXFaxHistoryFragmentTest {

    // Set by open() and read by tearDown, so the activity that holds the fragment is destroyed
    // after each test.
    private ActivityController<SimpleActivity> controller;

    @Before
    public void setUp() {
        ShadowPBXFaxService.reset();
    }

    @After
    public void tearDown() {
        // The controller is null when a test never called open().
        if (controller != null) {
            controller.destroy();
        }
    }

    // SimpleActivity.show starts SimpleActivity from the home activity with the fragment's class
    // name. The started intent is then built into an activity whose content view holds the
    // fragment.
    private PBXFaxHistoryFragment open() {
        IMActivity home = Robolectric.setupActivity(IMActivity.class);
        SimpleActivity.show(home, PBXFaxHistoryFragment.class.getName(), null, 0, false);
        controller = Robolectric.buildActivity(SimpleActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idle();
        return (PBXFaxHistoryFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names shown in the fax rows, top to bottom. */
    private static List<String> rows(PBXFaxHistoryFragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.listFax);
        // Exact measure specs give the list a full 1080×1920 area, so every row it holds gets a
        // child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtFaxName);
            // A view whose holder has no adapter position is no longer bound to an item, for
            // example a row still on screen after its item was removed, so it is skipped.
            boolean removed = list.getChildViewHolder(list.getChildAt(i)).getBindingAdapterPosition()
                    == RecyclerView.NO_POSITION;
            if (name != null && !removed) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    // Returns the first laid-out row whose name matches exactly, or throws an AssertionError when
    // no row has that name.
    private static View row(PBXFaxHistoryFragment page, String name) {
        RecyclerView list = page.requireView().findViewById(R.id.listFax);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.txtFaxName);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    // Clicking tvFilter opens the filter dialog, and the item at position is clicked in the
    // ListView found inside it.
    private static void pickFilter(PBXFaxHistoryFragment page, int position) {
        page.tvFilter.performClick();
        ListView filters = findList(ShadowDialog.getLatestDialog());
        filters.performItemClick(filters.getChildAt(position), position, position);
        idle();
    }

    private static ListView findList(Dialog dialog) {
        return findList(dialog.getWindow().getDecorView());
    }

    // Searches the view tree depth-first and returns the first ListView found, or null when there
    // is none.
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // A long press opens the row's menu dialog. The item whose text matches action exactly is
    // clicked, and an AssertionError is thrown if no item matches.
    private static void pickMenu(PBXFaxHistoryFragment page, String row, String action) {
        row(page, row).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (action.contentEquals((CharSequence) items.getAdapter().getItem(i))) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + action + " for " + row);
    }

    @Test
    public void receivedFaxesAreListedNewestFirstAndReadWhenOpened() {
        ShadowPBXFaxService.receiveFax("+14155550101", "Acme Legal", "+14155550000", 2);
        ShadowPBXFaxService.receiveFax("+12125550199", "Globex", "+14155550000", 1);
        PBXFaxHistoryFragment page = open();
        // Globex, the fax received second, is listed first.
        assertEquals(List.of("Globex", "Acme Legal"), rows(page));

        // Filter position 1 is Unread, and both new faxes are unread.
        pickFilter(page, 1);
        assertEquals("Unread", page.tvFilter.getText().toString());
        assertEquals(List.of("Globex", "Acme Legal"), rows(page));

        // Opening a fax marks it read, so the Unread filter drops it and the unread count falls
        // from 2 to 1.
        row(page, "Globex").performClick();
        idle();
        assertEquals(List.of("Acme Legal"), rows(page));
        assertEquals(1, PbxFaxManager.INSTANCE.getUnreadCount());

        // Filter position 3 lists both faxes again, whether read or not.
        pickFilter(page, 3);
        assertEquals(List.of("Globex", "Acme Legal"), rows(page));
    }

    @Test
    public void aFaxIsDeletedAndItsSenderBlockedFromItsMenu() {
        ShadowPBXFaxService.receiveFax("+14155550101", "Acme Legal", "+14155550000", 2);
        ShadowPBXFaxService.receiveFax("+12125550199", "Globex", "+14155550000", 1);
        PBXFaxHistoryFragment page = open();

        // Deleting shows a toast and removes the row.
        pickMenu(page, "Acme Legal", "Delete");
        assertEquals("Fax deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Globex"), rows(page));

        // After blocking, a new fax from that number is refused: receiveFax returns null and the
        // list stays unchanged.
        pickMenu(page, "Globex", "Block number");
        assertTrue(ShadowPBXFaxService.isNumberBlocked("+12125550199"));
        assertEquals(null, ShadowPBXFaxService.receiveFax("+12125550199", "Globex", "+14155550000", 3));
        idle();
        assertEquals(List.of("Globex"), rows(page));
    }

    @Test
    public void aFaxThatFailedTellsSoAndIsResent() throws IOException {
        // A real file is written so that sendFax has an existing path to send.
        File pdf = File.createTempFile("contract", ".pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4 contract".getBytes());
        }
        // A silent receiving machine makes the send fail, and filter position 4 then lists that
        // fax.
        ShadowPBXFaxService.setFaxMachineSilent("+13105550123", true);
        PBXFaxHistoryFragment page = open();
        PbxFaxManager.INSTANCE.sendFax(Collections.singletonList(PhoneProtos.PBXFaxContact.newBuilder()
                .setFromNumber("+14155550000").setToNumber("+13105550123").setToName("Initech").build()),
                Collections.singletonList(pdf.getPath()));
        idle();
        pickFilter(page, 4);
        assertEquals(List.of("Initech"), rows(page));

        // Tapping a failed fax shows a toast with the failure instead of opening it.
        row(page, "Initech").performClick();
        assertEquals("Fax could not be sent.", ShadowToast.getTextOfLatestToast());

        ShadowPBXFaxService.setFaxMachineSilent("+13105550123", false);
        // Once the machine answers, Resend succeeds, and the row's info line shows it as sent with
        // one page.
        pickMenu(page, "Initech", "Resend");
        TextView state = row(page, "Initech").findViewById(R.id.txtFaxInfo);
        assertEquals("Sent · 1 page", state.getText().toString());
        // After the resend, the fax is listed under filter position 2 and is gone from position 4.
        pickFilter(page, 2);
        assertEquals(List.of("Initech"), rows(page));
        pickFilter(page, 4);
        assertEquals(Collections.emptyList(), rows(page));
    }
}
