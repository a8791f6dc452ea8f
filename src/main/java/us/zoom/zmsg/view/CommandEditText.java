package us.zoom.zmsg.view;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of a compose box. While it puts a command's text in place of what was typed, it is "processing
 * a command" and its text watchers leave that edit alone; clearCommands ends that.
 */
public class CommandEditText extends AppCompatEditText {

    /** Told of content (an image) that the keyboard commits into the field. */
    public interface OnCommitContentListener {
        void onCommitContent(@NonNull Uri uri, @Nullable ClipDescription description);
    }

    private boolean processingCommand;

    public CommandEditText(@NonNull Context context) {
        super(context);
    }

    public CommandEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isProcessingCommand() {
        return processingCommand;
    }

    public void clearCommands() {
        processingCommand = false;
    }
}
