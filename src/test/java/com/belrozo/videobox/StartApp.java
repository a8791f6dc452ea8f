package com.belrozo.videobox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Instant;

/**
 * The program's start (README): boots the app under Robolectric from its manifest, opens the launcher activity,
 * writes a screenshot of its screen to target/home.png and prints the screen's view tree.
 * Run: mvn -B -q verify -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dtab=N]
 * where N is the home tab to open (IMActivity.EXTRA_TAB: 0 Meetings, 1 Team Chat, 2 Phone, 3 Apps, 4 Settings).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli()); // the app's clock is today's, not 1970's
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra(IMActivity.EXTRA_TAB, Integer.getInteger("tab", IMActivity.TAB_MEETINGS));
        IMActivity activity = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
        // Drains posted work so the first page is attached before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Lays out at a fixed 1080 by 1920, so the screenshot has the same size on every machine.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // ARGB_8888 uses 4 bytes a pixel: 1080 × 1920 × 4 = 8,294,400 bytes, about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the project
        // directory.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        print(root, "");
        // Peeks instead of getting, so the started intent stays queued.
        Intent over = shadowOf(activity).peekNextStartedActivity();
        if (over != null) {
            System.out.println("opened over the home screen: " + over.getComponent().getClassName());
        }
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only positive ids are looked up. A lookup that fails keeps the line without an id.
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                line.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id that names no resource
            }
        }
        // Empty texts are left out of the line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
