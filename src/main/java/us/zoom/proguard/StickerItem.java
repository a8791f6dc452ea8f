package us.zoom.proguard;

/** A sticker picked into a message: its id on the server. */
public interface StickerItem {
    String getId();
}
