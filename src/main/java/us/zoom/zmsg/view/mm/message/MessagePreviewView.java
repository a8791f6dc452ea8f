package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * The row of a message that shows the preview of another message (a forwarded or linked one).
 */
public abstract class MessagePreviewView extends AbsMessageView {

    public MessagePreviewView(Context context) {
        super(context);
    }

    /** Where the preview is on the screen. */
    @NonNull
    public abstract Rect getMessagePreviewLocationOnScreen();
}
