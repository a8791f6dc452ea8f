/*
 * Builds the app's alert dialogs. DialogBuilder gathers settings through chained setters that each
 * return the builder, and create() turns them into a new DialogFactory, applying only what was
 * set. A title stays a plain title unless a text size or color was given; in that case
 * createTitleView makes a TextView for it. The body is the adapter's list if there is one, else
 * the caller's view, next to any message. Builder is the same builder under a second name.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog, made by its {@link DialogBuilder}: a title, a message or a list or a view of its own,
 * and up to two buttons.
 */
public class DialogFactory extends AlertDialog {

    /**
     * Protected, so dialogs come from the builder or a subclass. A theme of 0 lets AlertDialog
     * take the alert dialog theme of the context.
     */
    protected DialogFactory(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class DialogBuilder {

        /**
         * Title padding in dp, turned into pixels in createTitleView. With a density of 2 this
         * gives 40 px at the top, 48 px at each side and 20 px at the bottom.
         */
        private static final int TITLE_PADDING_DP = 20;
        private static final int TITLE_PADDING_HORIZONTAL_DP = 24;

        @NonNull
        private final Context context;
        @StyleRes
        private int theme = 0;
        @Nullable
        private CharSequence title;
        /**
         * 0 means unset. Only sizes above 0 are applied, so a negative size also keeps the theme's
         * size.
         */
        private float titleTextSize = 0f;
        /**
         * A flag rather than a sentinel color, since every int, 0 included, is a valid color.
         */
        private boolean hasTitleTextColor = false;
        private int titleTextColor;
        @Nullable
        private CharSequence message;
        @Nullable
        private CharSequence positiveText;
        @Nullable
        private DialogInterface.OnClickListener positiveListener;
        @Nullable
        private CharSequence negativeText;
        @Nullable
        private DialogInterface.OnClickListener negativeListener;
        private boolean cancelable = true;
        /**
         * Read only when an adapter is set.
         */
        private boolean listMode = false;
        @Nullable
        private ListAdapter adapter;
        @Nullable
        private DialogInterface.OnClickListener itemListener;
        @Nullable
        private View view;
        /**
         * Read only when no adapter is set, since the list takes the body first.
         */
        private boolean viewWithoutSpacing = false;

        public DialogBuilder(@NonNull Context context) {
            this.context = context;
        }

        public DialogBuilder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        public DialogBuilder setTitle(@StringRes int titleId) {
            return setTitle(context.getText(titleId));
        }

        public DialogBuilder setTitle(@Nullable CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * The size of the title's text, in sp.
         */
        public DialogBuilder setTitleTextSize(float size) {
            this.titleTextSize = size;
            return this;
        }

        public DialogBuilder setTitleTextColor(int color) {
            this.titleTextColor = color;
            this.hasTitleTextColor = true;
            return this;
        }

        public DialogBuilder setMessage(@StringRes int messageId) {
            return setMessage(context.getText(messageId));
        }

        public DialogBuilder setMessage(@Nullable CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The text is resolved now with the builder's context. A missing id throws
         * Resources.NotFoundException.
         */
        public DialogBuilder setPositiveButton(@StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(textId);
            this.positiveListener = listener;
            return this;
        }

        public DialogBuilder setPositiveButton(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(@StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * In list mode the list of {@link #setAdapter} is the dialog's body, its rows from edge to edge.
         */
        public DialogBuilder setListMode(boolean listMode) {
            this.listMode = listMode;
            return this;
        }

        /**
         * Shows the adapter's items as a list; a tap on a row calls {@code listener} with the row's position and
         * closes the dialog.
         */
        public DialogBuilder setAdapter(@Nullable ListAdapter adapter, @Nullable DialogInterface.OnClickListener listener) {
            this.adapter = adapter;
            this.itemListener = listener;
            return this;
        }

        /**
         * A view of the caller's own as the dialog's body; {@code withoutSpacing} drops the room around it.
         */
        public DialogBuilder setView(@Nullable View view, boolean withoutSpacing) {
            this.view = view;
            this.viewWithoutSpacing = withoutSpacing;
            return this;
        }

        /**
         * Each call makes a new dialog and returns it without showing it.
         */
        @NonNull
        public DialogFactory create() {
            final DialogFactory dialog = new DialogFactory(context, theme);
            if (title != null) {
                // A custom size or color needs a view of its own, so the themed plain title is
                // kept only when neither was set.
                if (titleTextSize > 0f || hasTitleTextColor) {
                    dialog.setCustomTitle(createTitleView(title));
                } else {
                    dialog.setTitle(title);
                }
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            // The adapter wins: when both an adapter and a view are set, the view is not used.
            if (adapter != null) {
                ListView listView = new ListView(context);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener((parent, itemView, position, id) -> {
                    // The listener is read from the builder when the row is tapped, so a later
                    // setAdapter on the same builder changes what this dialog calls. The row
                    // position is the which argument, for example 2 for the third row.
                    if (itemListener != null) {
                        itemListener.onClick(dialog, position);
                    }
                    // The dialog closes on every tap, after the listener runs, even when there is
                    // no listener.
                    dialog.dismiss();
                });
                // List mode drops the dividers and the spacing so the rows run edge to edge.
                if (listMode) {
                    listView.setDivider(null);
                    dialog.setView(listView, 0, 0, 0, 0);
                } else {
                    dialog.setView(listView);
                }
            } else if (view != null) {
                if (viewWithoutSpacing) {
                    dialog.setView(view, 0, 0, 0, 0);
                } else {
                    dialog.setView(view);
                }
            }
            // A button is added only when it has text. With a null listener the button still
            // closes the dialog on click, as AlertDialog's buttons do.
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            // Both calls follow one flag, so false blocks the back key and also keeps touches
            // outside the dialog from closing it.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

        @NonNull
        private TextView createTitleView(@NonNull CharSequence text) {
            TextView titleView = new TextView(context);
            titleView.setText(text);
            if (titleTextSize > 0f) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            }
            if (hasTitleTextColor) {
                titleView.setTextColor(titleTextColor);
            }
            float density = context.getResources().getDisplayMetrics().density;
            // Pixels are truncated: at density 2.625 the sides are 63 px, the top is 52 px (from
            // 52.5) and the bottom is 26 px.
            int horizontal = (int) (TITLE_PADDING_HORIZONTAL_DP * density);
            int vertical = (int) (TITLE_PADDING_DP * density);
            titleView.setPadding(horizontal, vertical, horizontal, vertical / 2);
            return titleView;
        }
    }

    /**
     * The same builder under its other name.
     */
    public static class Builder extends DialogBuilder {
        /**
         * Adds nothing to DialogBuilder; both names build the same dialog.
         */
        public Builder(@NonNull Context context) {
            super(context);
        }
    }
}
