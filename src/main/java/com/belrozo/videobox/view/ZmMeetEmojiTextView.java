package com.belrozo.videobox.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows the meeting's emojis.
 */
public class ZmMeetEmojiTextView extends AppCompatTextView {
    public ZmMeetEmojiTextView(Context context) {
        super(context);
    }
}
