package us.zoom.proguard;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The links between the business lines (main, meeting, clips), each running in a process of its own: the
 * binder each business line offers the others, and the process it runs in.
 */
public interface BlMessenger {

    /** Id of the process that runs the business line, null while it is not running. */
    @Nullable
    Integer getPidOf(int businessLine);

    /** Makes the binder of the business line available to the other processes. */
    void addBinder(@NonNull Context context, int businessLine, @NonNull IInterface binder);

    void removeBinder(@NonNull Context context, int businessLine);

    /**
     * Business line {@code businessLine} receives its messages with {@code receiver}, through its binder, through
     * broadcasts, and directly from the platform when both run in this process.
     */
    void register(@NonNull Context context, int businessLine, @NonNull BLReceiver receiver);

    void unregister(@NonNull Context context, int businessLine);

    /** The binder of the business line, null if it has none here. */
    @Nullable
    IBinder getBinder(int businessLine);
}
