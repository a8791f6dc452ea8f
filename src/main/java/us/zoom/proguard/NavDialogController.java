package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import us.zoom.videomeetings.R;

/**
 * The dialogs about the links of chat messages: pick one of a message's links, confirm a link that may be unsafe.
 */
public class NavDialogController {

    /** The dialog that picks one of the links of the message. */
    @NonNull
    public NavDialog createDialog(@Nullable String messageId, @Nullable String sessionId) {
        return new NavDialog();
    }

    /** The app has no action sheet of its own for a link preview, so none is shown. */
    @Nullable
    public BottomSheetDialogFragment createLinkBottomSheet(@NonNull String sessionId, @NonNull String linkId) {
        return null;
    }

    /** The user tapped a link in a message of the session: it opens after the user confirms it. */
    public void showLinkDialog(@NonNull Fragment fragment, @Nullable String sessionId, @Nullable String link) {
        Context context = fragment.getContext();
        if (context == null || link == null) {
            return;
        }
        new DialogFactory.DialogBuilder(context)
                .setTitle(R.string.zm_mm_lbl_open_link_114679)
                .setMessage(link)
                .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> LinkOpenHelper.openUrl(context, link))
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create()
                .show();
    }

    /** A link sent by someone outside the organization: the user is warned before it opens. */
    public void showSuspiciousLinkDialog(@NonNull FragmentManager fragmentManager, @Nullable String jid,
                                         @Nullable String link) {
        Fragment host = fragmentManager.getPrimaryNavigationFragment();
        Context context = host != null ? host.getContext() : null;
        if (context == null && !fragmentManager.getFragments().isEmpty()) {
            context = fragmentManager.getFragments().get(0).getContext();
        }
        if (context == null || link == null) {
            return;
        }
        Context finalContext = context;
        new DialogFactory.DialogBuilder(context)
                .setTitle(R.string.zm_mm_lbl_suspicious_link)
                .setMessage(link)
                .setPositiveButton(R.string.zm_mm_lbl_open_link_114679,
                        (dialog, which) -> LinkOpenHelper.openUrl(finalContext, link))
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create()
                .show();
    }
}
