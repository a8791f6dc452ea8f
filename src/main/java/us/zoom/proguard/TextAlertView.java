package us.zoom.proguard;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import us.zoom.zmsg.view.threadsview.AlertView;

/**
 * An alert over a chat's list that is a line of text, shown while its condition holds.
 */
public abstract class TextAlertView extends AlertView<TextView> {

    protected TextAlertView(@NonNull AlertHost host) {
        super(host);
    }

    @NonNull
    protected abstract CharSequence getText(@NonNull Context context);

    /** Shows the alert when the condition holds, else hides it. */
    protected void showIf(boolean condition) {
        if (condition) {
            show();
        } else {
            hide();
        }
    }

    @Override
    protected TextView createView() {
        Context context = getHost().getContainer().getContext();
        TextView view = new TextView(context);
        int padding = DensityUtil.dip2px(context, 8);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getText(context));
        return view;
    }
}
