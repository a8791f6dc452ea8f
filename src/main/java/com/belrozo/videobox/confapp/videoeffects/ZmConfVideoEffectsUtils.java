/*
 * Device helpers for the video-effects pages: camera listing and switching go through the
 * video-effects manager, rotation comes from the display, and picked images are downscaled and
 * re-encoded into the app cache. The methods that return a path or camera id report failure or no
 * result with an empty string.
 */
package com.belrozo.videobox.confapp.videoeffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.VeUtils;

/**
 * The device helpers of the video-effects pages: the cameras through the video-effects engine, the display, and the
 * image files the user picks.
 */
public class ZmConfVideoEffectsUtils implements VeUtils {
    private static final String TAG = "ZmConfVideoEffectsUtils";

    @NonNull
    private final Context appCtx;
    @NonNull
    private final ZmVideoEffectsMgr mgr;

    public ZmConfVideoEffectsUtils(@NonNull Context appCtx, @NonNull ZmVideoEffectsMgr mgr) {
        this.appCtx = appCtx;
        this.mgr = mgr;
    }

    @Override
    public boolean isCreateAvatarNeeded() {
        return mgr.isCreateAvatarFromPictureEnabled();
    }

    @Override
    public int cameraCount() {
        return mgr.getCameraIds().length;
    }

    @Override
    public int displayRotation() {
        return ZmDeviceUtils.getDisplayRotation(appCtx);
    }

    @NonNull
    @Override
    public String nextCameraId() {
        // Cycles to the camera after the selected one and selects it, e.g. ids [a, b, c] with c
        // selected gives a; an unknown selection gives the first; no cameras gives "" and selects
        // nothing.
        String[] ids = mgr.getCameraIds();
        if (ids.length == 0) {
            return "";
        }
        String current = mgr.getSelectedCameraId();
        int next = 0;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].equals(current)) {
                next = (i + 1) % ids.length;
                break;
            }
        }
        mgr.selectCamera(ids[next]);
        return ids[next];
    }

    @Override
    public int cameraRotation(@NonNull String cameraId) {
        return mgr.getCameraRotation(cameraId);
    }

    @Nullable
    @Override
    public Bitmap capturePicture(long renderHandle) {
        return mgr.capturePicture(renderHandle);
    }

    @NonNull
    @Override
    public String prepareImageFile(@NonNull String uri, @NonNull String prefix, int maxBytes, int maxPixels) {
        // The first pass reads only the size, so a large image is not decoded in full.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = appCtx.getContentResolver().openInputStream(Uri.parse(uri))) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | SecurityException e) {
            Logger2.e(TAG, e, "prepareImageFile, can't read %s", uri);
            return "";
        }
        // A non-positive size means the stream was not a decodable image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return "";
        }
        int sample = 1;
        // Doubles the sample size until the sampled size fits, e.g. 4000x3000 with maxPixels
        // 2,000,000: 12M at 1, 3M at 2, 750k at 4, so 4; the long cast keeps the product from
        // overflowing int.
        while ((long) (bounds.outWidth / sample) * (bounds.outHeight / sample) > maxPixels) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        // The stream is opened again because the first decode consumed it.
        try (InputStream in = appCtx.getContentResolver().openInputStream(Uri.parse(uri))) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            Logger2.e(TAG, e, "prepareImageFile, can't read %s", uri);
            return "";
        }
        if (bitmap == null) {
            return "";
        }
        // The timestamp in the name separates calls with the same prefix made at different
        // milliseconds.
        File file = new File(appCtx.getCacheDir(), prefix + "_" + System.currentTimeMillis() + ".jpg");
        // Tries qualities 90, 70, 50, 30 and 10, rewriting the same file each time, and returns
        // its path at the first size within maxBytes; if none fits the file is deleted and ""
        // returned.
        for (int quality = 90; quality > 0; quality -= 20) {
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } catch (IOException e) {
                Logger2.e(TAG, e, "prepareImageFile, can't write %s", file);
                return "";
            }
            if (file.length() <= maxBytes) {
                return file.getAbsolutePath();
            }
        }
        deleteFile(file.getAbsolutePath());
        return "";
    }

    @Nullable
    @Override
    public Bitmap decodeBitmap(@NonNull String path) {
        return BitmapFactory.decodeFile(path);
    }

    @Override
    public void deleteFile(@NonNull String path) {
        // A failed delete is only logged, not reported to the caller.
        if (!new File(path).delete()) {
            Logger2.w(TAG, "deleteFile, can't delete %s", path);
        }
    }
}
