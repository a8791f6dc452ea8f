/*
 * Checks the download of gallery wallpapers. ShadowCmmWebAgentMgr serves wallpaper bytes by id,
 * ShadowZmConfMultiInstHelper marks id 8 as the meeting's selection, and the shared storage
 * records the path of the file the meeting takes. Each download is finished by draining the main
 * looper before the stored path is read.
 */
package com.belrozo.videobox.confapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManagerForJava;
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfSharedStorage;

import us.zoom.proguard.WallpaperProtoHelper;
import videobox.stub.ShadowCmmWebAgentMgr;
import videobox.stub.ShadowZmConfMultiInstHelper;

@RunWith(RobolectricTestRunner.class)
public class CmmWebAgentMgrTest {

    @Test
    public void downloadingTheSelectedWallpaperGivesTheMeetingItsFile() throws Exception {
        ShadowCmmWebAgentMgr.serverHasWallpaper("7", "beach".getBytes());
        ShadowCmmWebAgentMgr.serverHasWallpaper("8", "forest".getBytes());
        ShadowZmConfMultiInstHelper.selectGalleryPlusWallpaper(8);
        IConfSharedStorage storage = ConfMultiInstStorageManagerForJava.getSharedStorage();
        // The stored path is cleared first, so a path left from earlier work cannot satisfy or
        // spoil the null check below.
        storage.setGalleryWallpaperPath(null);
        CmmWebAgentMgr webAgent = WallpaperProtoHelper.getWebAgentMgr();

        // The server has no wallpaper with id 9, so the call returns false.
        assertFalse(webAgent.startDownloadGalleryPlusWallpaper("9"));
        // a wallpaper the meeting hasn't selected is downloaded but not taken
        assertTrue(webAgent.startDownloadGalleryPlusWallpaper("7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(storage.getGalleryWallpaperPath());

        // Only the selected id, 8, writes its path to storage.
        assertTrue(webAgent.startDownloadGalleryPlusWallpaper("8"));
        shadowOf(Looper.getMainLooper()).idle();
        String path = storage.getGalleryWallpaperPath();
        // The stored file holds exactly the bytes served for id 8, and the web agent reports the
        // same path for that id.
        assertEquals("forest", new String(Files.readAllBytes(new File(path).toPath())));
        assertEquals(path, webAgent.getGalleryPlusWallpaperById("8").getPath());
    }
}
