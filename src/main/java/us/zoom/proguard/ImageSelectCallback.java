package us.zoom.proguard;

import android.view.View;

/** What a list of picked images tells its owner: an image was clicked, long-clicked or removed. */
public interface ImageSelectCallback {
    void onImageClick(View view, String path, int position);

    boolean onImageLongClick(String path, int position);

    void onImageRemove(String path, int position);
}
