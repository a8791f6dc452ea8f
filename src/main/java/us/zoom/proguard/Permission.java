package us.zoom.proguard;

import androidx.annotation.Nullable;

/** Which script APIs the pages may call. */
public interface Permission {

    boolean isAllowed(@Nullable String pageUrl, @Nullable String jsName);
}
