/*
 * Drives the new-fax flow end to end under Robolectric. setUp seeds the PBX stub with two numbers
 * and a server account, then signs in. The one test opens the fax history from the home activity,
 * starts a new fax from it, picks a sender, types recipients, attaches files and sends. Each
 * screen is a SimpleActivity built from the intent the previous activity started, so next must run
 * before page for each screen. The helpers idle the main looper before reading views, because
 * clicks, dialog choices and activity results only take effect once the looper has run.
 */
package com.belrozo.videobox.view.sip.efax.newfax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.signin.SignInSteps;
import com.belrozo.videobox.sip.PbxModuleForTest;
import com.belrozo.videobox.view.sip.efax.PBXFaxHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;
import videobox.stub.ShadowPBXFaxService;
import videobox.stub.ShadowZmLoginApp;

/**
 * A new fax, after a sign-in on the login screen: from one of the user's numbers to the numbers typed, with PDF files
 * attached; it shows in the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PbxModuleForTest.Manager.class, PbxModuleForTest.Module.class, PbxModuleForTest.Calls.class})
public class PBXFaxNewFaxFragmentTest {

    @Before
    public void setUp() {
        // Both stubs are reset before numbers are added, so the test starts with exactly the two
        // numbers below; the first one added is the sender the From field is expected to show
        // before any choice is made.
        ShadowPBXFaxService.reset();
        PbxModuleForTest.reset();
        PbxModuleForTest.addNumber("+14155550000", "Main line");
        PbxModuleForTest.addNumber("+14155550001", "Front desk");
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");
    }

    // Runs every message queued on the main looper; until this runs, work posted by clicks,
    // dialogs and fragment transactions has not happened.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Idles first so the fragment transaction started by the activity has completed, then returns
    // whatever fragment sits in the content container, cast unchecked to the type the caller
    // expects; a wrong type only fails as a ClassCastException where the result is assigned.
    private static <T> T page(SimpleActivity activity) {
        idle();
        @SuppressWarnings("unchecked")
        T page = (T) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return page;
    }

    // Builds and sets up the activity that `from` last started; getNextStartedActivity consumes
    // that intent, so a second call for the same start finds nothing.
    private static SimpleActivity next(Activity from) {
        return Robolectric.buildActivity(SimpleActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    // Writes the content into a file of that name in the system temp directory, overwriting any
    // earlier file with the same name; an empty string yields a zero-byte file, which the test
    // expects the attach step to reject.
    private static File file(String name, String content) throws IOException {
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    // Appends to whatever is already typed, then fires the Done action, which the field turns into
    // a comma-terminated entry; two calls give "+1 310 555 0123,2125550199,".
    private static void type(EditText to, String number) {
        to.getText().append(number);
        idle();
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    // Opens the add-attachment dialog, taps its first item, checks that an open-document picker
    // was started for a result, and returns the file's path as the picked Uri with RESULT_OK.
    private static void attach(SimpleActivity activity, PBXFaxNewFaxFragment page, File file) {
        page.requireView().findViewById(R.id.btnAddAttachment).performClick();
        idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(file.getPath())));
        idle();
    }

    // Measures at 1080 pixels wide and up to 1920 tall and lays out so the RecyclerView creates
    // and binds its rows, then collects the given TextView's text from each child. Children that
    // are no longer bound to an adapter position report NO_POSITION and are skipped, as are rows
    // without that view.
    private static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null && list.getChildViewHolder(list.getChildAt(i)).getBindingAdapterPosition()
                    != RecyclerView.NO_POSITION) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    // Depth-first search that returns the first ListView in the view tree, or null if there is
    // none; it finds the number list inside a dialog's decor view.
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aFaxIsSentFromTheChosenNumberToEachRecipientAndShowsInTheHistory() throws IOException {
        IMActivity home = Robolectric.setupActivity(IMActivity.class);
        SimpleActivity.show(home, PBXFaxHistoryFragment.class.getName(), null, 0, false);
        SimpleActivity historyActivity = next(home);
        PBXFaxHistoryFragment history = page(historyActivity);
        // The history fragment stays alive in its activity while the new fax is composed, so its
        // list is read again after sending; its filter is set and applied here, before leaving it.
        history.getViewModel().setFilterType(2);
        history.applyFilter();

        history.requireView().findViewById(R.id.btnNewFax).performClick();
        SimpleActivity activity = next(historyActivity);
        PBXFaxNewFaxFragment page = page(activity);
        TextView from = page.requireView().findViewById(R.id.tvFrom);
        View send = page.requireView().findViewById(R.id.btnSend);
        assertTrue(from.getText().toString().endsWith("(Main line)"));

        // Tapping From opens a dialog listing the numbers; clicking position 1 picks the second
        // number added in setUp.
        from.performClick();
        ListView numbers = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        numbers.performItemClick(numbers.getChildAt(1), 1, 1);
        idle();
        assertTrue(from.getText().toString().endsWith("(Front desk)"));

        EditText to = page.requireView().findViewById(R.id.edtTo);
        type(to, "+1 310 555 0123");
        type(to, "2125550199");
        assertEquals("+1 310 555 0123,2125550199,", to.getText().toString());
        // Send stays disabled while there are recipients but no attachment.
        assertFalse(send.isEnabled());

        // The zero-byte file is refused with a message dialog, which is dismissed before the next
        // attach.
        attach(activity, page, file("empty.pdf", ""));
        assertEquals("The file is empty.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ShadowDialog.getLatestDialog().dismiss();
        attach(activity, page, file("lease.pdf", "%PDF-1.4 lease"));
        attach(activity, page, file("invoice.pdf", "%PDF-1.4 invoice 2024"));
        RecyclerView attachments = page.requireView().findViewById(R.id.rvAttachments);
        // Only the two non-empty files are listed, in the order attached, and having them enables
        // Send.
        assertEquals(List.of("lease.pdf", "invoice.pdf"), texts(attachments, R.id.txtFileName));
        assertTrue(send.isEnabled());

        // Tapping the second tile opens a local preview of that file in a new activity, titled
        // with its name.
        attachments.getChildAt(1).performClick();
        SimpleActivity preview = next(activity);
        FaxLocalPreviewFragment previewPage = page(preview);
        assertEquals("invoice.pdf",
                ((TextView) previewPage.requireView().findViewById(R.id.tvTitle)).getText().toString());

        // Sending finishes the compose activity. The history lists one sent fax per recipient,
        // with the number typed last first, each shown as sent with 2 pages.
        send.performClick();
        idle();
        assertTrue(activity.isFinishing());
        RecyclerView faxes = history.requireView().findViewById(R.id.listFax);
        assertEquals(List.of("2125550199", "+1 310 555 0123"), texts(faxes, R.id.txtFaxName));
        assertEquals(List.of("Sent · 2 pages", "Sent · 2 pages"), texts(faxes, R.id.txtFaxInfo));
    }
}
