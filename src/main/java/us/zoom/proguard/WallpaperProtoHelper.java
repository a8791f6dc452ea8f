package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmWebAgentMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;

/** The meeting's gallery-plus wallpapers as the web agent of the default meeting instance holds them. */
public final class WallpaperProtoHelper {

    private static CmmWebAgentMgr webAgentMgr;

    private WallpaperProtoHelper() {
    }

    /** The web agent of the default meeting, its event sink set on first use. */
    public static synchronized CmmWebAgentMgr getWebAgentMgr() {
        if (webAgentMgr == null) {
            webAgentMgr = new CmmWebAgentMgr(1);
            webAgentMgr.setEventSink();
        }
        return webAgentMgr;
    }

    /** The wallpaper {@code id} (its downloaded file's path), or null when the meeting has none of that id. */
    public static ConfAppProtos.MeetingLayoutWallpaperProto getWallpaperProto(String id) {
        return getWebAgentMgr().getGalleryPlusWallpaperById(id);
    }
}
