/*
 * Shows one message line with a pop icon, and opens an explanatory dialog when either the text or
 * the icon is tapped. `bind` feeds the message text and the icon's visibility through
 * `setMessage`. The nested dialog fragment offers a confirm button and a learn-more button. The
 * learn-more button opens a URL supplied by the app service in a viewing activity.
 */
package us.zoom.zmsg.view.mm.message;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ActivityLauncher;
import us.zoom.proguard.DialogFactory;
import us.zoom.proguard.ModuleManager;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.mm.MMMessageItem;

public class MMMessageRemoveHistory  extends AbsMessageView {

    private TextView messageText;
    private ImageView popIcon;
    Context hostContext;

    public MMMessageRemoveHistory(Context context) {
        this(context, null);
    }

    public MMMessageRemoveHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        // `initViews` must run before the listeners are attached, because it is what assigns
        // `popIcon` and `messageText`.
        initViews();
        popIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistoryDialog();
            }
        });
        messageText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistoryDialog();
            }
        });
    }

    private void initViews() {
        inflate(getContext(), R.layout.zm_mm_message_remove_history, this);
        messageText = findViewById(R.id.txtMessage);
        popIcon = findViewById(R.id.timeChatPop);
    }
    private void showHistoryDialog() {
        RemoveHistoryDialog dialog = new RemoveHistoryDialog();
        // Requires the view's context to be a `ZMActivity`, since the cast fails otherwise. The
        // dialog is shown under its class name as the fragment tag.
        dialog.show(((ZMActivity) getContext()).getSupportFragmentManager(), RemoveHistoryDialog.class.getName());
    }
    @Override
    public void bind(@NonNull MMMessageItem messageItem, boolean hideAvatar) {
        // `hideAvatar` is not used. Only the text and the icon flag are taken from the item.
        setMessage(messageItem.message,messageItem.shouldHidePopIcon());
    }
    public void setMessage(@Nullable CharSequence text, boolean hidePopIcon) {
        if (messageText != null) {
            if (text != null) {
                messageText.setText(text);
            } else {
                // A null message clears any text left from a previous bind.
                messageText.setText("");
            }
        }
        if(popIcon!=null){
            popIcon.setVisibility(hidePopIcon?View.GONE:View.VISIBLE);
        }
    }
    public static class RemoveHistoryDialog extends BaseDialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Dialog dialog = new DialogFactory.DialogBuilder(requireActivity())
                    .setMessage(R.string.zm_mm_msg_timed_chat3_33479)
                    .setPositiveButton(R.string.zm_mm_msg_timed_chat_ok_33479, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    })
                    .setNegativeButton(R.string.zm_mm_msg_timed_chat_learn_more_33479, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Stops the button from launching anything once the fragment is no
                            // longer attached to an activity.
                            if (getActivity() == null)
                                return;

                            String url = ModuleManager.getInstance().getAppService().getURLByType(56);
                            // Falls back to an empty string because `Uri.parse` rejects null.
                            Uri uri = Uri.parse(url == null ? "" : url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                            ActivityLauncher.startActivity((getActivity()), intent);
                        }
                    }).create();

            // A touch outside the dialog does not dismiss it, so the user has to use a button or
            // back.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }
    }
}
