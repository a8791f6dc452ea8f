/*
 * Extends the multi-file message layout so that a file counts as restricted only when someone else
 * sent it and it either has a download restriction or has no web ID.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import us.zoom.proguard.MessengerInstance;
import us.zoom.zmsg.model.MMZoomFile;

public class MessageRestrictionFileLayout extends MessageMultiFileLayout {

    public MessageRestrictionFileLayout(Context context) {
        super(context);
    }

    public MessageRestrictionFileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageRestrictionFileLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean isRestrictedFile(MMZoomFile file, boolean isMine, MessengerInstance messenger) {
        // Your own files are never restricted, and because of the short-circuit the file is not
        // queried when isMine is true. TextUtils.isEmpty is true for both null and "", so a file
        // from someone else with a null web ID is restricted even when its download is not.
        return !isMine && (file.isRestrictionDownload(messenger) || TextUtils.isEmpty(file.getWebID()));
    }
}
