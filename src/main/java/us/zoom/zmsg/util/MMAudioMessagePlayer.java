/*
 * Plays voice messages one at a time through an Android MediaPlayer, downloading a message first
 * when its local file is missing. play stops any earlier message, records the new one as current,
 * and then either starts it at once or hands it to the Downloader. The download callbacks compare
 * their item against current, so a result for an item that is no longer current is dropped. start
 * builds, prepares and starts a player, reporting each stage to the optional listener. Completion,
 * errors and failed preparation all release the player and clear current, and the owner's
 * destruction forces a stop.
 */
package us.zoom.zmsg.util;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;

import us.zoom.proguard.AudioDownloadCallback;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MediaScannerUtils;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * Plays the voice messages of a session, one at a time: a message whose file is not here yet is downloaded first.
 * The player stops when its owner is destroyed.
 */
public class MMAudioMessagePlayer {
    private static final String TAG = "MMAudioMessagePlayer";

    /** Downloads the file of a voice message. */
    public interface Downloader {
        void download(@NonNull MMMessageItem item, @NonNull AudioDownloadCallback callback);
    }

    /** Told how the playing goes. */
    public interface PlayListener {
        void onPlayerCreated(MMMessageItem item, String sessionId);

        void onPlayerDataReady(MMMessageItem item);

        void onPlayStart(MMMessageItem item);

        void onPlayPaused(MMMessageItem item);

        void onPlayStopped(MMMessageItem item);

        void onPlayCompleted(MMMessageItem item);

        void onPlayError(MMMessageItem item, int what, int extra);
    }

    @NonNull
    private final String sessionId;
    @NonNull
    private final Downloader downloader;
    @Nullable
    private PlayListener listener;
    @Nullable
    private MediaPlayer player;
    @Nullable
    private MMMessageItem current;

    public MMAudioMessagePlayer(@NonNull Context context, @NonNull LifecycleOwner owner, @Nullable String sessionId,
                                @NonNull Downloader downloader) {
        // A null session id becomes an empty string, so listeners never receive null from this
        // field.
        this.sessionId = sessionId == null ? "" : sessionId;
        this.downloader = downloader;
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
                // Forcing clears current, so a download that finishes after destruction fails its
                // identity check and does not start playback.
                stop(true);
            }
        });
    }

    public void setListener(@Nullable PlayListener listener) {
        this.listener = listener;
    }

    /** The player plays messages of this kind (one-file voice messages and multi-file ones are played apart). */
    public boolean canPlayType(int messageType) {
        if (current == null) {
            return true;
        }
        // Types 56 and 57 form one group and every other type forms the other. For example, with
        // current type 56, asking about 57 gives true and asking about any other type gives false.
        return isMultiFile(current.messageType) == isMultiFile(messageType);
    }

    private static boolean isMultiFile(int messageType) {
        return messageType == 56 || messageType == 57;
    }

    /** Plays the message, after downloading its file if needed. */
    public void play(@NonNull MMMessageItem item) {
        if (current != null) {
            // The old player is released and onPlayStopped fires for the old item before current
            // is replaced below.
            stop(false);
        }
        current = item;
        // Both the flag and the file must hold. A file marked downloaded but since removed goes to
        // the downloader.
        if (item.isFileDownloaded && MediaScannerUtils.isFileExist(item.localFilePath)) {
            start(item);
            return;
        }
        downloader.download(item, new AudioDownloadCallback() {
            @Override
            public void onSuccess(@NonNull MMMessageItem downloaded) {
                // This is an identity check. If another play or a forced stop has replaced current
                // meanwhile, the finished download is ignored.
                if (downloaded == current) {
                    start(downloaded);
                }
            }

            @Override
            public void onFailure(int code, @Nullable String reason, @NonNull MMMessageItem failed) {
                Logger2.warn(TAG, "download of %s failed: %s", failed.messageId, reason);
                if (failed == current) {
                    // current is cleared before notifying, so a listener that calls play again
                    // starts from a clean state.
                    current = null;
                    if (listener != null) {
                        listener.onPlayError(failed, code, 0);
                    }
                }
            }
        });
    }

    private void start(@NonNull MMMessageItem item) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The player is stored before any callback runs, so release() inside the listeners can
        // find it.
        player = mediaPlayer;
        if (listener != null) {
            listener.onPlayerCreated(item, sessionId);
        }
        mediaPlayer.setOnCompletionListener(mp -> {
            release();
            current = null;
            if (listener != null) {
                listener.onPlayCompleted(item);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            release();
            current = null;
            if (listener != null) {
                listener.onPlayError(item, what, extra);
            }
            // Returning true marks the error as handled, so MediaPlayer does not also invoke the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(item.localFilePath);
            // prepare() is synchronous and blocks the calling thread until the file is ready or
            // fails.
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            Logger2.error(TAG, e, "can't play %s", item.localFilePath);
            release();
            current = null;
            if (listener != null) {
                listener.onPlayError(item, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        if (listener != null) {
            listener.onPlayerDataReady(item);
        }
        mediaPlayer.start();
        if (listener != null) {
            listener.onPlayStart(item);
        }
    }

    /** Stops the message that is playing; force: also forget it, so that nothing goes on with the next one. */
    public void stop(boolean force) {
        // The item is captured before release so onPlayStopped still names it, even when it was
        // only downloading and had no player.
        MMMessageItem item = current;
        release();
        if (force) {
            current = null;
        }
        if (item != null && listener != null) {
            listener.onPlayStopped(item);
        }
    }

    private void release() {
        // Nulling the field makes repeated calls harmless.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
