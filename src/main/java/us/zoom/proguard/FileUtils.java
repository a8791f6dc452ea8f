package us.zoom.proguard;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FileUtils {

    private FileUtils() {
    }

    /** The extension with its dot, in lower case (".pdf"), or null when the name has none. */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1 || fileName.indexOf('/', dot) >= 0) {
            return null;
        }
        return fileName.substring(dot).toLowerCase(Locale.ROOT);
    }

    /**
     * The path of a file that does not exist yet in dir (the app's cache folder when dir is null), named after
     * displayName with the extension ext (".pdf"): "name.pdf", else "name(1).pdf", "name(2).pdf", ...
     */
    public static String generateNonexistentFile(Context context, String dir, String displayName, String ext) {
        File folder = dir != null ? new File(dir) : context.getCacheDir();
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String extension = ext == null ? "" : ext;
        if (!extension.isEmpty() && !extension.startsWith(".")) {
            extension = "." + extension;
        }
        String base = displayName == null || displayName.isEmpty() ? "file" : displayName;
        if (!extension.isEmpty() && base.toLowerCase(Locale.ROOT).endsWith(extension.toLowerCase(Locale.ROOT))) {
            base = base.substring(0, base.length() - extension.length());
        }
        base = base.replace('/', '_');
        File file = new File(folder, base + extension);
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, base + "(" + i + ")" + extension);
        }
        return file.getAbsolutePath();
    }

    /** The largest file a chat message may carry. */
    public static final long MAX_FILE_SIZE = 100L * 1024 * 1024;

    /**
     * Copies the files into the session's folder (the app's cache folder when it is null), so that they stay while
     * they are sent; a file that can't be read is left out.
     */
    @NonNull
    public static List<MediaFile> getNewFileInfos(@NonNull Context context, @Nullable String sessionDataPath,
                                                  @NonNull List<MediaFile> files) {
        List<MediaFile> copies = new ArrayList<>();
        for (MediaFile file : files) {
            File source = new File(file.getPath());
            String target = generateNonexistentFile(context, sessionDataPath, source.getName(),
                    getFileExtension(source.getName()));
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Logger2.warn("FileUtils", "can't copy %s: %s", file.getPath(), e);
                continue;
            }
            MediaFile copy = new MediaFile(target, file.getWidth(), file.getHeight());
            copy.setTitle(file.getTitle());
            copy.setClipParams(file.getClipParams());
            copies.add(copy);
        }
        return copies;
    }

    /** Copies the pictures into the session's folder; those larger than maxImageFileSize are left out. */
    @NonNull
    public static List<MediaFile> getNewImageInfos(@NonNull Context context, @Nullable String sessionDataPath,
                                                   @NonNull List<MediaFile> images, long maxImageFileSize) {
        List<MediaFile> small = new ArrayList<>();
        for (MediaFile image : images) {
            if (image.getFileSize() <= maxImageFileSize) {
                small.add(image);
            }
        }
        List<MediaFile> copies = getNewFileInfos(context, sessionDataPath, small);
        for (MediaFile copy : copies) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(copy.getPath(), options);
            copy.setWidth(Math.max(options.outWidth, 0));
            copy.setHeight(Math.max(options.outHeight, 0));
        }
        return copies;
    }

    /** Leaves out of the list the files larger than a chat message may carry. */
    public static void checkMaximumFileSize(@NonNull List<MediaFile> files) {
        files.removeIf(file -> file.getFileSize() > MAX_FILE_SIZE);
    }

    /** Copies the videos into the session's folder, with their frame size. */
    @NonNull
    public static List<MediaFile> prepareVideos(@NonNull Context context, @Nullable String sessionDataPath,
                                                @NonNull List<MediaFile> videos) {
        List<MediaFile> copies = getNewFileInfos(context, sessionDataPath, videos);
        for (MediaFile copy : copies) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(copy.getPath());
                copy.setWidth(StringUtil.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0));
                copy.setHeight(StringUtil.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0));
            } catch (RuntimeException e) {
                Logger2.warn("FileUtils", "can't read the size of %s", copy.getPath());
            } finally {
                try {
                    retriever.release();
                } catch (IOException | RuntimeException ignored) {
                    // nothing held
                }
            }
        }
        return copies;
    }

    /** How the chat core may clip the video of the request (null when clipping is not supported). */
    @Nullable
    public static String buildClipParams(@NonNull String requestId, @NonNull String path, int width, int height,
                                         boolean supportVideoClip) {
        if (!supportVideoClip) {
            return null;
        }
        return String.format(Locale.ROOT, "{\"requestId\":\"%s\",\"file\":\"%s\",\"width\":%d,\"height\":%d}",
                requestId, new File(path).getName(), width, height);
    }

    /** The text sent with a video: the message's text, else (when videos may be clipped) the video's name and size. */
    @Nullable
    public static String buildVideoTitle(@Nullable String title, @NonNull String uuid, @NonNull String fileName,
                                         long fileSize, boolean supportVideoClip) {
        if (title != null && !title.isEmpty()) {
            return title;
        }
        return supportVideoClip ? String.format(Locale.ROOT, "%s (%d KB)", fileName, fileSize / 1024) : null;
    }
}
