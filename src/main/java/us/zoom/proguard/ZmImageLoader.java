/*
 * Wraps Glide: the static with() gives a RequestManager for a context, and loadImage builds one
 * request per call for a view, adding the placeholder and error drawables only when their ids are
 * not -1.
 */
package us.zoom.proguard;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/** Loads images (urls, file paths) into views through Glide. */
public final class ZmImageLoader {

    private static final ZmImageLoader instance = new ZmImageLoader();

    private ZmImageLoader() {
    }

    public static ZmImageLoader getInstance() {
        return instance;
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    /** Loads path into view; placeholderRes and errorRes are drawables, -1 for none. */
    public void loadImage(ImageView view, String path, int placeholderRes, int errorRes) {
        // A null view returns at once, so no request is started.
        if (view == null) {
            return;
        }
        // Glide.with(view) ties the request to the lifecycle of the view's screen.
        RequestBuilder<?> request = Glide.with(view).load(path);
        if (placeholderRes != -1) {
            request = request.placeholder(placeholderRes);
        }
        if (errorRes != -1) {
            request = request.error(errorRes);
        }
        request.into(view);
    }
}
