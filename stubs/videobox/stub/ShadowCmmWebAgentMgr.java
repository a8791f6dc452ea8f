/*
 * Stand-in for the meeting core's web agent behind com.belrozo.videobox.confapp.CmmWebAgentMgr and the web server it
 * downloads from: the server's gallery-plus wallpapers (id -> image bytes) held in memory; a download writes the
 * image into the app's files (wallpaper/<id>) and raises the result into CmmWebAgentSink on the main thread
 * (status 2: downloaded); a downloaded wallpaper is then read back with its file's path.
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.belrozo.videobox.confapp.CmmWebAgentMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.jni.sink.webagent.CmmWebAgentSink;

@Implements(value = CmmWebAgentMgr.class, isInAndroidSdk = false)
public class ShadowCmmWebAgentMgr {

    /** The download's status that the sink takes as done. */
    public static final int STATUS_DOWNLOADED = 2;

    private static final Handler main = new Handler(Looper.getMainLooper());

    private static final Map<String, byte[]> server = new HashMap<>();
    private static final Map<String, String> downloaded = new HashMap<>();

    /** The web server holds a gallery-plus wallpaper {@code id} with that image. */
    public static void serverHasWallpaper(String id, byte[] image) {
        server.put(id, image);
    }

    @Implementation
    protected byte[] getGalleryPlusWallpaperByIdImpl(String id) {
        String path = downloaded.get(id);
        return path == null ? null : ConfAppProtos.MeetingLayoutWallpaperProto.newBuilder().setPath(path).build().toByteArray();
    }

    @Implementation
    protected boolean startDownloadGalleryPlusWallpaperImpl(String id) {
        byte[] image = server.get(id);
        if (image == null) {
            return false;
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wallpaper/" + id);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        } catch (IOException e) {
            return false;
        }
        downloaded.put(id, file.getAbsolutePath());
        main.post(() -> CmmWebAgentSink.getInstance().onGalleryPlusWallpaperDownloadStatus(id, STATUS_DOWNLOADED));
        return true;
    }

    @Resetter
    public static void reset() {
        server.clear();
        downloaded.clear();
    }
}
