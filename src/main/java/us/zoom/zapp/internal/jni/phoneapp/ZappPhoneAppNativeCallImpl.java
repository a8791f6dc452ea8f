/*
 * Carries out the phone-app calls against the PBX service found through ServiceLocator and against
 * Android system services. Each PTT method looks up IPBXService afresh and, when none is
 * registered, returns false, reports an empty channel id, or does nothing. The close-modal sink
 * reaches ZappPhoneAppViewModel only while a ViewModelProvider is bound through
 * bindViewModelProvider.
 */
package us.zoom.zapp.internal.jni.phoneapp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.module.api.pbx.IPBXService;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ZappPhoneMessage;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.StringFormatUtil2;
import us.zoom.proguard.ZappPhoneAppViewModel;
import us.zoom.videomeetings.R;
import us.zoom.zapp.protos.ZappProtos;

public class ZappPhoneAppNativeCallImpl extends AbsZappPhoneAppNativeCall {
    private static final String TAG = "ZappPhoneAppNativeCallImpl";

    /**
     * Set by bindViewModelProvider and cleared by unbindViewModelProvider; while null,
     * sinkCloseModal drops its message.
     */
    private ViewModelProvider mVMP;

    @Override
    boolean PttConnectChannel(String js_req_id, String channelId) {
        Logger2.info(TAG, "PttConnectChannel");
        // The service is looked up per call rather than cached, so a service registered later is
        // picked up on the next request.
        IPBXService pbxService = ServiceLocator.getInstance().getService(IPBXService.class);
        if (pbxService != null) {
            return pbxService.startPttChannel(js_req_id, channelId);
        } else {
            return false;
        }
    }

    @Override
    boolean PttDisconnectChannel(String js_req_id, String channelId) {
        Logger2.info(TAG, "PttDisconnectChannel");
        IPBXService pbxService = ServiceLocator.getInstance().getService(IPBXService.class);
        if (pbxService != null) {
            return pbxService.stopPttChannel(js_req_id, channelId);
        } else {
            return false;
        }
    }

    @Override
    byte[] PttGetActiveChannel() {
        // Serializes a JsPttGetConnectedChannelProto with the active channel id; any exception
        // while building is logged and turns into a null return instead of propagating.
        try {
            Logger2.info(TAG, "PttGetActiveChannel");
            ZappProtos.JsPttGetConnectedChannelProto.Builder builder = ZappProtos.JsPttGetConnectedChannelProto.newBuilder();
            IPBXService pbxService = ServiceLocator.getInstance().getService(IPBXService.class);
            // An absent PBX service still yields a valid proto, just with an empty channel id.
            builder.setChannelId(pbxService != null ? pbxService.getActiveChannel() : "");
            return builder.build().toByteArray();
        } catch (Exception e) {
            Logger2.info(TAG, StringFormatUtil2.concat("PttGetActiveChannel, Exception e:", e));
        }
        return null;
    }

    @Override
    void PttOpenChannel(String js_req_id, String channelId) {
        Logger2.info(TAG, "PttConnectChannel");
        IPBXService pbxService = ServiceLocator.getInstance().getService(IPBXService.class);
        if (pbxService != null) {
            pbxService.openChannel(js_req_id, channelId);
        }
    }

    @Override
    void sinkCopyText(String text) {
        // Expects JSON with a "text" field, e.g. {"text":"abc"} puts abc on the clipboard and
        // shows the copied toast; empty input, a missing or empty field, or no app context copies
        // nothing, and malformed JSON is only logged.
        if (StringUtil.isEmptyOrNull(text)) {
            return;
        }
        try {
            String clipText = new JSONObject(text).optString("text");
            if (StringUtil.isEmptyOrNull(clipText)) {
                return;
            }
            Context context = ZmBaseApplication.getAppContext();
            if (context != null) {
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText( "zmWriteTextToClipboard", clipText);
                clipboard.setPrimaryClip(clip);

                ToastUtils.show(R.string.zm_lbl_copy_to_clipboard);
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "WriteTextToClipboard failed");
        }
    }

    @Override
    void sinkCloseModal() {
        Logger2.debug(TAG, "java sinkCloseModal called");
        if (null != mVMP) {
            ZappPhoneMessage<String> zappMsg = new ZappPhoneMessage<>();
            zappMsg.add("closeModal");
            // ViewModelProvider.get returns the provider's existing ZappPhoneAppViewModel or
            // creates one, then the message carrying the single string "closeModal" is posted to
            // it.
            mVMP.get(ZappPhoneAppViewModel.class).postMessage(zappMsg);
        }
    }

    @Override
    public void bindViewModelProvider(ViewModelProvider vmp) {
        Logger2.debug(TAG, "java bindViewModelProvider called");
        mVMP = vmp;
    }

    @Override
    public void unbindViewModelProvider() {
        Logger2.debug(TAG, "java unbindViewModelProvider called");
        mVMP = null;
    }
}
