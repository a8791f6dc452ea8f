/*
 * Answers the native sidecar callbacks in one of two ways: by posting messages to a
 * ZappSidecarViewModel taken from a bound ViewModelProvider, or by building a JSON reply straight
 * away from the local documents folder. The document status, download and open callbacks each
 * parse a JSON request holding a "docs" array. They check that each name resolves inside the
 * folder from DocumentPathProvider and return a "docs" array with one entry per request entry. The
 * shared mVMP field is set by bindViewModelProvider and cleared by unbindViewModelProvider. While
 * it is null, view model messages are dropped and the document callbacks return "". CTA status and
 * confirm dialog payloads arrive as protobuf bytes and are parsed before they are handed on.
 */
package us.zoom.zapp.internal.jni.sidecar;

import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.module.api.IMainService;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ZappMessage;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.DocumentPathProvider;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.MediaScannerUtils;
import us.zoom.proguard.LocaleProvider;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ZappSidecarViewModel;
import us.zoom.zapp.protos.ZappProtos;

public class ZappSidecarNativeCallImpl extends AbsZappSidecarNativeCall {
    private static final String TAG = "ZappSidecarNativeCallImpl";
    /**
     * Null until bindViewModelProvider runs and again after unbindViewModelProvider, so each use
     * checks it first and the ZappSidecarViewModel is looked up through it on every call.
     */
    private ViewModelProvider mVMP;

    /**
     * Resolves both the folder and folder+name to canonical paths, which removes ".." and follows
     * symlinks, and accepts the name only if the result is the folder itself or lies below it. For
     * example, dir "/d/docs" with name "../x" resolves to "/d/x", which fails the check. An
     * IOException counts as outside.
     */
    private static boolean isPathInsideFolder(String dir, String name) {
        try {
            String base = new File(dir + File.separator).getCanonicalPath();
            String target = new File(dir + File.separator + name).getCanonicalPath();
            // The trailing separator stops a sibling such as "/d/docs2" from passing as a prefix
            // match of "/d/docs".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Maps the device locale's language to the code the sidecar expects: an empty language or any
     * language not listed gives "en", and "pt" gives "pt-pt".
     */
    private String getLanguageByLocaleLanguageId() {
        String locale_id = LocaleProvider.getLocale().getLanguage();
        if (StringUtil.isEmptyOrNull(locale_id)) {
            return "en";
        }
        locale_id = locale_id.trim().toLowerCase();
        switch (locale_id) {
            case "en": // English
                locale_id = "en";
                break;
            case "de": // German
                locale_id = "de";
                break;
            case "es": // Spanish
                locale_id = "es";
                break;
            case "fr": // French
                locale_id = "fr";
                break;
            case "it": // Italian
                locale_id = "it";
                break;
            case "ja": // Japanese
                locale_id = "ja";
                break;
            case "ko": // Korean
                locale_id = "ko";
                break;
            case "pt": // Portuguese
                locale_id = "pt-pt";
                break;
            case "ru": // Russian
                locale_id = "ru";
                break;
            case "tr": // Turkish
                locale_id = "tr";
                break;
            case "vi": // Vietnamese
                locale_id = "vi";
                break;
            case "zh": // Chinese
                // Only the country "cn", in any case, selects Simplified Chinese; any other
                // country, including an empty one, gives "zh-TW".
                String country_id = LocaleProvider.getLocale().getCountry().toLowerCase();
                if ("cn".equals(country_id)) {
                    locale_id = "zh-CN"; // Simplified Chinese (China)
                } else {
                    locale_id = "zh-TW"; // Traditional Chinese
                }
                break;
            case "pl": // Polish
                locale_id = "pl";
                break;
            default: // unsupported languages fall back to English
                locale_id = "en";
                break;
        }
        return locale_id;
    }

    @Override
    void sinkCloseSidecar(String guid) {
        // A null guid is only logged; it is still added as the single argument of the closeSidecar
        // message.
        if (guid == null) {
            Logger2.info(TAG, "sinkCloseSidecar=> reason is null");
        }

        if (null != mVMP) {
            ZappMessage<String> zappMsg = new ZappMessage<>();
            zappMsg.setAction("closeSidecar");
            zappMsg.add(guid);
            mVMP.get(ZappSidecarViewModel.class).postMessage(zappMsg);
        }
    }

    @Override
    String sinkGetCurrentLocale() {
        return getLanguageByLocaleLanguageId();
    }

    @Override
    String sinkGetSidecarActionStatus() {
        if (null != mVMP) {
            ZappMessage<String> zappMsg = new ZappMessage<>();
            zappMsg.setAction("getSidecarActionStatus");
            mVMP.get(ZappSidecarViewModel.class).postMessage(zappMsg);
        }
        return "none";
    }

    @Override
    String sinkGetDocumentsStatus(String appId, String js_req) {
        if (null == mVMP || StringUtil.isEmptyOrNull(js_req)) {
            return "";
        }
        String doc_dir = DocumentPathProvider.instance.getPath();
        if (StringUtil.isEmptyOrNull(doc_dir)) {
            return "";
        }

        try {
            JSONObject jsonObj = new JSONObject(js_req);
            JSONArray docs = jsonObj.getJSONArray("docs");
            JSONObject jsonRet = new JSONObject();
            JSONArray retArray = new JSONArray();
            for (int i = 0; i < docs.length(); i++) {
                JSONObject doc = docs.getJSONObject(i);
                String doc_name = doc.getString("name");
                // The joined path is written into the result for every doc, whatever status it
                // ends up with.
                String doc_path = doc_dir + File.separator + doc_name;

                JSONObject retObj = new JSONObject();
                retObj.put("id", doc.get("id"));
                retObj.put("path", doc_path);
                if (isPathInsideFolder(doc_dir, doc_name) && MediaScannerUtils.isFileExist(doc_path)) {
                    retObj.put("status", "downloaded");
                } else {
                    retObj.put("status", "none");
                }
                retArray.put(retObj);
            }
            jsonRet.put("docs", retArray);
            return jsonRet.toString();
        } catch (JSONException e) {
            Logger2.error(TAG, "sinkGetDocumentsStatus = > error:", e.toString());
        }
        return "";
    }

    @Override
    String sinkDownloadDocuments(String appId, String js_req) {
        if (null == mVMP || StringUtil.isEmptyOrNull(js_req)) {
            return "";
        }
        try {
            JSONObject jsonObj = new JSONObject(js_req);
            JSONArray docs = jsonObj.optJSONArray("docs");
            if (docs == null) {
                return "";
            }
            JSONObject jsonRet = new JSONObject();
            JSONArray retArray = new JSONArray();

            IZmMeetingService iZmMeetingService =
                    ServiceLocator.getInstance().getService(IZmMeetingService.class);
            String doc_dir = DocumentPathProvider.instance.getPath();
            if (StringUtil.isEmptyOrNull(doc_dir)) {
                return "";
            }
            File file = new File(doc_dir);
            // Check if the folder exists, create it if not
            if (!file.exists()) {
                file.mkdirs();
            }

            // One "zmk" value from the top level of the request is passed to every download in the
            // batch.
            String userZmk = jsonObj.optString("zmk");
            for (int i = 0; i < docs.length(); i++) {
                JSONObject doc = docs.getJSONObject(i);
                String id = doc.optString("id");
                String url = doc.optString("url");
                String doc_name = doc.optString("name");

                JSONObject retObj = new JSONObject();
                retObj.put("id", id);
                String requestId = "";
                // With no meeting service, or a name that escapes the folder, no download starts,
                // requestId stays "" and the entry gets reason "failed"; otherwise the service's
                // request id is returned for tracking.
                if (iZmMeetingService != null && isPathInsideFolder(doc_dir, doc_name)) {
                    requestId = iZmMeetingService.doDownloadDocumentByUrl(url, doc_dir, doc_name, userZmk);
                }
                retObj.put("request_id", requestId);
                if (StringUtil.isEmptyOrNull(requestId)) {
                    retObj.put("reason", "failed");
                } else {
                    retObj.put("reason", "");
                }

                retArray.put(retObj);
            }
            jsonRet.put("docs", retArray);
            return jsonRet.toString();
        } catch (JSONException e) {
            Logger2.error(TAG, "sinkGetDocumentsStatus = > error:", e.toString());
        }
        return "";
    }

    @Override
    String sinkOpenDocuments(String appId, String js_req) {
        if (null == mVMP || StringUtil.isEmptyOrNull(js_req)) {
            return "";
        }
        String doc_dir = DocumentPathProvider.instance.getPath();
        if (StringUtil.isEmptyOrNull(doc_dir)) {
            return "";
        }

        IMainService iMainService =
                ServiceLocator.getInstance().getService(IMainService.class);

        try {
            JSONObject jsonObj = new JSONObject(js_req);
            JSONArray docs = jsonObj.getJSONArray("docs");
            JSONObject jsonRet = new JSONObject();
            JSONArray retArray = new JSONArray();
            for (int i = 0; i < docs.length(); i++) {
                JSONObject doc = docs.getJSONObject(i);
                String doc_name = doc.getString("name");
                String doc_path = doc_dir + File.separator + doc_name;

                JSONObject retObj = new JSONObject();
                retObj.put("id", doc.get("id"));
                if (isPathInsideFolder(doc_dir, doc_name) && MediaScannerUtils.isFileExist(doc_path) && null != iMainService) {
                    retObj.put("reason", "");
                    // Previews start inside the loop, so if a later doc throws JSONException, the
                    // earlier previews have already opened even though the call returns "".
                    iMainService.execPreviewFile(doc_path);
                } else {
                    retObj.put("reason", "failed");
                }
                retArray.put(retObj);
            }
            jsonRet.put("docs", retArray);
            return jsonRet.toString();
        } catch (JSONException e) {
            Logger2.error(TAG, "sinkGetDocumentsStatus = > error:", e.toString());
        }
        return "";
    }

    @Override
    void sinkUpdateDocumentsStatus(String appId, String js_resp) {
        if (null != mVMP) {
            ZappMessage<String> zappMsg = new ZappMessage<>();
            zappMsg.add(js_resp);
            zappMsg.setAction("updateDocumentsStatus");
            mVMP.get(ZappSidecarViewModel.class).postMessage(zappMsg);
        }
    }

    @Override
    void sinkUpdateDocumentsChange(String appId, String js_req) {
        if (null != mVMP) {
            ZappMessage<String> zappMsg = new ZappMessage<>();
            zappMsg.add(js_req);
            zappMsg.setAction("updateDocumentsChange");
            mVMP.get(ZappSidecarViewModel.class).postMessage(zappMsg);
        }
    }

    @Override
    void sinkUpdateCTAStatus(byte[] ctaData, String jsResp) {
        if (ctaData == null) {
            Logger2.info(TAG, "sinkUpdateCTAStatus=> data is null");
            return;
        }
        try {
            // Parsing runs before the mVMP check, so when nothing is bound the work is done and
            // then discarded.
            ZappProtos.CTAStatusList ctaList = ZappProtos.CTAStatusList.parseFrom(ctaData);
            ZappMessage<ZappProtos.CTAStatusList> zappCtaList = new ZappMessage<>();
            zappCtaList.add(ctaList);
            zappCtaList.setAction(jsResp);
            if (null != mVMP) {
                mVMP.get(ZappSidecarViewModel.class).updateCTAStatus(zappCtaList);
            }
        } catch (InvalidProtocolBufferException e) {
            Logger2.info(TAG, StringBuilderFactory.create("sinkUpdateCTAStatus=> error:").append(e.getMessage()).toString());
        }

    }

    @Override
    void sinkShowUserConfirmDialog(byte[] userConfirmInfo) {
        if (userConfirmInfo == null) {
            Logger2.info(TAG, "sinkShowUserConfirmDialog=> data is null");
            return;
        }
        try {
            ZappProtos.ZappSidecarConfirmInfo userConfirm = ZappProtos.ZappSidecarConfirmInfo.parseFrom(userConfirmInfo);
            if (null != mVMP) {
                mVMP.get(ZappSidecarViewModel.class).showUserConfirmDialog(userConfirm);
            }
        } catch (InvalidProtocolBufferException e) {
            Logger2.info(TAG, StringBuilderFactory.create("sinkShowUserConfirmDialog=> error:").append(e.getMessage()).toString());
        }
    }

    /**
     * Shared by both speaker callbacks: wraps one string argument in a message whose action is
     * funcName, and drops it when no provider is bound.
     */
    private void doFuncWithOneParam(String param, String funcName) {
        if (null != mVMP) {
            ZappMessage<String> zappMsg = new ZappMessage<>();
            zappMsg.add(param);
            zappMsg.setAction(funcName);
            mVMP.get(ZappSidecarViewModel.class).postMessage(zappMsg);
        }
    }

    @Override
    void sinkUpdateSpeakersChange(String appId, String dataInfo) {
        // appId is not forwarded; only the data string reaches the view model.
        doFuncWithOneParam(dataInfo, "updateSpeaker");
    }

    @Override
    void sinkUpdateSpeakersStatus(String appId, String dataInfo) {
        doFuncWithOneParam(dataInfo, "showSpeaker");
    }

    @Override
    public void bindViewModelProvider(ViewModelProvider vmp) {
        mVMP = vmp;
    }
    @Override
    public void unbindViewModelProvider() {
        mVMP = null;
    }
}
