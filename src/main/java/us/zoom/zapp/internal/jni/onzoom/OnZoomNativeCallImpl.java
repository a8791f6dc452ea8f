/*
 * Implements the lobby sink calls on top of an OnZoomViewModel reached through a bound
 * ViewModelProvider, and file helpers confined to a ze_downloads directory under the app's data
 * path. Most page-event sinks wrap a webview id and an app id in a TitleInfo and publish it to one
 * of five slots, primary to quinary. Other sinks push raw JSON strings, a token or an error URL.
 * File calls share one rule: a path is accepted only if its canonical form lies below the download
 * directory. Opening a file reruns that check before asking IMainService to preview it. Every
 * view-model write is skipped while no provider is bound.
 */
package us.zoom.zapp.internal.jni.onzoom;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.module.api.IMainService;
import us.zoom.proguard.ZappCallbackManager;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.StringFormatUtil;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.MediaScannerUtils;
import us.zoom.proguard.IZappCallbackUI;
import us.zoom.proguard.ZappCommonCallbackUI;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.FileStatusUtils;
import us.zoom.zapp.onzoom.OnZoomModels;
import us.zoom.zapp.onzoom.OnZoomViewModel;

public final class OnZoomNativeCallImpl extends AbsOnZoomNativeCall {
    private static final String TAG = "OnZoomNativeCallImpl";
    /**
     * Name of the subdirectory under the data path that bounds all file sinks.
     */
    private static final String ZE_DOWNLOAD_PATH_DIR = "ze_downloads";

    /**
     * Set by bind and cleared by unbind; each view-model write checks it first.
     */
    private ViewModelProvider mVMP;


    /**
     * Gives an empty string when there is no app context or no data path; otherwise data path,
     * separator, ze_downloads, so a data path of /x/data gives /x/data/ze_downloads.
     */
    private String getZEDownloadPathDir() {
        if (ZmBaseApplication.getAppContext() == null) {
            return "";
        }
        String tmpPath = MediaScannerUtils.getDataPath(ZmBaseApplication.getAppContext(), false, true);
        if (tmpPath == null) {
            return "";
        }
        return StringFormatUtil.concat(StringBuilderFactory.create(tmpPath), File.separator, ZE_DOWNLOAD_PATH_DIR);
    }

    private boolean isInZEDownloadPathDir(String filePath) {
        try {
            // Canonical paths resolve dot-dot segments and symbolic links, so a path like
            // <dir>/../other.txt resolves outside and fails the prefix test.
            String base = new File(getZEDownloadPathDir()).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            // Adding the separator keeps a sibling such as ze_downloads2 from matching the prefix
            // ze_downloads; it also means the directory itself is not accepted.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            Logger2.error(TAG, "isInZEDownloadPathDir error:" + e);
            return false;
        }
    }

    @Override
    public void bindViewModelProvider(ViewModelProvider viewModelProvider) {
        mVMP = viewModelProvider;

    }

    @Override
    boolean sinkCheckFileStatus(String filePath) {
        // Null or empty paths fail before any filesystem work.
        if (StringUtil.isEmptyOrNull(filePath)) {
            return false;
        }
        // Reject paths that leave the download directory
        if (!isInZEDownloadPathDir(filePath)) {
            return false;
        }
        // Only paths that pass both checks reach FileStatusUtils, whose answer is returned as is.
        return FileStatusUtils.checkFileStatus(filePath);
    }

    @Override
    String sinkGetDownloadFilePath(String fileName) {
        if (StringUtil.isEmptyOrNull(fileName)) {
            return "";
        }
        // A name rejected here gives the same empty string as a missing name, so callers cannot
        // tell the two cases apart.
        if (!MediaScannerUtils.isValidFileName(fileName)) {
            return "";
        }
        String zeDownloadPathDir = getZEDownloadPathDir();
        File filePathDir = new File(zeDownloadPathDir);
        // The directory is created on demand; the path is returned whether or not mkdirs succeeds.
        if (!filePathDir.exists()) {
            filePathDir.mkdirs();
        }
        // The name is joined as given, so report.pdf gives <dir>/report.pdf.
        return StringFormatUtil.concat(StringBuilderFactory.create(zeDownloadPathDir), File.separator, fileName);
    }

    @Override
    boolean sinkOnCommonNotificationToLobby(String eventJson) {
        Logger2.info(TAG, MessageFormatter3.concat("sinkOnCommonNotificationToLobby = > eventJson: ", eventJson));

        if (StringUtil.isEmptyOrNull(eventJson)) {
            return false;
        }

        // {"error":"","extension":{"login":{"lobbyPageUrl":null,"reason_type":null,"lobbyLastResetReason":null},
        // "routeToNewLobbyError":false,"lobbyErrorUrl":null,"reason":null,"resultid":0,"ver":null}}
        try {
            JSONObject jObject = new JSONObject(eventJson);
            String errString = jObject.optString("error");
            JSONObject extensionObj = jObject.optJSONObject("extension");
            // Stays null when the extension object is missing, which then blocks the URL switch
            // below.
            String lobbyErrorUrl = extensionObj == null ? null : extensionObj.optString("lobbyErrorUrl");
            // routeToNewLobbyError may be a Boolean or an Integer
            boolean routeToNewLobbyError = false;
            // has() decides whether the key is read at all; a value of any other type, such as a
            // string, leaves the flag false.
            if (extensionObj != null && extensionObj.has("routeToNewLobbyError")) {
                Object valueObj = extensionObj.opt("routeToNewLobbyError");
                if (valueObj instanceof Boolean) {
                    routeToNewLobbyError = (Boolean)valueObj;
                } else if (valueObj instanceof Integer) {
                    // Integers count as true when nonzero, so 1 or -1 is true and 0 is false.
                    routeToNewLobbyError = (((Integer)valueObj).intValue() != 0);
                }
            }

            // All three must hold: no request to route to a new lobby, a non-empty error and a
            // non-empty error URL.
            if (!routeToNewLobbyError && !StringUtil.isEmptyOrNull(errString) && !StringUtil.isEmptyOrNull(lobbyErrorUrl)) {
                // Only URLs beginning with https are passed on; any other URL, or an unbound
                // provider, falls through to false.
                if (lobbyErrorUrl.startsWith("https") && mVMP != null) {
                    OnZoomViewModel onZoomViewModel = mVMP.get(OnZoomViewModel.class);
                    onZoomViewModel.setUrl(lobbyErrorUrl);
                    return true;
                }
            }
            // False also covers the valid-JSON cases that do not lead to an error page.
            return false;
        } catch (JSONException e) {
            Logger2.error(TAG, "sinkOnCommonNotificationToLobby error:" + e);
        }
        return false;
    }

    @Override
    void sinkOnGetAppContextDoneCall(String reqId) {
        Logger2.info(TAG, "onGetAppContextDoneCall => reqId:", reqId);
        if (mVMP != null) {
            if (!StringUtil.isEmptyOrNull(reqId)) {
                // The current ZappCommonCallbackUI from the bound provider is registered with the
                // callback manager under reqId.
                IZappCallbackUI oldCallback = mVMP.get(ZappCommonCallbackUI.class);
                ZappCallbackManager.getInstance().addPendingCallbackUI(reqId, oldCallback);
            }
            OnZoomViewModel onZoomViewModel = mVMP.get(OnZoomViewModel.class);
            // The token is set whenever a provider is bound, even when reqId was empty and nothing
            // was registered; null becomes an empty string.
            onZoomViewModel.setToken(reqId == null ? "" : reqId);
        }
    }

    @Override
    void sinkOnJ2cCloseLobby(String webviewId, String appId) {
        Logger2.info(TAG, "sinkOnJ2cCloseLobby => appId:", appId);
        // Both ids must be non-empty; minimize and screenshot use the same guard, while page-load
        // and join publish whatever they receive.
        if (TextUtils.isEmpty(webviewId) || TextUtils.isEmpty(appId)) {
            Logger2.info(TAG, "sinkOnJ2cCloseLobby=> data is null");
            return;
        }
        // The webview id goes into the link field and the app id into the title field, the same
        // mapping used by all five TitleInfo sinks.
        OnZoomModels.TitleInfo titleInfo = new OnZoomModels.TitleInfo();
        titleInfo.setLink(webviewId);
        titleInfo.setTitle(appId);
        if (mVMP != null) {
            OnZoomViewModel onZoomViewModel = mVMP.get(OnZoomViewModel.class);
            onZoomViewModel.setPrimaryInfo(titleInfo);
        }
    }

    @Override
    void sinkOnJ2cLobbyPageLoad(String webviewId, String appId) {
        Logger2.info(TAG, "sinkOnJ2cMinimizeLobby => appId:", appId);
        OnZoomModels.TitleInfo titleInfo = new OnZoomModels.TitleInfo();
        titleInfo.setLink(webviewId);
        titleInfo.setTitle(appId);
        if (mVMP != null) {
            OnZoomViewModel onZoomViewModel = mVMP.get(OnZoomViewModel.class);
            // Page-load events fill the secondary slot.
            onZoomViewModel.setSecondaryInfo(titleInfo);
        }
    }

    @Override
    void sinkOnJ2cMinimizeLobby(String webviewId, String appId) {
        Logger2.info(TAG, "sinkOnJ2cMinimizeLobby => appId:", appId);
        if (TextUtils.isEmpty(webviewId) || TextUtils.isEmpty(appId)) {
            Logger2.error(TAG, "sinkOnJ2cMinimizeLobby=> data is null");
            return;
        }
        OnZoomModels.TitleInfo titleInfo = new OnZoomModels.TitleInfo();
        titleInfo.setLink(webviewId);
        titleInfo.setTitle(appId);
        if (mVMP != null) {
            OnZoomViewModel onZoomViewModel = mVMP.get(OnZoomViewModel.class);
            // Minimize events fill the tertiary slot.
            onZoomViewModel.setTertiaryInfo(titleInfo);
        }
    }

    @Override
    void sinkOnJ2cScreenShot(String webviewId, String appId) {
        Logger2.info(TAG, "sinkOnJ2cScreenShot => appId:", appId);
        if (TextUtils.isEmpty(webviewId) || TextUtils.isEmpty(appId)) {
            Logger2.error(TAG, "sinkOnJ2cScreenShot=> data is null");
            return;
        }
        OnZoomModels.TitleInfo titleInfo = new OnZoomModels.TitleInfo();
        titleInfo.setLink(webviewId);
        titleInfo.setTitle(appId);
        if (mVMP != null) {
            OnZoomViewModel onZoomViewModel = mVMP.get(OnZoomViewModel.class);
            // Screenshot events fill the quaternary slot.
            onZoomViewModel.setQuaternaryInfo(titleInfo);
        }
    }

    @Override
    void sinkOnJoinNewLobby(String webviewId, String appId) {
        Logger2.info(TAG, "sinkOnJ2cMinimizeLobby => appId:", appId);
        OnZoomModels.TitleInfo titleInfo = new OnZoomModels.TitleInfo();
        titleInfo.setLink(webviewId);
        titleInfo.setTitle(appId);
        if (mVMP != null) {
            OnZoomViewModel onZoomViewModel = mVMP.get(OnZoomViewModel.class);
            // Join events fill the quinary slot.
            onZoomViewModel.setQuinaryInfo(titleInfo);
        }
    }

    @Override
    boolean sinkOpenFile(String filePath) {
        // Reusing the status check means a file outside the download directory, or one that fails
        // FileStatusUtils, is never previewed.
        if (!sinkCheckFileStatus(filePath)) {
            return false;
        }
        IMainService mainService = (IMainService) ServiceLocator.getInstance().getService(IMainService.class);
        if (mainService != null && filePath != null) {
            mainService.execPreviewFile(filePath);
            // True means the preview was requested, not that it finished.
            return true;
        }
        return false;
    }

    @Override
    void sinkScanHybridQRCode(String webviewId, String eventJson) {
        Logger2.info(TAG, "sinkScanHybridQRCode => eventJson:", eventJson);
        if (mVMP != null) {
            // Only the link is set on this TitleInfo; the event JSON is stored unparsed as the
            // page state's url.
            OnZoomModels.TitleInfo titleInfo = new OnZoomModels.TitleInfo();
            titleInfo.setLink(webviewId);
            OnZoomModels.PageState pageState = new OnZoomModels.PageState();
            pageState.setUrl(eventJson);
            pageState.setInfo(titleInfo);
            OnZoomViewModel onZoomViewModel = mVMP.get(OnZoomViewModel.class);
            onZoomViewModel.setPageState(pageState);
        }
    }

    @Override
    void sinkSetHybridHeader(String eventJson) {
        Logger2.info(TAG, "sinkSetHybridHeader => eventJson:", eventJson);
        if (mVMP != null) {
            OnZoomViewModel onZoomViewModel = mVMP.get(OnZoomViewModel.class);
            // Null is turned into an empty string so the view model never receives null here.
            onZoomViewModel.setHint(eventJson == null ? "" : eventJson);
        }
    }

    @Override
    void sinkSwitchZELobbyMode(String eventJson) {
        Logger2.info(TAG, "sinkSwitchZELobbyMode => eventJson:", eventJson);
        if (mVMP != null) {
            OnZoomViewModel onZoomViewModel = mVMP.get(OnZoomViewModel.class);
            // Same null-to-empty rule as the header sink; the JSON is passed on without being
            // parsed.
            onZoomViewModel.setObject(eventJson == null ? "" : eventJson);
        }
    }

    @Override
    public void unbindViewModelProvider() {
        // After this, every view-model write is skipped until a provider is bound again; the file
        // sinks keep working.
        mVMP = null;
    }
}
