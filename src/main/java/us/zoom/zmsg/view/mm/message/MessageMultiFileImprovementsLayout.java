package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import us.zoom.proguard.MessengerInstance;
import us.zoom.zmsg.model.MMZoomFile;

/**
 * The files of a message with several files in the improved message layout, one under the other. A file that the
 * user may not open is shown as restricted; the kinds of message decide which files are ({@link #isRestrictedFile}).
 */
public class MessageMultiFileImprovementsLayout extends LinearLayout {

    public MessageMultiFileImprovementsLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MessageMultiFileImprovementsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public MessageMultiFileImprovementsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public MessageMultiFileImprovementsLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
    }

    /** Whether the file of the message is shown as restricted: by default no file is. */
    protected boolean isRestrictedFile(MMZoomFile file, boolean fileIntegrityCheck, MessengerInstance messenger) {
        return false;
    }
}
