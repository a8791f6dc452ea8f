/*
 * Drives a fragment's saver end to end under Robolectric. An image goes straight into the media
 * store's image collection. A PDF goes to a document the user picks through a create-document
 * intent. PageFragment registers its launcher config with SaverFactory in onAttach, and that
 * config's picked-uri callback feeds back into SaverFactory.onUriPicked, so the picker's result
 * returns through the same fragment. The three cases share one activity, one fragment and one
 * shadow content resolver, so the last case's check on the document stream depends on what the PDF
 * case wrote.
 */
package us.zoom.hybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import us.zoom.videomeetings.R;

/** A web page's file (an image or a PDF) saved to the device through the saver of its fragment. */
@RunWith(RobolectricTestRunner.class)
public class SaverFactoryTest {

    /** The page's fragment: it registers its launchers before it is created and hands a picked document on. */
    public static class PageFragment extends Fragment {
        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            // The document config accepts only application/pdf, and the second ContractsConfig
            // argument is null. Each picked uri is handed to the factory together with this
            // fragment. The lambda returns Unit because the callback is a Kotlin function type.
            SaverFactory.INSTANCE.support(this, new ActivityResultLauncher.ContractsConfig(
                    new ActivityResultLauncher.DocumentConfig(new ArrayList<>(Arrays.asList("application/pdf")), uri -> {
                        SaverFactory.INSTANCE.onUriPicked(SaverFactory.INSTANCE, this, uri);
                        return kotlin.Unit.INSTANCE;
                    }), null));
        }
    }

    /**
     * Polls up to 500 rounds, idling the main looper and sleeping 10 ms each round, which gives
     * work finishing off the main thread about five seconds to report back. The final assertTrue
     * fails the test if the condition never held, instead of returning silently.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void savesAnImageToTheAlbumAndAPdfWhereTheUserPicks() throws Exception {
        // setup() takes the activity through its lifecycle, so the fragment added with commitNow
        // is attached at once and its onAttach registration is in place before any saver is made.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment page = new PageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        // The shadow resolver can have a byte stream registered for a uri, so whatever the saver
        // writes to that uri can be read back.
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());

        // an image: into the album through the media store
        byte[] image = new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The test expects the saver's insert into the images collection to come back with id 1,
        // so the stream is registered for that uri in advance and the written bytes land in album.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), album);
        List<Object[]> results = new ArrayList<>();
        // The callback receives whether the target was a picked uri, the mime type and the
        // outcome. Each call is recorded so that await can wait for exactly one.
        SaverFactory.INSTANCE.createSaver(page, image).requestSave((isUri, mime, ok) -> {
            results.add(new Object[] {isUri, mime, ok});
            return kotlin.Unit.INSTANCE;
        });
        await(() -> results.size() == 1);
        // isUri is false here because the image went to the album, not to a picked document.
        assertArrayEquals(new Object[] {false, SaverExternal.MIME.JPG, true}, results.get(0));
        assertArrayEquals(image, album.toByteArray());
        // The inserted row must carry an IMG_ name with digit groups of eight and six, a relative
        // path under DCIM, and IS_PENDING back at 0 once writing finished.
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
                null, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
                    .matches("IMG_\\d{8}_\\d{6}\\.jpg"));
            assertTrue(row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)).startsWith("DCIM"));
            assertEquals(0, row.getInt(row.getColumnIndexOrThrow(MediaStore.MediaColumns.IS_PENDING)));
        }

        // a PDF: the user picks where it goes; with no callback of its own the saver tells the user
        byte[] pdf = "%PDF-1.4 minutes".getBytes(StandardCharsets.US_ASCII);
        // The name passed is null and the mime type empty, yet the asserted intent still asks for
        // application/pdf and proposes a PDF_ title.
        SaverFactory.INSTANCE.createSaverWithType(page, pdf, null, "").requestSave(null);
        // The create-document intent is captured instead of shown, so the test plays the picker's
        // part.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals("application/pdf", picker.intent.getType());
        assertTrue(picker.intent.getStringExtra(Intent.EXTRA_TITLE).matches("PDF_\\d{8}_\\d{6}\\.pdf"));
        Uri picked = Uri.parse("content://documents/minutes.pdf");
        ByteArrayOutputStream document = new ByteArrayOutputStream();
        // The stream is registered before the result is delivered, because the write follows from
        // the result.
        resolver.registerOutputStream(picked, document);
        // RESULT_OK with the picked uri runs PageFragment's launcher callback, which calls
        // onUriPicked.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // With a null callback, the toast is the only sign that the save finished, so the test
        // waits on it.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertArrayEquals(pdf, document.toByteArray());
        assertEquals(activity.getString(R.string.zm_wb_saved_succ_771868), ShadowToast.getTextOfLatestToast());

        // the user backs out of the picker: nothing is written and nothing said
        ShadowToast.reset();
        // This time the name is empty and the mime type is given explicitly.
        SaverFactory.INSTANCE.createSaverWithType(page, pdf, "", "application/pdf").requestSave(null);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result carries no data intent.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // The document stream still holds only the first PDF's bytes, so the cancel wrote nothing
        // more to it.
        assertEquals(pdf.length, document.size());
    }
}
