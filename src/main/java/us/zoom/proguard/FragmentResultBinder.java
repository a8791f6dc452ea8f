package us.zoom.proguard;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Makes a fragment the receiver of the results addressed to its result target id: a result set on its fragment
 * manager under that id ({@code setFragmentResult(targetId, bundle)}) reaches the fragment's
 * {@code onActivityResult} with the request code, result code and data the bundle holds. The binding lasts as long
 * as the fragment's life cycle.
 */
public final class FragmentResultBinder {

    public static final String KEY_REQUEST_CODE = "fragment_result_request_code";
    public static final String KEY_RESULT_CODE = "fragment_result_result_code";
    public static final String KEY_DATA = "fragment_result_data";

    private FragmentResultBinder() {
    }

    @SuppressWarnings("deprecation")
    public static void bind(@NonNull Fragment fragment, @Nullable String targetId) {
        if (targetId == null || targetId.isEmpty() || !fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getParentFragmentManager();
        manager.setFragmentResultListener(targetId, fragment, (requestKey, result) -> {
            Intent data = result.getParcelable(KEY_DATA);
            fragment.onActivityResult(result.getInt(KEY_REQUEST_CODE), result.getInt(KEY_RESULT_CODE), data);
        });
    }
}
