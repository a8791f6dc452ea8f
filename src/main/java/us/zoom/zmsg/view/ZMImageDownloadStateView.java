/*
 * Shows a download's progress, failure or result in one frame holding a progress bar, an error
 * icon and a rounded image. setupWithMdImageHelper wires the helper's download callbacks to
 * showLoaded and showError, which move state among loading, loaded and error and toggle the child
 * views. A loaded drawable is only handed to the image once the image has a measured size, so
 * applyDrawable is retried from onMeasure until it succeeds. Clicks are routed by state: a retry
 * in error, an image click once loaded, nothing while loading.
 */
package us.zoom.zmsg.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.MdImageHelper;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.roundedview.RoundedImageView;

public class ZMImageDownloadStateView extends FrameLayout implements View.OnClickListener {

    private ImageView errorView;

    private ProgressBar progressBar;

    private RoundedImageView imageView;

    public static final int STATE_LOADING = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_ERROR = 2;

    private int state;

    private OnImageStateClickListener clickListener;
    private float cornerRadius = 0.0f;
    /**
     * True once the current drawable has been set on the image; while false, each onMeasure tries
     * again.
     */
    private boolean drawableApplied = false;
    private Drawable drawable;
    private ImageView.ScaleType scaleType;

    public ZMImageDownloadStateView(@NonNull Context context) {
        super(context);
        this.state = STATE_LOADING;
        initViews(context);
    }

    /**
     * Picks the scale type and corner radius by comparing the image's measured size with the
     * drawable's intrinsic size, and returns false without touching the image when there is no
     * drawable or the view is not measured yet.
     */
    private boolean applyDrawable(Drawable drawable) {
        if (imageView == null || drawable == null) {
            return  false;
        }
        int viewWidth = imageView.getMeasuredWidth();
        int viewHeight = imageView.getMeasuredHeight();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return false;
        }
        // Only a view larger than the drawable in both dimensions takes this branch: a 400x300
        // view with a 100x80 drawable gets CENTER_INSIDE and no rounding, while an 800x600
        // drawable in that view takes the else branch. A drawable with no intrinsic size reports
        // -1 and so always counts as smaller.
        if (viewWidth > intrinsicWidth && viewHeight > intrinsicHeight) {
            // For thumbnails image use centerInside.
            // and don't need to apply corner radius
            setCornerRadius(0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            setCornerRadius(cornerRadius);
            if (scaleType != null) {
                imageView.setScaleType(scaleType);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
        imageView.setImageDrawable(drawable);
        return true;
    }

    public OnImageStateClickListener getOnImageStateViewClickListener() {
        return clickListener;
    }

    public int getState() {
        return state;
    }

    @Override
    public void onClick(View v) {
        // The retry listener runs before showLoading, so getState still returns the error state
        // inside it; clicks while loading, or with no listener, are ignored.
        if (state == STATE_ERROR && clickListener != null) {
            clickListener.onRetryClick(v);
            showLoading();
        } else if (state == STATE_LOADED && clickListener != null) {
            clickListener.onImageClick(v);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // showLoaded may run before layout; the first measure after it applies the pending
        // drawable.
        if (!drawableApplied) {
            drawableApplied = applyDrawable(this.drawable);
        }
    }

    /**
     * Stores the radius only when the image view exists; applyDrawable applies this stored value
     * for drawables at least as large as the view.
     */
    public void setCornerRadius(float radius) {
        if (imageView != null) {
            this.cornerRadius = radius;
            imageView.setCornerRadius(radius);
        }
    }

    public void setOnImageStateViewClickListener(OnImageStateClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The stored type is what applyDrawable reuses for drawables at least as large as the view.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (imageView != null) {
            this.scaleType = scaleType;
            imageView.setScaleType(scaleType);
        }
    }

    public void setupWithMdImageHelper(MdImageHelper imageHelper) {
        imageHelper.setOnImageDownloadedListener(new MdImageHelper.OnImageDownloadedListener() {
            @Override
            public void onImageDownloaded(Drawable drawable) {
                ZMImageDownloadStateView.this.showLoaded(drawable);
            }

            @Override
            public void onImageDownloadFailed() {
                ZMImageDownloadStateView.this.showError();
            }
        });
    }

    private void initViews(Context context) {

        setForegroundGravity(Gravity.CENTER);

        View.inflate(context, R.layout.zm_image_download_state_view, this);

        progressBar = findViewById(R.id.progress);
        errorView = findViewById(R.id.error);
        imageView = findViewById(R.id.image);

        setOnClickListener(this);

        // Every constructor ends here, so a new view starts in the loading state.
        showLoading();
    }

    private void showLoading() {
        this.state = STATE_LOADING;
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    private void showLoaded(Drawable drawable) {
        this.state = STATE_LOADED;
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        this.drawable = drawable;
        // False when the image is not measured yet, leaving onMeasure to apply the drawable later.
        this.drawableApplied = applyDrawable(this.drawable);
    }

    public ZMImageDownloadStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void showError() {
        this.state = STATE_ERROR;
        if (errorView != null) {
            errorView.setVisibility(VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    public ZMImageDownloadStateView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ZMImageDownloadStateView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public interface OnImageStateClickListener {

        void onRetryClick(View view);
        void onImageClick(View view);

    }
}
