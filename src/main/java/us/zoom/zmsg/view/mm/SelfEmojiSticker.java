package us.zoom.zmsg.view.mm;

import us.zoom.proguard.EmojiStickerInfo;
import us.zoom.proguard.StickerItem;

/** One of the user's own stickers picked into a message; its id is the sticker's web file id. */
public class SelfEmojiSticker implements StickerItem {
    private final EmojiStickerInfo info;

    public SelfEmojiSticker(EmojiStickerInfo info) {
        this.info = info;
    }

    @Override
    public String getId() {
        // Two stickers made from one file share this id.
        return info.getFileId();
    }
}
