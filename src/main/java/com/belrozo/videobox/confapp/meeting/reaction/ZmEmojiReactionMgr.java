package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * The meeting's emoji reactions: the video reactions shown on the sender's video, the webinar's bullet (floating)
 * reactions, and the pictures of the reactions. The options are read from the conference core.
 */
public class ZmEmojiReactionMgr {
    private static final ZmEmojiReactionMgr instance = new ZmEmojiReactionMgr();

    private final VideoEmojiCtrl videoEmojiCtrl = new VideoEmojiCtrl();
    private final BulletEmojiCtrl bulletEmojiCtrl = new BulletEmojiCtrl();
    private final EmojiDrawableCtrl emojiDrawableCtrl = new EmojiDrawableCtrl();

    private ZmEmojiReactionMgr() {
    }

    public static ZmEmojiReactionMgr getInstance() {
        return instance;
    }

    public VideoEmojiCtrl getVideoEmojiCtrl() {
        return videoEmojiCtrl;
    }

    public BulletEmojiCtrl getBulletEmojiCtrl() {
        return bulletEmojiCtrl;
    }

    public EmojiDrawableCtrl getEmojiDrawableCtrl() {
        return emojiDrawableCtrl;
    }

    /** The reactions shown on the sender's video in a meeting. */
    public static class VideoEmojiCtrl {
        public boolean isVideoEmojiReactionEnabled() {
            return isVideoEmojiReactionEnabledImpl();
        }

        /** Whether raising a hand is its own toolbar button rather than one of the reactions. */
        public boolean isRaiseHandSeparateFromReactionsEnabled() {
            return isRaiseHandSeparateFromReactionsEnabledImpl();
        }

        private native boolean isVideoEmojiReactionEnabledImpl();

        private native boolean isRaiseHandSeparateFromReactionsEnabledImpl();
    }

    /** The webinar's reactions that float up the screen. */
    public static class BulletEmojiCtrl {
        public boolean isBulletEmojiAllowdNow() {
            return isBulletEmojiAllowdNowImpl();
        }

        private native boolean isBulletEmojiAllowdNowImpl();
    }

    /** The pictures of the normal video reactions, by type (1 to 6) and skin tone (0 none, 1 to 5). */
    public static class EmojiDrawableCtrl {
        private static final String[] REACTIONS = {"👏", "👍", "❤️", "😂", "😮", "🎉"};
        private static final int SKIN_TONED = 2; // clap and thumbs up take a skin tone
        private static final int SIZE = 192;

        public Drawable getNormalVideoReactionDrawable(int type, int skinTone) {
            if (type < 1 || type > REACTIONS.length || skinTone < 0 || skinTone > 5) {
                return null;
            }
            String unicode = REACTIONS[type - 1];
            if (type <= SKIN_TONED && skinTone > 0) {
                unicode += new String(Character.toChars(0x1F3FA + skinTone));
            }
            return draw(unicode);
        }

        /** The picture of a normal video reaction given as its unicode text; null if it is none of them. */
        public Drawable getEmojiDrawableFromUnicode(String unicode) {
            for (int type = 1; type <= REACTIONS.length; type++) {
                for (int tone = 0; tone <= (type <= SKIN_TONED ? 5 : 0); tone++) {
                    String text = REACTIONS[type - 1] + (tone > 0 ? new String(Character.toChars(0x1F3FA + tone)) : "");
                    if (text.equals(unicode)) {
                        return draw(text);
                    }
                }
            }
            return null;
        }

        private static Drawable draw(String text) {
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(SIZE * 0.75f);
            paint.setTextAlign(Paint.Align.CENTER);
            new Canvas(bitmap).drawText(text, SIZE / 2f, SIZE * 0.8f, paint);
            return new BitmapDrawable(VideoBoxApplication.getGlobalContext().getResources(), bitmap);
        }
    }
}
