package us.zoom.proguard;

import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import us.zoom.component.blbase.blcore.IZmBusinessLine;
import us.zoom.core.model.ZmMainboardType;

/**
 * The modules of this process: the mainboard it runs (the app, the chat app, the SDK), the main business module that
 * was created for it at start, which process this is (the meeting runs in the ":conf" process), the user's web
 * sign-in state, and the core's app service, session and app context.
 */
public class ModuleManager {

    private static final ModuleManager INSTANCE = new ModuleManager();

    @Nullable
    private ZmMainboardType mainboardType;
    @Nullable
    private DocsModule mainModule;
    @Nullable
    private String processName;

    private final WebSignState webSignState = new WebSignState();
    private final AppService appService = new AppService();
    private final Session session = new Session();
    private final AppContext appContext = new AppContext();

    private ModuleManager() {
    }

    @NonNull
    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called once at the start of the process with its mainboard and the main module created for it. The process
     * starts signed out on the web, until its login app finds the core signed on.
     */
    public synchronized void initialize(@NonNull ZmMainboardType mainboardType, @Nullable DocsModule mainModule) {
        this.mainboardType = mainboardType;
        this.mainModule = mainModule;
        webSignState.setWebSignedOn(false);
    }

    /** The main business module of this process, null before the process has created it. */
    @Nullable
    public synchronized DocsModule getMainModule() {
        return mainModule;
    }

    /** Whether this process runs the meeting SDK's mainboard. */
    public synchronized boolean isSdk() {
        return mainboardType == ZmMainboardType.zSdkApp;
    }

    /** Whether this is the meeting's own process. */
    public boolean isConfProcess() {
        String name = getProcessName();
        return name != null && name.endsWith(":" + IZmBusinessLine.Meeting.getProcessExtName());
    }

    /** Whether the code runs in the meeting (its modules live in the meeting's process). */
    public boolean isInConf() {
        return isConfProcess();
    }

    /** Whether the main view of this process is the meeting's compose page (the meeting's process). */
    public boolean isMainComposeView() {
        return isConfProcess();
    }

    /** Whether the core has a signed-in user. */
    public boolean hasSignedOn() {
        return hasSignedOnImpl();
    }

    @NonNull
    public WebSignState getWebSignState() {
        return webSignState;
    }

    @NonNull
    public AppService getAppService() {
        return appService;
    }

    @NonNull
    public Session getSession() {
        return session;
    }

    @NonNull
    public AppContext getAppContext() {
        return appContext;
    }

    @Nullable
    private synchronized String getProcessName() {
        if (processName == null) {
            processName = readProcessName();
        }
        return processName;
    }

    @Nullable
    private static String readProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end, StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Whether the user is signed in on the web (the state the login app keeps). */
    public static class WebSignState {
        private volatile boolean webSignedOn;

        public boolean isWebSignedOn() {
            return webSignedOn;
        }

        public void setWebSignedOn(boolean webSignedOn) {
            this.webSignedOn = webSignedOn;
        }
    }

    /** The core's app service: the web addresses of the app's pages. */
    public class AppService {
        /** The web address of the given kind (help pages, ...), or null. */
        @Nullable
        public String getURLByType(int type) {
            return getURLByTypeImpl(type);
        }
    }

    /** The core's session of the signed-in user. */
    public class Session {
        /** The user's access key for the digital signage (Zoom Events) pages. */
        @Nullable
        public String getDigitalSignageZak() {
            return getDigitalSignageZakImpl();
        }
    }

    /** The core's app context. */
    public class AppContext {
        /** The name of the user's cluster database (with the cluster's suffix when asked). */
        @Nullable
        public String getClusterDBName(boolean withSuffix) {
            return getClusterDBNameImpl(withSuffix);
        }
    }

    private native boolean hasSignedOnImpl();

    private native String getURLByTypeImpl(int type);

    private native String getDigitalSignageZakImpl();

    private native String getClusterDBNameImpl(boolean withSuffix);
}
