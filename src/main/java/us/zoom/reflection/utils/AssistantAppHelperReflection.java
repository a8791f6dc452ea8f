/*
 * getAssistantPid logs and then looks up the pid through ProcessUtils, supplying the application
 * Context from AppContextProvider itself so callers need no Context.
 */
package us.zoom.reflection.utils;

import us.zoom.proguard.AppContextProvider;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ProcessUtils;

public class AssistantAppHelperReflection {
    private static final String TAG = "AssistantAppHelperReflection";

    public static int getAssistantPid() {
        Logger2.info(TAG, "[getAssistantPid] is called");
        return ProcessUtils.getAssistantPid(AppContextProvider.getAppContext());
    }

    public static void stopAssistantApp() {
        Logger2.info(TAG, "[stopAssistantApp] is called");
    }

    public static boolean isAssistantRunning() {
        return true;
    }
}
