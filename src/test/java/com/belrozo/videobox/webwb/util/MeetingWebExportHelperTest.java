/*
 * Checks that saving a whiteboard PDF depends on the storage write permission and that the chosen
 * document receives the bytes. A Picker replaces the create-document launcher and only records the
 * file names it is asked for. The test calls saveFile twice, once before and once after granting
 * the permission. It then hands a picked URI to processCreateDocUri, whose writes go into an
 * in-memory stream. The test waits for the success toast before comparing the written bytes.
 */
package com.belrozo.videobox.webwb.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class MeetingWebExportHelperTest {

    /** The system's "create document" picker: records the file names it is asked for. */
    private static final class Picker extends ActivityResultLauncher<String> {
        /**
         * Each launch appends its input, so the list shows how often and for which name the picker
         * was opened.
         */
        final List<String> asked = new ArrayList<>();

        @Override
        public void launch(String input, ActivityOptionsCompat options) {
            asked.add(input);
        }

        @Override
        public void unregister() {
        }

        /**
         * Returns a CreateDocument contract built with the helper's PDF MIME type.
         */
        @Override
        public ActivityResultContract<String, ?> getContract() {
            return new ActivityResultContracts.CreateDocument(MeetingWebExportHelper.MIME_PDF);
        }
    }

    @Test
    public void aWhiteboardPdfIsSavedWhereThePickerPointsOnceStorageMayBeWritten() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so it has an activity before saveFile runs.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "wb").commitNow();
        Picker picker = new Picker();
        byte[] pdf = "%PDF-1.4 whiteboard".getBytes(StandardCharsets.US_ASCII);

        // no storage permission yet: it is asked for, and nothing is saved
        MeetingWebExportHelper.saveFile(fragment, picker, "board.pdf", pdf);
        // The first saveFile happens without WRITE_EXTERNAL_STORAGE, so the picker must not have
        // been launched.
        assertTrue(picker.asked.isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MeetingWebExportHelper.saveFile(fragment, picker, "board.pdf", pdf);
        // Once the permission is granted, the same call opens the picker once, with the suggested
        // file name.
        assertEquals("board.pdf", picker.asked.get(0));

        // the user picks where it goes
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Writes through the activity's content resolver to this URI land in the byte buffer, so
        // the test can read what was saved.
        shadowOf(activity.getContentResolver()).registerOutputStream(picked, written);
        MeetingWebExportHelper.processCreateDocUri(activity, new MeetingWebExportHelper.SaveInfo("board.pdf", pdf), picked);
        // Polls up to 100 times, 20 ms apart, about two seconds in all, idling the main looper
        // each round so a toast posted there can show. It stops at the first toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(pdf, written.toByteArray());
        // The latest toast must be the success text, not some other message.
        assertEquals(activity.getString(R.string.zm_wb_saved_succ_771868), ShadowToast.getTextOfLatestToast());
    }
}
