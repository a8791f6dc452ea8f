/*
 * Serves internal mini-app messages during a meeting. The common module is created and fetched
 * through the ZappCommonManager singleton. onMessageReceived compares the message type with
 * ordinals and sends each known type either to a fragment launcher or to the sidecar app held by
 * the base module's state. Sidecar branches act only when that state is a SideCarState and the
 * payload has the expected class; otherwise they do nothing, and only a few wrong-payload cases
 * are reported. Update events go to the sidecar app and, when the app has a CTA logic, to that
 * logic too, while change events are repackaged as JSON strings.
 */
package us.zoom.zapp;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.api.zapp.internal.IZmZappInternalConfService;
import us.zoom.module.data.model.ZmChatAppModel;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.ChatAppLauncher;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.EventBusHelper;
import us.zoom.proguard.EventMessages;
import us.zoom.proguard.BooleanResultFormatter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MeetingRouter;
import us.zoom.proguard.SidecarLauncher;
import us.zoom.proguard.SmartSummaryLauncher;
import us.zoom.proguard.SideCarState;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ZappCommonManager;
import us.zoom.proguard.ZappCommonModule;
import us.zoom.proguard.ZappCtaLogic;
import us.zoom.proguard.ZappCtaLogic.CtaStatusConverter;
import us.zoom.proguard.ZappState;
import us.zoom.zapp.internal.jni.ZmSideCarApp;

public class ZmZappInternalConfServiceImpl extends ZmAbsZappInternalServiceImpl implements
        IZmZappInternalConfService {

    private static final String TAG = "ZmZappInternalConfServiceImpl";

    /**
     * 根据Mainboard的类型，创建对应的Common Module
     *
     * @param type Mainboard的类型
     */
    @Override
    void checkAndCreateZappCommonModule(ZmMainboardType type) {
        // The common module lives in the manager singleton rather than in this service, so
        // anything else using the manager shares it.
        ZappCommonManager.getInstance().createModule(type);
    }

    @Override
    protected ZappCommonModule getCommonZappModule() {
        return ZappCommonManager.getInstance().getCommonModule();
    }

    @Override
    protected <T> void onMessageReceived(T data, int msgType) {
        // The state of mBaseModule is read in most branches below, so returning early keeps those
        // reads off a null module.
        if (mBaseModule == null) {
            return;
        }
        // Both chat-app types share the same payload check. Smart summary goes to
        // SmartSummaryLauncher and the other type to ChatAppLauncher. A message type matched by no
        // branch in this chain is ignored.
        if (msgType == ZmZappMsgType.OPEN_CHATAPP_CONTEXT.ordinal() || msgType == ZmZappMsgType.OPEN_CHATAPP_SMART_SUMMARY.ordinal()) {
            if (data instanceof ZmChatAppModel) {
                ZmChatAppModel chatAppModel = (ZmChatAppModel) data;
                FragmentManager manager = chatAppModel.getFragmentManager();
                Bundle args = chatAppModel.getBundle();
                // If either the manager or the bundle is missing, the launch is skipped silently.
                // Only a wrong payload class gets reported.
                if (manager != null && args != null) {
                    if (msgType == ZmZappMsgType.OPEN_CHATAPP_SMART_SUMMARY.ordinal()) {
                        SmartSummaryLauncher.launch(manager, args);
                    } else {
                        ChatAppLauncher.launch(manager, args);
                    }
                }
            } else {
                ErrorReporter.report(TAG + " Wrong Data Model");
            }
        } else if (msgType == ZmZappMsgType.OPEN_SIDECAR_CONTEXT.ordinal()) {
            // Unlike the chat-app branch, a payload of the wrong class is ignored here without a
            // report.
            if (data instanceof MeetingRouter.OpenSidecarData) {
                MeetingRouter.OpenSidecarData model = (MeetingRouter.OpenSidecarData) data;
                FragmentManager manager = model.getFragmentManager();
                Bundle args = model.getArgs();
                if (manager != null && args != null) {
                    SidecarLauncher.launch(manager, args);
                }
            }
        } else if (msgType == ZmZappMsgType.REFRESH_SIDECAR_URL.ordinal()) {
            // A wrong payload is reported and ends handling before the module state is read.
            if (!(data instanceof MeetingRouter.RefreshUrlData)) {
                ErrorReporter.report(TAG + " Wrong Data Model");
                return;
            }

            ZappState state = mBaseModule.getState();
            if (state instanceof SideCarState) {
                String newSidecarUrl = ZappCtaLogic.buildSidecarUrl(((SideCarState) state).getApp(), (MeetingRouter.RefreshUrlData) data);
                // A null or empty URL from buildSidecarUrl posts nothing. Otherwise a SidecarUrl
                // event carrying the new URL goes onto the event bus.
                if (!StringUtil.isEmpty(newSidecarUrl)) {
                    EventBusHelper.getInstance().post(new EventMessages.SidecarUrl(1, newSidecarUrl));
                }
            }
        } else if (msgType == ZmZappMsgType.UPDATE_CTA_STATUS_ACTIVATE.ordinal()) {
            ZappState state = mBaseModule.getState();
            // Only the List type is checked here. The element type is left to the converter.
            if (state instanceof SideCarState && data instanceof List) {
                ZmSideCarApp app = ((SideCarState) state).getApp();
                // The boolean from doCTAStatusUpdated decides whether the CTA logic is notified,
                // and the result is logged at error level either way.
                boolean ret = app.doCTAStatusUpdated(CtaStatusConverter.buildActivateStatus((List) data));
                if (ret) {
                    ZappCtaLogic logic = app.getLogic();
                    if (logic != null) {
                        logic.notify(ZmZappMsgType.UPDATE_CTA_STATUS_ACTIVATE);
                    }
                }
                Logger2.e(TAG, BooleanResultFormatter.format("sinkUpdateCTAStatus=> Call doCTAStatusUpdated:", ret));
            }
        } else if (msgType == ZmZappMsgType.UPDATE_CTA_STATUS_DEACTIVATE.ordinal()) {
            ZappState state = mBaseModule.getState();
            if (state instanceof SideCarState && data instanceof List) {
                ZmSideCarApp app = ((SideCarState) state).getApp();
                // This is the same pattern as activation, but with the deactivate status built
                // from the list.
                boolean ret = app.doCTAStatusUpdated(CtaStatusConverter.buildDeactivateStatus((List) data));
                if (ret) {
                    ZappCtaLogic logic = app.getLogic();
                    if (logic != null) {
                        logic.notify(ZmZappMsgType.UPDATE_CTA_STATUS_DEACTIVATE);
                    }
                }
                Logger2.e(TAG, BooleanResultFormatter.format("sinkUpdateCTAStatus=> Call doCTAStatusUpdated:", ret));
            }
        } else if (msgType == ZmZappMsgType.UPDATE_CTA_STATUS_MORE_ACTION.ordinal()) {
            ZappState state = mBaseModule.getState();
            if (state instanceof SideCarState && data instanceof MeetingRouter.CtaMoreActionData) {
                ZmSideCarApp app = ((SideCarState) state).getApp();
                // This is the same pattern again, but the status is built from a CtaMoreActionData
                // payload instead of a list.
                boolean ret = app.doCTAStatusUpdated(CtaStatusConverter.buildMoreActionStatus((MeetingRouter.CtaMoreActionData) data));
                if (ret) {
                    ZappCtaLogic logic = app.getLogic();
                    if (logic != null) {
                        logic.notify(ZmZappMsgType.UPDATE_CTA_STATUS_MORE_ACTION);
                    }
                }
                Logger2.e(TAG, BooleanResultFormatter.format("sinkUpdateCTAStatus=> Call doCTAStatusUpdated:", ret));
            }
        } else if (msgType == ZmZappMsgType.ON_DOCUMENTS_UPDATE.ordinal()) {
            ZappState state = mBaseModule.getState();
            if (state instanceof SideCarState && data instanceof List) {
                ZmSideCarApp app = ((SideCarState) state).getApp();
                // Unlike CTA updates, nothing here depends on a result: the app receives the
                // converted info and the logic, if present, receives the raw list.
                app.onDocumentsUpdate(CtaStatusConverter.buildDocumentsInfo((List) data));
                ZappCtaLogic logic = app.getLogic();
                if (logic != null) {
                    logic.notify(ZmZappMsgType.ON_DOCUMENTS_UPDATE, (List) data);
                }
            }
        } else if (msgType == ZmZappMsgType.ON_DOCUMENTS_CHANGE.ordinal()) {
            ZappState state = mBaseModule.getState();
            if (state instanceof SideCarState && data instanceof MeetingRouter.DocumentsChangeData) {
                MeetingRouter.DocumentsChangeData changeData = (MeetingRouter.DocumentsChangeData) data;
                // Builds one JSON object holding a single-element docs array and an action name.
                // For example, id "d1" gives {"docs":[{"id":"d1"}],"action":<converter's name>}.
                JSONObject retJsonObj = new JSONObject();
                JSONArray docsJsonArr = new JSONArray();
                JSONObject docJsonObj = new JSONObject();
                try {
                    docJsonObj.put("id", changeData.getId());
                    docsJsonArr.put(docJsonObj);

                    retJsonObj.put("docs", docsJsonArr);
                    retJsonObj.put("action", CtaStatusConverter.getDocumentActionName(changeData.getAction()));

                    ZmSideCarApp app = ((SideCarState) state).getApp();
                    // This call sits inside the try, so if any put throws, the app is not told
                    // about the change at all.
                    app.onDocumentsChange(retJsonObj.toString());
                } catch (JSONException e) {
                    Logger2.w(TAG, "onDocumentsChange=> error:" + e);
                }
            }
        } else if (msgType == ZmZappMsgType.ON_SPEAKER_UPDATE.ordinal()) {
            ZappState state = mBaseModule.getState();
            if (state instanceof SideCarState && data instanceof List) {
                ZmSideCarApp app = ((SideCarState) state).getApp();
                // This mirrors the document update: the app gets the converted speakers info, and
                // the logic, if present, gets the raw list.
                app.onSpeakersUpdate(CtaStatusConverter.buildSpeakersInfo((List) data));

                ZappCtaLogic logic = app.getLogic();
                if (logic != null) {
                    logic.notify(ZmZappMsgType.ON_SPEAKER_UPDATE, (List) data);
                }
            }
        } else if (msgType == ZmZappMsgType.ON_SPEAKER_CHANGE.ordinal()) {
            ZappState state = mBaseModule.getState();
            if (state instanceof SideCarState && data instanceof MeetingRouter.SpeakerChangeData) {
                MeetingRouter.SpeakerChangeData changeData = (MeetingRouter.SpeakerChangeData) data;
                // Uses the same shape as the document change, under the key "speakers", and a
                // JSONException again skips the app call.
                JSONObject retJsonObj = new JSONObject();
                JSONArray speakersJsonArr = new JSONArray();
                JSONObject speakerJsonObj = new JSONObject();
                try {
                    speakerJsonObj.put("id", changeData.getId());
                    speakersJsonArr.put(speakerJsonObj);

                    retJsonObj.put("speakers", speakersJsonArr);
                    retJsonObj.put("action", CtaStatusConverter.getSpeakerActionName(changeData.getAction()));

                    ZmSideCarApp app = ((SideCarState) state).getApp();
                    app.onSpeakersChange(retJsonObj.toString());
                } catch (JSONException e) {
                    Logger2.w(TAG, "onDocumentsChange=> error:" + e);
                }
            }
        } else if (msgType == ZmZappMsgType.ON_DOCUMENTS_DOWNLOADING_STATUS_UPDATE.ordinal()) {
            ZappState state = mBaseModule.getState();
            if (state instanceof SideCarState && data instanceof MeetingRouter.DocumentDownloadData) {
                MeetingRouter.DocumentDownloadData downloadData = (MeetingRouter.DocumentDownloadData) data;
                JSONObject retJsonObj = new JSONObject();
                JSONObject docJsonObj = new JSONObject();
                // The download fields are nested under a single "doc" key: request_id, status,
                // progressing, path and total.
                try {
                    docJsonObj.put("request_id", downloadData.getRequestId());
                    docJsonObj.put("status", downloadData.getStatus());
                    docJsonObj.put("progressing", downloadData.getProgressing());
                    docJsonObj.put("path", downloadData.getPath());
                    docJsonObj.put("total", downloadData.getTotal());

                    retJsonObj.put("doc", docJsonObj);
                } catch (JSONException e) {
                    Logger2.w(TAG, "onDocumentsDownloadingStatusUpdate=> error:" + e);
                }
                // The app is called even after a JSONException. Because "doc" is added last, a
                // failed field put leaves retJsonObj empty, so the app receives "{}".
                ZmSideCarApp app = ((SideCarState) state).getApp();
                app.onDocumentsDownloadingStatusUpdate(retJsonObj.toString());
            }
        } else if (msgType == ZmZappMsgType.UPDATE_HOST_COHOST_CHANGE.ordinal()) {
            ZappState state = mBaseModule.getState();
            // The payload must be a Boolean, which is unboxed for setHostCoHost. When the app has
            // no CTA logic, the value is dropped.
            if (state instanceof SideCarState && data instanceof Boolean) {
                ZmSideCarApp app = ((SideCarState) state).getApp();
                ZappCtaLogic logic = app.getLogic();
                if (logic != null) {
                    logic.setHostCoHost((Boolean) data);
                }
            }
        }
    }
}
