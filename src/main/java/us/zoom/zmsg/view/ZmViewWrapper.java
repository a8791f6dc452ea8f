/*
 * Provides null-tolerant, chainable setters over View, TextView and ImageView. The static wrap
 * overloads build a wrapper around a possibly null view, and each setter does nothing when the
 * view is null and returns the wrapper so calls can chain. setVisibilityAll applies one visibility
 * to many views at once, skipping null entries.
 */
package us.zoom.zmsg.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class ZmViewWrapper {


    /**
     * The overload is picked from the argument's compile-time type, so a TextView held in a View
     * variable gets a plain ViewWrapper without setText.
     */
    public static ImageViewWrapper wrap(@Nullable ImageView view) {
        return new ImageViewWrapper(view);
    }

    public static TextViewWrapper wrap(@Nullable TextView textView) {
        return new TextViewWrapper(textView);
    }

    public static ViewWrapper wrap(@Nullable View view) {
        return new ViewWrapper(view);
    }

    public static void setVisibilityAll(
            @VisibilityRestriction int visibility,
            @Nullable View... views) {
        // A null varargs array, such as a null View[] passed directly, returns at once.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    private ZmViewWrapper() {

    }

    /**
     * Lint-checked limit of visibility arguments to VISIBLE, INVISIBLE and GONE; CLASS retention
     * keeps it out of runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface VisibilityRestriction {
    }

    public static class TextViewWrapper extends ViewWrapper {
        private final TextView textView;
        private TextViewWrapper(@Nullable TextView textView) {
            super(textView);
            this.textView = textView;
        }

        public TextViewWrapper setText(@Nullable CharSequence text) {
            if (textView == null) {
                return this;
            }
            // A null text becomes an empty string, clearing the view instead of passing null on.
            textView.setText(text == null ? "" : text);
            return this;
        }

        public TextViewWrapper setTextResource(@StringRes int resId) {
            if (textView == null) {
                return this;
            }
            textView.setText(resId);
            return this;
        }
    }

    public static class ImageViewWrapper extends ViewWrapper {

        private final ImageView imageView;

        private ImageViewWrapper(@Nullable ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }

        public ImageViewWrapper setImageDrawable(@Nullable Drawable drawable) {
            if (imageView == null) {
                return this;
            }
            imageView.setImageDrawable(drawable);
            return this;
        }


        public ImageViewWrapper setImageResource(@DrawableRes int resId) {
            if (imageView == null) {
                return this;
            }
            imageView.setImageResource(resId);
            return this;
        }
    }

    /**
     * The base setters return ViewWrapper, so chains on a subclass must call setText or the image
     * setters before these, or the subclass methods are no longer reachable without a cast.
     */
    public static class ViewWrapper {
        private final View view;

        /**
         * Private, like the subclasses' constructors, so wrappers are only made through wrap.
         */
        private ViewWrapper(@Nullable View view) {
            this.view = view;
        }

        public ViewWrapper setVisibility(@VisibilityRestriction int visibility) {
            if (view != null) {
                view.setVisibility(visibility);
            }
            return this;
        }

        public ViewWrapper setAccessibilityDelegate(@Nullable View.AccessibilityDelegate delegate) {
            if (view != null) {
                view.setAccessibilityDelegate(delegate);
            }
            return this;
        }

        public ViewWrapper setOnClickListener(@Nullable View.OnClickListener listener) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
            return this;
        }
    }
}
