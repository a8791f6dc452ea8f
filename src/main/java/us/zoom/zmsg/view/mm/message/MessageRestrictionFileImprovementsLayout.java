/*
 * Narrows the multi-file message layout's restriction rule; the constructors only forward to the
 * parent, and the override decides per file whether it is restricted.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import us.zoom.proguard.MessengerInstance;
import us.zoom.zmsg.model.MMZoomFile;

public class MessageRestrictionFileImprovementsLayout extends MessageMultiFileImprovementsLayout {
    public MessageRestrictionFileImprovementsLayout(Context context) {
        super(context);
    }

    public MessageRestrictionFileImprovementsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageRestrictionFileImprovementsLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public MessageRestrictionFileImprovementsLayout(Context context, AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean isRestrictedFile(MMZoomFile mmZoomFile, boolean fileIntegrityCheck,
            MessengerInstance mMsgCtx) {
        // A true fileIntegrityCheck makes this false without querying the file; otherwise a file
        // with an empty web ID counts as restricted even when downloading is allowed.
        return !fileIntegrityCheck && (mmZoomFile.isRestrictionDownload(mMsgCtx) || TextUtils.isEmpty(mmZoomFile.getWebID()));
    }
}
