package us.zoom.proguard;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.videomeetings.R;

/** Whether a file is small enough to send in a message ({@link FileUtils#MAX_FILE_SIZE}), and the dialog that says it is not. */
public final class FileSizeChecker {

    private static final FileSizeChecker INSTANCE = new FileSizeChecker();

    @NonNull
    public static FileSizeChecker getInstance() {
        return INSTANCE;
    }

    public boolean isAllowedSize(long size) {
        return size <= FileUtils.MAX_FILE_SIZE;
    }

    public void showSizeLimitDialog(@Nullable Activity activity) {
        if (activity instanceof FragmentActivity) {
            SimpleMessageDialogHelper.show((FragmentActivity) activity, null, activity.getString(
                    R.string.zm_msg_file_too_large_sms, FileSizeFormatter.format(activity, FileUtils.MAX_FILE_SIZE)));
        }
    }
}
