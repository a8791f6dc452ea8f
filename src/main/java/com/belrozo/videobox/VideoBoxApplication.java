/*
 * Starts the app's own process: onCreate turns on the process log, registers the app's service
 * implementations with the service locator, then sets up the mainboard and its modules in a fixed
 * order, and applies the biometric lock last. Static accessors return the application from the
 * base class's instance, and the NonNull variants throw instead of returning null when it does not
 * exist yet. The instance also keeps a duplicate-free list of meeting-process listeners and
 * answers whether the meeting process runs by asking ConfProcessMgr.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.Logger;
import com.belrozo.videobox.confapp.videoeffects.CreateCustomized3DAvatarActivity;
import com.belrozo.videobox.provider.UiRouterNavigationPermissionProviderCheck;
import com.belrozo.videobox.mainboard.ZmMainBoardMgr;
import com.belrozo.videobox.ptapp.ConfProcessMgr;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.signin.ZmSignInServiceImpl;
import com.belrozo.videobox.sip.ptt.PBXServiceImpl;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.component.blbase.blcore.ipc.platform.PT2MeetingIPCPort;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.module.api.IMainService;
import us.zoom.module.api.navigation.IUiRouterNavigationPermissionCheckService;
import us.zoom.module.api.pbx.IPBXService;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.module.ZmModules;
import us.zoom.module.api.zapp.IZmZappService;
import us.zoom.module.api.zapp.internal.IZmZappInternalPtService;
import us.zoom.proguard.ChatOptionProvider;
import us.zoom.proguard.IMChatOption;
import us.zoom.module.api.zspaces.IZSpacesService;
import us.zoom.module.data.types.ZSpacesMsgType;
import us.zoom.proguard.IMNavContext;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.LoggerSetup;
import us.zoom.proguard.ModuleManager;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.NavContextProvider;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ZmBiometricManager;
import us.zoom.module.api.contacts.IContactsService;
import us.zoom.module.api.chat.IIMChatService;
import us.zoom.zimmsg.contacts.ZmContactsServiceImpl;
import us.zoom.zimmsg.module.ZmIMChatServiceImpl;
import us.zoom.zimmsg.navigation2.request.IMThreadsChatNavRequest;
import us.zoom.zimmsg.provider.fragmentnav.IMCommentsFragmentNavProvider;
import us.zoom.proguard.ThreadsChatNavService;
import us.zoom.uicommon.navigation.whitelist.IFragmentNavServiceInitService;
import us.zoom.proguard.ZmConfProcessListener;
import us.zoom.zapp.ZmZappInternalPtServiceImpl;
import us.zoom.zapp.ZmZappPtServiceImpl;
import us.zoom.zspaces.ZSpacesServiceImpl;

/**
 * The app's Application.
 */
public class VideoBoxApplication extends ZmBaseApplication {

    private static final String TAG = "VideoBoxApplication";

    /**
     * Each listener appears here at most once, because addConfProcessListener checks contains()
     * before adding.
     */
    private final List<ZmConfProcessListener> confProcessListeners = new ArrayList<>();

    @Nullable
    public static VideoBoxApplication getInstance() {
        // The base class keeps the instance, and this cast assumes it is this class; the result is
        // null when the base class has none.
        return (VideoBoxApplication) ZmBaseApplication.getInstance();
    }

    @NonNull
    public static VideoBoxApplication getNonNullSelfInstance() {
        // Callers such as AppUtil.isTabletOrTV dereference the result without a check, so a
        // missing instance fails here with IllegalStateException instead of a NullPointerException
        // later.
        VideoBoxApplication instance = getInstance();
        if (instance == null) {
            throw new IllegalStateException("VideoBoxApplication is not created yet");
        }
        return instance;
    }

    @NonNull
    public static Context getNonNullInstance() {
        // Returns the application object itself as the Context, not getApplicationContext() as
        // getNonNullAppContext does.
        return getNonNullSelfInstance();
    }

    @NonNull
    public static Context getNonNullAppContext() {
        return getNonNullSelfInstance().getApplicationContext();
    }

    @Nullable
    public static Context getGlobalContext() {
        // Unlike the NonNull accessors, this may return null, because it passes on whatever the
        // base class's getAppContext gives.
        return getAppContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The log starts before anything else so that the service registrations and module start
        // below can already write to it.
        startLog();
        ServiceLocator locator = ServiceLocator.getInstance();
        // The sign-in service is kept in a local because startModules needs it to create the
        // mainboard's main module.
        IZmSignService signService = new ZmSignInServiceImpl();
        locator.registerService(IZmSignService.class, signService);
        locator.registerService(IUiRouterNavigationPermissionCheckService.class,
                new UiRouterNavigationPermissionProviderCheck());
        locator.registerService(IPBXService.class, new PBXServiceImpl());
        locator.registerService(IMainService.class, new ZmMainServiceImpl());
        locator.registerService(IContactsService.class, new ZmContactsServiceImpl());
        locator.registerService(IIMChatService.class, new ZmIMChatServiceImpl());
        locator.registerService(ThreadsChatNavService.class, new IMThreadsChatNavRequest());
        locator.registerService(IFragmentNavServiceInitService.class, new IMCommentsFragmentNavProvider());
        locator.registerService(IZmZappService.class, new ZmZappPtServiceImpl());
        // The supplier only names the activity class for building a custom 3D avatar; the activity
        // is not started here.
        ZmVideoEffectsServiceImpl.getInstance().setApi(() -> CreateCustomized3DAvatarActivity.class);
        startModules(signService);
        // The biometric lock comes after every service and module is set.
        ZmBiometricManager.lockAtFront(this);
    }

    /**
     * The app's own process keeps its log lines in its log file ("PT.log" in the log folder, which Send log packs),
     * as a meeting's own process keeps its own (ProcessUtils: the main process has its logger already).
     */
    private static void startLog() {
        Logger logger = Logger.getInstance();
        logger.setProcessTypeName("PT");
        // Logger2 is attached only after the process type name "PT" is set, so lines sent through
        // Logger2 go to this process's log.
        Logger2.attach(logger);
        LoggerSetup.configure(logger);
        logger.setEnabled(true);
        // Level 2 is set before native logging starts.
        logger.setLevel(2);
        logger.startNativeLog(true);
    }

    /**
     * The modules of the app's process on its mainboard (the video app's, which the core creates first): the sign-in
     * module is the main module, team chat's navigation context and chat option are the chat product's, the login app
     * starts, the port to the meeting's process opens, the Zoom Apps module (its zApp SDK) is created, and the workspaces
     * module is created and started (its zSpaces core), so that the pages of the home tabs find them set.
     */
    private void startModules(IZmSignService signService) {
        // Every module below is created for the same zVideoApp mainboard, and the board manager is
        // initialized before the module manager takes the sign-in module as the main module.
        ZmMainboardType mainboardType = ZmMainboardType.zVideoApp;
        ZmMainBoardMgr.initialize(mainboardType);
        ModuleManager.getInstance().initialize(mainboardType, signService.createModule(mainboardType));
        NavContextProvider.setNavContext(IMNavContext.getInstance());
        ChatOptionProvider.setChatOption(IMChatOption.getInstance());
        ZmPTApp.getInstance().getLoginApp().initialize();
        PT2MeetingIPCPort.getInstance().initialize();
        // The Zoom Apps and workspaces services are each registered with the locator before their
        // module is created.
        IZmZappInternalPtService zappService = new ZmZappInternalPtServiceImpl();
        ServiceLocator.getInstance().registerService(IZmZappInternalPtService.class, zappService);
        zappService.createModule(mainboardType);
        IZSpacesService zSpacesService = new ZSpacesServiceImpl();
        ServiceLocator.getInstance().registerService(IZSpacesService.class, zSpacesService);
        zSpacesService.createModule(mainboardType);
        // The module id and message type are the enums' ordinal() values, so reordering ZmModules
        // or ZSpacesMsgType changes the numbers sent; the message is sent only after the
        // workspaces module exists.
        ServiceLocator.getInstance().sendMessage(new ModuleMessage<>(ZmModules.MODULE_ZSPACES.ordinal(),
                ZSpacesMsgType.ZSPACES_INIT.ordinal(), null));
        CmmSIPCallManager.getInstance().initialize();
    }

    public boolean isConfProcessRunning() {
        return ConfProcessMgr.getInstance().isConfProcessRunning();
    }

    public void addConfProcessListener(ZmConfProcessListener listener) {
        // The check uses equals(); because duplicates are never stored, a single remove() in
        // removeConfProcessListener drops the listener completely.
        if (!confProcessListeners.contains(listener)) {
            confProcessListeners.add(listener);
        }
    }

    public void removeConfProcessListener(ZmConfProcessListener listener) {
        // Removing a listener that is not in the list leaves the list unchanged.
        confProcessListeners.remove(listener);
    }

    /** A crash in the meeting's stability service: logged where the crash reports of the app go. */
    public void notifyStabilityServiceCrashInfo() {
        // Written with android.util.Log at error level rather than through Logger2.
        Log.e(TAG, "the stability service reported a crash of the meeting process");
    }
}
