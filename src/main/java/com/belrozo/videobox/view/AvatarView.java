/*
 * An ImageView that clips itself to a disc or a rounded square and shows the first content it can
 * get, in this order: a remote picture loaded through Glide, a local image file, a drawable
 * resource, the initials of a name on a colored disc, a fallback drawable, or nothing. Callers
 * build an AvatarOptions and pass it to setAvatar or one of its aliases. The view keeps those
 * options, and the outline provider reads them whenever the outline is computed, so the shape
 * always follows the last options set.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Shows a contact's (or a chat's) avatar: its picture (a local file or an url), else a drawable, else the
 * initials of its name on a colored disc, else a fallback drawable.
 */
public class AvatarView extends ImageView {

    /**
     * Palette for the initials disc. colorOf maps a key's hash onto it, so the same key always
     * gets the same color.
     */
    private static final int[] NAME_COLORS = new int[]{
            0xFF4A8CFF, 0xFF00A872, 0xFFF26D21, 0xFF8E5CD9, 0xFFE8173D, 0xFF00A3BF, 0xFFB58D00, 0xFF5A6B7F
    };

    /**
     * Null means no avatar, and the outline provider then clips to a disc.
     */
    @Nullable
    private AvatarOptions options;

    public AvatarView(Context context) {
        super(context);
        init();
    }

    public AvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The outline provider reads options on each call rather than capturing them. setClipToOutline
     * makes all drawing, the background included, stay inside that shape.
     */
    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                AvatarOptions current = options;
                int width = view.getWidth();
                int height = view.getHeight();
                if (current == null || current.circle) {
                    outline.setOval(0, 0, width, height);
                } else {
                    outline.setRoundRect(0, 0, width, height, current.cornerRadius);
                }
            }
        });
        setClipToOutline(true);
    }

    /** How an avatar is to be shown. */
    public static class AvatarOptions {
        /**
         * Used only when circle is false.
         */
        private final int cornerRadius;
        private final boolean circle;
        @Nullable
        private String url;
        @Nullable
        private String name;
        @Nullable
        private String id;
        /**
         * A resource value of 0 means unset for this field and the next two, because setAvatar
         * tests each against 0.
         */
        private int drawableRes;
        private int fallbackDrawableRes;
        private int bgResource;
        @Nullable
        private String contentDescription;

        /**
         * @param cornerRadius radius of the corners (pixels) of a square avatar
         * @param circle       show the avatar as a disc
         */
        public AvatarOptions(int cornerRadius, boolean circle) {
            this.cornerRadius = cornerRadius;
            this.circle = circle;
        }

        /** The picture: a local file path or an url. */
        public AvatarOptions setUrl(@Nullable String url) {
            this.url = url;
            return this;
        }

        /** The name whose initials are shown when there is no picture; the id picks the disc's color. */
        public AvatarOptions setName(@Nullable String name, @Nullable String id) {
            this.name = name;
            this.id = id;
            return this;
        }

        public AvatarOptions setNameAndJid(@Nullable String name, @Nullable String jid) {
            return setName(name, jid);
        }

        /** A drawable to show instead of a picture. */
        public AvatarOptions setDrawable(int resId, @Nullable String contentDescription) {
            this.drawableRes = resId;
            this.contentDescription = contentDescription;
            return this;
        }

        public AvatarOptions setResource(int resId, @Nullable String contentDescription) {
            return setDrawable(resId, contentDescription);
        }

        /** The drawable to show when there is neither a picture, a drawable nor a name. */
        public AvatarOptions setFallbackDrawable(int resId, @Nullable String contentDescription) {
            this.fallbackDrawableRes = resId;
            // A null description leaves any earlier one in place, so the call order of the setters
            // decides which description wins.
            if (contentDescription != null) {
                this.contentDescription = contentDescription;
            }
            return this;
        }

        /** A background behind the avatar. */
        public AvatarOptions setBgResource(int resId, @Nullable String contentDescription) {
            this.bgResource = resId;
            if (contentDescription != null) {
                this.contentDescription = contentDescription;
            }
            return this;
        }
    }

    public void setAvatar(@Nullable AvatarOptions options) {
        this.options = options;
        // The outline must be recomputed for the new options; otherwise the view keeps clipping to
        // the shape of the previous ones.
        invalidateOutline();
        if (options == null) {
            setImageDrawable(null);
            setBackground(null);
            return;
        }
        // The background is cleared when none is given, so a reused view does not keep the
        // previous avatar's background.
        if (options.bgResource != 0) {
            setBackgroundResource(options.bgResource);
        } else {
            setBackground(null);
        }
        // An explicit description wins over the name. If neither is set, the view keeps whatever
        // description it had before.
        if (options.contentDescription != null) {
            setContentDescription(options.contentDescription);
        } else if (!TextUtils.isEmpty(options.name)) {
            setContentDescription(options.name);
        }
        // A picture that loads or is requested takes priority; otherwise the branches below run in
        // priority order.
        if (showPicture(options.url)) {
            return;
        }
        if (options.drawableRes != 0) {
            setImageResource(options.drawableRes);
        } else if (!TextUtils.isEmpty(options.name)) {
            // The color is keyed by the id when one is given, so a contact keeps its color when
            // its name changes, and two contacts sharing a name can differ.
            setImageDrawable(new NameDrawable(getInitials(options.name), colorOf(options.id != null ? options.id : options.name)));
        } else if (options.fallbackDrawableRes != 0) {
            setImageResource(options.fallbackDrawableRes);
        } else {
            setImageDrawable(null);
        }
    }

    public void setAvatarOptions(@Nullable AvatarOptions options) {
        setAvatar(options);
    }

    public void show(@Nullable AvatarOptions options) {
        setAvatar(options);
    }

    public void bindAvatar(@Nullable AvatarOptions options) {
        setAvatar(options);
    }

    /**
     * Returns true as soon as a web url is handed to Glide, which loads it asynchronously. A local
     * path returns false unless it names an existing regular file that decodes to a bitmap, so
     * that setAvatar falls through to the next choice.
     */
    private boolean showPicture(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            Glide.with(this).load(url).into(this);
            return true;
        }
        String path = lower.startsWith("file://") ? url.substring("file://".length()) : url;
        if (!new File(path).isFile()) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        setImageBitmap(bitmap);
        return true;
    }

    @NonNull
    private static String getInitials(@NonNull String name) {
        // Example: "  ada lovelace king " is trimmed and split into ada, lovelace and king, giving
        // "AL". A whitespace-only name splits into one empty word, which is skipped, giving "".
        String[] words = name.trim().split("\\s+");
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            sb.appendCodePoint(Character.toUpperCase(word.codePointAt(0)));
            // This counts chars, not code points, so an initial outside the Basic Multilingual
            // Plane already fills two chars and stops the loop after one initial.
            if (sb.length() >= 2) {
                break;
            }
        }
        return sb.toString();
    }

    private static int colorOf(@NonNull String key) {
        // hashCode can be negative, and Java's % keeps the dividend's sign, so abs brings the
        // index into 0 to 7. For example, -13 % 8 is -5, which gives index 5.
        return NAME_COLORS[Math.abs(key.hashCode() % NAME_COLORS.length)];
    }

    /** The initials of a name in white on a disc of the given color. */
    private static final class NameDrawable extends Drawable {
        private final String text;
        private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        NameDrawable(@NonNull String text, int color) {
            this.text = text;
            bgPaint.setColor(color);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // The disc's diameter is the shorter side, centered in the bounds, and the text is 40%
            // of it. For 100×80 bounds that gives radius 40 and text size 32. Ascent is negative,
            // so subtracting half of descent + ascent centers the glyphs vertically.
            float size = Math.min(bounds.width(), bounds.height());
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), size / 2f, bgPaint);
            textPaint.setTextSize(size * 0.4f);
            float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            bgPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            bgPaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because the disc leaves the corners of its bounds uncovered and alpha
            // can be lowered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
