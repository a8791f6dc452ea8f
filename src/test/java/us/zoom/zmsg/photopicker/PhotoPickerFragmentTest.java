/*
 * Robolectric test that serves fake media store rows from MediaStoreProvider, opens the photo
 * picker through SimpleActivity with a limit of two picks, and drives its grid and its done
 * button. The provider answers each query with the same four rows in two buckets, filling in the
 * columns the picker asks for. The test waits for the grid to load, checks the folder spinner and
 * the grid count, taps three photos, checks the original-size box, and reads back the result
 * intent.
 */
package us.zoom.zmsg.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;

import us.zoom.proguard.PhotoPicker;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.fragment.IMPhotoPickerFragment;

/** The photo picker lists the device's photos by folder, all of them first, and returns the picked ones. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerFragmentTest {

    /** The device's media store, with a few photos in two folders and one empty file. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor uses the caller's projection, and the same four rows come back whatever
            // the URI, selection or sort order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(row(projection, 1, "cam", "/sdcard/DCIM/Camera/beach.jpg", 2048, "image/jpeg"));
            cursor.addRow(row(projection, 2, "cam", "/sdcard/DCIM/Camera/dunes.jpg", 4096, "image/jpeg"));
            cursor.addRow(row(projection, 3, "shots", "/sdcard/Pictures/Screenshots/chart.png", 1024, "image/png"));
            // A zero-size file, which the counts below leave out, so the picker skips empty files.
            cursor.addRow(row(projection, 4, "shots", "/sdcard/Pictures/Screenshots/empty.png", 0, "image/png"));
            return cursor;
        }

        /**
         * Builds one row in projection order; any column other than the five known ones gets 0, so
         * every requested column has a value.
         */
        private static Object[] row(String[] projection, int id, String bucket, String path, long size, String mime) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Files.FileColumns._ID: row[i] = id; break;
                    case MediaStore.Files.FileColumns.BUCKET_ID: row[i] = bucket; break;
                    case MediaStore.MediaColumns.DATA: row[i] = path; break;
                    case MediaStore.MediaColumns.SIZE: row[i] = size; break;
                    case MediaStore.MediaColumns.MIME_TYPE: row[i] = mime; break;
                    default: row[i] = 0;
                }
            }
            return row;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksPhotosByFolderAndReturnsThem() throws Exception {
        // Registering under the media store authority sends the picker's queries to the fake
        // provider, so it has to happen before the picker opens.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY,
                Robolectric.setupContentProvider(MediaStoreProvider.class));
        IMActivity home = Robolectric.setupActivity(IMActivity.class);
        Bundle settings = new Bundle();
        settings.putInt(PhotoPicker.EXTRA_MAX_COUNT, 2);
        // show starts an activity for result that hosts the picker fragment; the test takes that
        // intent from the home activity's shadow and launches it by hand.
        SimpleActivity.show(home, IMPhotoPickerFragment.class.getName(), settings, 134, false);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, started.intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.photoPickerGrid);
        // Loading is not done after setup, so the test sleeps 20 ms and drains the looper up to
        // 100 times, about two seconds in all, until the grid adapter has items.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Spinner folders = activity.findViewById(R.id.photoPickerFolders);
        // All images comes first with the three non-empty photos; the folder labels match the last
        // directory in each path rather than the bucket values.
        assertEquals("All images (3)", folders.getAdapter().getItem(0));
        assertEquals("Camera (2)", folders.getAdapter().getItem(1));
        assertEquals("Screenshots (1)", folders.getAdapter().getItem(2));
        assertEquals(3, grid.getAdapter().getItemCount());

        // Measuring the grid and laying it out at 1080 by 1600 creates child views, so the rows
        // can be clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1600);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick(); // a third one is more than allowed
        ((CheckBox) activity.findViewById(R.id.enable_selected_images_original_size_cb)).setChecked(true);
        // Done ends the activity with RESULT_OK and puts the picks in EXTRA_SELECTED_PHOTOS.
        activity.findViewById(R.id.btnPickerDone).performClick();

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<PhotoInfo> picked = result.getParcelableArrayListExtra(PhotoPicker.EXTRA_SELECTED_PHOTOS);
        // Only two picks are kept, in tap order; the third tap went past the limit and was
        // ignored.
        assertEquals(2, picked.size());
        assertEquals("/sdcard/DCIM/Camera/beach.jpg", picked.get(0).getPath());
        assertEquals("/sdcard/DCIM/Camera/dunes.jpg", picked.get(1).getPath());
        // The checked original-size box is carried on the returned PhotoInfo.
        assertTrue(picked.get(0).isUseOriginalImage());
    }
}
