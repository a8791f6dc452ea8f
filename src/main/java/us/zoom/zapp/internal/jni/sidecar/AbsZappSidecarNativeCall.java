/*
 * Declares the calls that the sidecar wrapper and its implementation both supply: closing the
 * sidecar, reporting locale and action status, document status, download and open requests keyed
 * by app id, and pushed document, CTA, confirmation-dialog and speaker updates. The view-model
 * binding comes from the lifecycle interface.
 */
package us.zoom.zapp.internal.jni.sidecar;

import us.zoom.zapp.jni.common.IZappJNICallBackLifeCycle;

public abstract class AbsZappSidecarNativeCall implements IZappJNICallBackLifeCycle {
    abstract void sinkCloseSidecar(String reason);

    abstract String sinkGetCurrentLocale();

    abstract String sinkGetSidecarActionStatus();

    abstract String sinkGetDocumentsStatus(String appId, String js_req_id);

    abstract String sinkDownloadDocuments(String appId, String js_req_id);

    abstract String sinkOpenDocuments(String appId, String js_req_id);

    abstract void sinkUpdateDocumentsStatus(String appId, String js_resp);

    abstract void sinkUpdateDocumentsChange(String appId, String js_req);

    abstract void sinkUpdateCTAStatus(byte[] ctaData, String jsResp);

    abstract void sinkShowUserConfirmDialog(byte[] userConfirmInfo);

    abstract void sinkUpdateSpeakersChange(String appId, String jsData);

    abstract void sinkUpdateSpeakersStatus(String appId, String jsData);
}
