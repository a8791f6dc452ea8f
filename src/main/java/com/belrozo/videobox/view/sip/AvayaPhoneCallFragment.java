/*
 * Call-history page offered when Avaya is enabled, plus a service that maps the exportable
 * AVAYA_PHONE_CALL page to a fixed route. The listener joins the Avaya web-service listener hub in
 * initListeners and leaves it in releaseListeners. Any history update or deletion calls
 * refreshCallHistory.
 */
package com.belrozo.videobox.view.sip;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.IAvayaWebServiceListenerUI;

import java.util.List;
import java.util.Map;

import us.zoom.bridge.core.interfaces.service.PathReplaceInterceptorRegisterService;
import us.zoom.module.api.navigation.ExportablePageEnum;
import us.zoom.proguard.BasePhoneCallFragment;
import us.zoom.proguard.PathReplaceInterceptor;

public class AvayaPhoneCallFragment extends BasePhoneCallFragment {

    public static class AvayaPhoneCallPathReplaceService implements PathReplaceInterceptorRegisterService{

        @Override
        public void registerPathReplaceInterceptor(Map<String, PathReplaceInterceptor> pathReplaceMap) {
            // The interceptor watches every path under this key, since watch always returns true,
            // and replaces each one with the same fixed route.
            pathReplaceMap.put(ExportablePageEnum.AVAYA_PHONE_CALL.getUiVal(), new PathReplaceInterceptor() {
                @Override
                public boolean watch(String path) {
                    return true;
                }

                @Override
                public String replace(String path) {
                    return "/videobox/fragment/avayaPhoneCall";
                }
            });
        }
    }

    private IAvayaWebServiceListenerUI.IAvayaWebServiceListener listener = new IAvayaWebServiceListenerUI.IAvayaWebServiceListener() {
        @Override
        public void onCallHistoryUpdated() {
            refreshCallHistory();
        }

        // Result codes and deleted ids are ignored; the whole history is reloaded.
        @Override
        public void onDeletedCallHistory(int result, List<String> deleteIds) {
            refreshCallHistory();
        }

        @Override
        public void onDeletedAllCallHistory(int result) {
            refreshCallHistory();
        }
    };

    @Override
    public boolean isAvailable() {
        return CmmSIPCallManager.getInstance().isAvayaEnabled();
    }

    @Override
    public void initListeners() {
        // Added before the parent's listeners and removed the same way in releaseListeners, so
        // registration and removal stay paired.
        IAvayaWebServiceListenerUI.getInstance().addListener(listener);
        super.initListeners();
    }

    @Override
    public void releaseListeners() {
        IAvayaWebServiceListenerUI.getInstance().removeListener(listener);
        super.releaseListeners();
    }
}
