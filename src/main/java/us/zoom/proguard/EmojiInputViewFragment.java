/*
 * Puts one horizontal row of emoji buttons in place of the sticker panel's view. Each tap inserts
 * that button's text into the inherited editText.
 */
package us.zoom.proguard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.view.mm.sticker.stickerV2.StickerInputViewFragment;

/** The emoji panel: a row of emojis; a tap types the emoji at the cursor of the edit text. */
public class EmojiInputViewFragment extends StickerInputViewFragment {

    /**
     * Passed as they stand to EmojiHelper.toEmojiText, one button each, in this order.
     */
    private static final String[] EMOJI_CODES = {"1f44d", "1f600", "1f602", "2764", "1f389", "1f64f"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(inflater.getContext());
        EmojiHelper helper = new EmojiHelper();
        for (String code : EMOJI_CODES) {
            TextView emoji = new TextView(inflater.getContext());
            emoji.setText(helper.toEmojiText(code, ""));
            emoji.setTextSize(24);
            // The padding is in raw pixels, and the size of 24 is in sp, the TextView default
            // unit.
            emoji.setPadding(16, 16, 16, 16);
            emoji.setOnClickListener(v -> {
                if (editText != null) {
                    // getSelectionStart returns -1 when there is no selection, so the emoji then
                    // goes at the start. When there is a selection, the emoji is inserted before
                    // it, not over it.
                    int at = Math.max(editText.getSelectionStart(), 0);
                    editText.getText().insert(at, ((TextView) v).getText());
                }
            });
            row.addView(emoji);
        }
        return row;
    }
}
