package us.zoom.proguard;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The fragment of an app's page: it also picks the files that the app's page asks for.
 */
public interface ZappFragmentHost extends ZappStartPageHost, FragmentOwner {

    /** Hands the picked files (or none) to the page that asked. */
    void fileChooserCallback(@Nullable Uri[] results);

    /** The page asks the user to pick files. */
    void handleFileChooser(@NonNull ValueCallback<Uri[]> filePathCallback,
                           @NonNull WebChromeClient.FileChooserParams fileChooserParams);
}
