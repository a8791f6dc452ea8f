/*
 * Holds the listeners for the chat core's events about the user's own stickers, behind one
 * process-wide instance reached through getInstance. Screens implement
 * IZoomPrivateStickerUIListener, or extend the do-nothing SimpleZoomPrivateStickerUIListener, and
 * register through addListener and removeListener. As a result, every element of the list has the
 * listener interface type.
 */
package us.zoom.zmsg.ptapp.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import us.zoom.proguard.ListenerList;
import us.zoom.proguard.UiListener;

/** The sink of the chat core's events about the user's own stickers: they go to every listener. */
public class PrivateStickerUICallBack {

    /**
     * Each event carries a result code, sticker or file ids, or details of the sticker. The ids
     * and the StickerInfo are annotated nullable, so a listener checks them before use.
     */
    public interface IZoomPrivateStickerUIListener extends UiListener {
        void OnDiscardPrivateSticker(int result, @Nullable String stickerId);

        void OnMakePrivateSticker(int result, @Nullable String srcFileId, @Nullable String pstFileId);

        void OnNewStickerUploaded(@Nullable String stickerId, int filesize, @Nullable String fileMimeType, int width, int height);

        void OnPrivateStickersUpdated();

        void OnStickerDownloaded(@Nullable String stickerId, int type);

        /**
         * Same as OnStickerDownloaded, plus the sticker's StickerInfo, which may be null.
         */
        void OnStickerDownloadedV2(@Nullable String stickerId, int type, @Nullable IMProtos.StickerInfo stickerInfo);
    }

    /** A listener that does nothing; override the events to follow. */
    public static class SimpleZoomPrivateStickerUIListener implements IZoomPrivateStickerUIListener {
        @Override
        public void OnDiscardPrivateSticker(int result, @Nullable String stickerId) {
        }

        @Override
        public void OnMakePrivateSticker(int result, @Nullable String srcFileId, @Nullable String pstFileId) {
        }

        @Override
        public void OnNewStickerUploaded(@Nullable String stickerId, int filesize, @Nullable String fileMimeType, int width, int height) {
        }

        @Override
        public void OnPrivateStickersUpdated() {
        }

        @Override
        public void OnStickerDownloaded(@Nullable String stickerId, int type) {
        }

        @Override
        public void OnStickerDownloadedV2(@Nullable String stickerId, int type, @Nullable IMProtos.StickerInfo stickerInfo) {
        }
    }

    /**
     * Created eagerly during class initialization, which the JVM performs once and thread-safely,
     * so getInstance needs no lock and never returns null.
     */
    private static final PrivateStickerUICallBack INSTANCE = new PrivateStickerUICallBack();

    private final ListenerList listeners = new ListenerList();

    @NonNull
    public static PrivateStickerUICallBack getInstance() {
        return INSTANCE;
    }

    public void addListener(@NonNull IZoomPrivateStickerUIListener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull IZoomPrivateStickerUIListener listener) {
        listeners.remove(listener);
    }
}
