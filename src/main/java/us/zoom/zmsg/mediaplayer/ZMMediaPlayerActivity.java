/*
 * Plays the media at a given path or content uri in a full-screen view. The launch method stores
 * the path in the intent under ARG_PATH, and onCreate reads it back under the same key and starts
 * playback.
 */
package us.zoom.zmsg.mediaplayer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import us.zoom.uicommon.activity.ZMActivity;

/** Plays a video or audio file (a path or content uri) full screen. */
public class ZMMediaPlayerActivity extends ZMActivity {

    private static final String ARG_PATH = "path";

    public static void launch(Context context, String path) {
        Intent intent = new Intent(context, ZMMediaPlayerActivity.class);
        intent.putExtra(ARG_PATH, path);
        // This flag lets the player start from a context that is not an activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        String path = getIntent().getStringExtra(ARG_PATH);
        // When the extra is missing, the screen shows an empty view and plays nothing.
        if (path != null) {
            video.setVideoURI(Uri.parse(path));
            video.start();
        }
    }
}
