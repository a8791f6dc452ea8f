/*
 * Builds simple forms in code. form() makes a padded vertical LinearLayout. field, error and
 * button each create a view in the form's context, append it below the views added before it, and
 * return it, so the order of the calls sets the order on screen. An error line starts hidden until
 * showError fills it and shows it.
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of the meeting forms (join, schedule, call a room): fields one under the other, an error line, buttons. */
final class FormViews {

    private static final int PADDING_DP = 16;

    private FormViews() {
    }

    static LinearLayout form(Context context) {
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        // Padding in dp times the display density, cut down to whole pixels: at density 3, 16 dp
        // becomes 48 px.
        int padding = (int) (PADDING_DP * context.getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding, padding, padding);
        return form;
    }

    static EditText field(LinearLayout form, int hintRes, int inputType) {
        EditText edit = new EditText(form.getContext());
        edit.setHint(hintRes);
        edit.setInputType(inputType);
        // Fields span the whole width of the form and take their own height.
        form.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    static TextView error(LinearLayout form) {
        TextView error = new TextView(form.getContext());
        // Opaque red in ARGB. GONE means the hidden line takes no space in the form.
        error.setTextColor(0xFFE02828);
        error.setVisibility(View.GONE);
        form.addView(error);
        return error;
    }

    /**
     * For a line made by error(). Nothing in this class hides it again.
     */
    static void showError(TextView error, int messageRes) {
        error.setText(messageRes);
        error.setVisibility(View.VISIBLE);
    }

    static Button button(LinearLayout form, int textRes) {
        Button button = new Button(form.getContext());
        button.setText(textRes);
        form.addView(button);
        return button;
    }
}
