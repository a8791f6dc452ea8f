/*
 * Turns an emoji, given either as a unicode string or as a type and skin tone, into a square
 * bitmap of BITMAP_SIZE. It passes that bitmap to triggerDynamicEmoji on the video session manager
 * of the current conference instance. Sending happens only when switchCurrentEmojiType last set
 * DynamicEmoji and the default conference context reports dynamic emoji enabled. A unicode string
 * is looked up first in the reaction manager's drawables, then in the installed emoji index, or,
 * when no emoji source is installed, in the hard-coded list drawn through a text view. Each bitmap
 * is scaled, sent as a one-element list, then recycled.
 */
package com.belrozo.videobox.confapp.meeting.reaction

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View

import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper
import com.belrozo.videobox.view.ZmMeetEmojiTextView

import us.zoom.common.emoji.ConfEmojiDatabaseInfo
import us.zoom.common.emoji.EmojiDataManager
import us.zoom.proguard.ConfContextManager
import us.zoom.proguard.Logger2

/**
 * A helper util class that manages dynamic emojis
 */
object DynamicEmojiHelper {

    private const val TAG = "DynamicEmojiHelper"

    /**
     * Width and height that every sent bitmap is scaled to.
     */
    private const val BITMAP_SIZE = 192 // 64 * 3

    // The category emoji type, [IEmojiType.DynamicEmoji] or [IEmojiType.NormalEmoji]
    private var currentEmojiType: IEmojiType = IEmojiType.NormalEmoji

    /**
     * Returns the first source that yields a bitmap. It returns null for blank input or when no
     * source matches. The installed index and the hard-coded list are exclusive: while a source is
     * installed, the hard-coded list is never consulted.
     */
    private fun convertUnicodeToBitmap(unicode: String?): Bitmap? {
        if (unicode.isNullOrBlank()) {
            Logger2.warn(TAG, "[convertUnicodeToBitmap] unicode is null or blank")
            return null
        }

        // - trying to get it from the default emojis
        ZmEmojiReactionMgr.getInstance().emojiDrawableCtrl.getEmojiDrawableFromUnicode(unicode)?.run {
            return toBitmap(this).also {
                Logger2.info(TAG, "[convertUnicodeToBitmap] succeess, from ZmEmojiDrawableController")
            }
        }

        // - trying to get it from installed emojis
        if (EmojiDataManager.getInstance().getEmojiSource().isInstalled()) {
            // The index is keyed by the first char of the input and each bucket's map by the whole
            // string. What gets drawn is the entry's own emoji text, not the raw input.
            EmojiDataManager.getInstance().getEmojiSource().getEmojiIndex()[unicode[0]]?.run {
                getEmojiMap()?.run {
                    get(unicode)?.run {
                        getEmojiText()?.run {
                            drawUnicode(this)?.also {
                                Logger2.info(TAG, "[convertUnicodeToBitmap] succeess, from installed emojis")
                                return it
                            }
                        }
                    }
                }
            }
        } else {
            if (hardCodeEmojis.contains(unicode)) {
                drawUnicode(unicode)?.also {
                    Logger2.info(TAG, "[convertUnicodeToBitmap] succeess, from hard code emojis")
                    return it
                }
            }
        }

        Logger2.warn(TAG, "[convertUnicodeToBitmap] faild to convert, unicode:${unicode}")

        return null
    }


    // We only have 5 hard code dynamic emojis
    private val hardCodeEmojis by lazy(LazyThreadSafetyMode.NONE) {
        // Matched with contains, so the input must equal an entry exactly.
        listOf("🎈", "🚀", "😂", "🎉", "❤️")
    }

    /**
     * Both measure specs are AT_MOST Int.MAX_VALUE, so the view takes the size of its wrapped
     * text. Layout at the origin has to happen before draw. The bitmap keeps the measured size,
     * which scale later brings to BITMAP_SIZE. createBitmap throws for a zero width or height;
     * that is caught and the method returns null.
     */
    private fun drawUnicode(unicode: CharSequence): Bitmap? {
        var bitmap: Bitmap? = null

        ZmMeetEmojiTextView(VideoBoxApplication.getGlobalContext()).apply {
            text = unicode
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            measure(
                View.MeasureSpec.makeMeasureSpec(
                    Int.MAX_VALUE,
                    View.MeasureSpec.AT_MOST
                ),
                View.MeasureSpec.makeMeasureSpec(
                    Int.MAX_VALUE,
                    View.MeasureSpec.AT_MOST
                )
            )
            layout(0, 0, measuredWidth, measuredHeight)

            try {
                bitmap = Bitmap.createBitmap(
                    measuredWidth,
                    measuredHeight,
                    Bitmap.Config.ARGB_8888
                ).apply {
                    draw(Canvas(this))
                }
            } catch (error: Throwable) {
                Logger2.error(TAG, "[drawUnicode] failed to create bitmap, error=${error}")
            }
        }

        return bitmap
    }

    /**
     * False when there is no default conference context.
     */
    private val isOpOn: Boolean
        get() = ConfContextManager.getInstance().getDefaultConfContext()?.isDynamicEmojiEnabled ?: false


    /**
     * scale the [bitmap] to [BITMAP_SIZE]. If the size of the original bitmap is already [BITMAP_SIZE],
     * return it itself
     */
    private fun scale(bitmap: Bitmap): Bitmap {
        // Example: a 128x128 input becomes a new 192x192 bitmap and the 128x128 input is recycled.
        // A 192x192 input is returned as is and not recycled.
        return if (bitmap.width != BITMAP_SIZE || bitmap.height != BITMAP_SIZE) {
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, BITMAP_SIZE, BITMAP_SIZE, true)
            bitmap.recycle()
            scaledBitmap
        } else {
            bitmap
        }
    }

    /**
     * The session manager is chosen by the current conference instance's type. Nothing is sent
     * when there is no manager or the list is empty. The result of triggerDynamicEmoji is only
     * logged.
     */
    private fun sendDynamicEmojiBitmapImpl(bitmaps: List<Bitmap>) {
        ZmVideoMultiInstHelper.getVideoSessionMgr(
            ConfContextManager.getInstance().getCurrentConfInst().confinstType
        )?.run {
            bitmaps
                .takeIf { it.isNotEmpty() }
                ?.run {
                    Logger2.info(TAG, "[sendDynamicEmojiBitmapImpl] result:${triggerDynamicEmoji(this)}")
                }
        }
    }

    /**
     * Whether the current emoji is dynamic emoji or not
     */
    val shouldSendDynamicEmojis
        get() = currentEmojiType == IEmojiType.DynamicEmoji

    /**
     * Unlike shouldSendDynamicEmojis, this also requires the conference flag. The type check runs
     * first, so the flag is read and logged only in DynamicEmoji mode.
     */
    private val shouldSendDynamicEmoji: Boolean
        get() {
            if (currentEmojiType == IEmojiType.NormalEmoji) {
                Logger2.info(TAG, "[shouldSendDynamicEmoji] current is normal emoji type")
                return false
            }

            if (!isDynamicEmojiEnabled()) {
                Logger2.info(TAG, "[shouldSendDynamicEmoji] dynamic emoji is not enabled")
                return false
            }

            return true
        }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is painted into a new
     * ARGB_8888 bitmap sized to its intrinsic width and height, with its bounds stretched to that
     * canvas.
     */
    private fun toBitmap(drawable: Drawable): Bitmap {
        return if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            ).run {
                val canvas = Canvas(this)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                this
            }
        }
    }

    /**
     * Whether the dynamic emoji is enabled or not
     */
    fun isDynamicEmojiEnabled(): Boolean {
        // apply returns the isOpOn value unchanged; the block only logs it.
        return isOpOn.apply {
            Logger2.info(TAG, "[isDynamicEmojiEnabled] op status:${isOpOn}")
        }
    }


    /**
     * send a normal emoji i.e. type:[type], skinTone:[skinTone]
     */
    fun sendDynamicEmoji(type: Int, skinTone: Int) {
        Logger2.info(TAG, "[sendDynamicEmoji] type:$type, skinTone:$skinTone")

        if (!shouldSendDynamicEmoji) {
            return
        }

        // The drawable comes from the reaction manager by type and skin tone. It is then
        // converted, scaled and sent. The scaled bitmap is recycled right after
        // sendDynamicEmojiBitmapImpl returns.
        ZmEmojiReactionMgr.getInstance().emojiDrawableCtrl.getNormalVideoReactionDrawable(
            type,
            skinTone
        )?.run {
            toBitmap(this)?.run {
                scale(this)?.run {
                    sendDynamicEmojiBitmapImpl(listOf(this))
                    recycle()
                }
            }
        }
    }

    /**
     * Switches the current type of the emojis
     */
    fun switchCurrentEmojiType(type: IEmojiType) {
        // The type is stored before the category update. DynamicEmoji updates the dynamic category
        // with true, and NormalEmoji updates the normal category with false.
        currentEmojiType = type

        if (type == IEmojiType.DynamicEmoji) {
            EmojiDataManager.getInstance()
                .updateCategory(ConfEmojiDatabaseInfo.CategoryEnum.DYNAMIC_EMOJI_CATEGORY, true)
        } else if (type == IEmojiType.NormalEmoji) {
            EmojiDataManager.getInstance()
                .updateCategory(ConfEmojiDatabaseInfo.CategoryEnum.NORMAL_EMOJI_CATEGORY, false)
        }
    }

    /**
     * Same path as the type-based overload, but the bitmap comes from convertUnicodeToBitmap.
     * Returns silently when gating fails or no bitmap is found.
     */
    fun sendDynamicEmoji(unicode: String) {
        Logger2.info(TAG, "[sendDynamicEmoji] unicode:$unicode")

        if (!shouldSendDynamicEmoji) {
            return
        }

        convertUnicodeToBitmap(unicode)?.run {
            scale(this)?.run {
                sendDynamicEmojiBitmapImpl(listOf(this))
                recycle()
            }
        }
    }
}
