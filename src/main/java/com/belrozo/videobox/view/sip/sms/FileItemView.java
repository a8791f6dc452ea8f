/*
 * Builds its layout in code: a vertical column of name and size texts beside a close icon. Clicks
 * on the whole row and on the icon both go to one optional listener. bindData sets the entry that
 * both click handlers pass on, so a listener set before or after binding sees the most recently
 * bound entry.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.text.format.Formatter;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.proguard.FileEntry;

/** The tile of one picked file in the SMS attachment list: its name and size, and a button that removes it. */
public class FileItemView extends LinearLayout {

    /**
     * onRemoveClick also receives this view, so the listener can take the tile out of its parent;
     * onItemClick receives only the entry.
     */
    public interface FileItemListener {
        void onRemoveClick(android.view.View view, FileEntry fileEntry);

        void onItemClick(FileEntry fileEntry);
    }

    private final TextView nameView;
    private final TextView sizeView;
    private final ImageView removeView;
    @Nullable
    private FileItemListener listener;
    @Nullable
    private FileEntry entry;

    public FileItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        sizeView = new TextView(context);
        texts.addView(nameView);
        texts.addView(sizeView);
        addView(texts);
        removeView = new ImageView(context);
        removeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(removeView);
        // Listener and entry are read at click time, not at construction, so later
        // setIClickListener and bindData calls take effect; the entry is null until bindData gives
        // one.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(entry);
            }
        });
        removeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRemoveClick(this, entry);
            }
        });
    }

    public void setIClickListener(@Nullable FileItemListener listener) {
        this.listener = listener;
    }

    public void bindData(@Nullable FileEntry entry) {
        this.entry = entry;
        // A null entry clears both texts, so a reused tile shows nothing left over; the size is a
        // byte count turned into a short string with a unit by Formatter.formatShortFileSize.
        nameView.setText(entry == null ? null : entry.getName());
        sizeView.setText(entry == null ? null : Formatter.formatShortFileSize(getContext(), entry.getSize()));
    }
}
