/*
 * Handles the chat-app sink calls by routing each one either to a chat service or to a
 * ZappChatAppViewModel. The service is looked up on every call: the meeting chat service when
 * built for the conference process, otherwise the IM chat service. When that lookup gives null,
 * the call does nothing or returns null. View-model work needs a ViewModelProvider set by
 * bindViewModelProvider and cleared by unbindViewModelProvider. While none is bound, closing the
 * modal is skipped, composing uses a false flag and context lookups fall back to the service.
 * Copying text parses a JSON object and writes its text field to the system clipboard.
 */
package us.zoom.zapp.internal.jni.chatapp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.module.api.chat.ICommonChatService;
import us.zoom.module.api.chat.IIMChatService;
import us.zoom.module.api.chat.IMeetingChatService;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.EventData;
import us.zoom.proguard.ZappChatAppViewModel;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ToastUtils;
import us.zoom.videomeetings.R;

public class ZappChatAppNativeCallImpl extends AbsZappChatAppNativeCall {
    private static final String TAG = "ZappChatAppNativeCallImpl";

    /**
     * The only link to view models; null means no provider is bound.
     */
    private ViewModelProvider mVMP;

    /**
     * Fixed at construction and decides which chat service getService asks for.
     */
    private boolean isConf;

    public ZappChatAppNativeCallImpl(boolean isConf) {
        this.isConf = isConf;
    }

    /**
     * Not cached, so each call gets whatever the ServiceLocator returns at that moment; isConf
     * true picks IMeetingChatService, false picks IIMChatService.
     */
    private ICommonChatService getService() {
        return isConf ? ServiceLocator.getInstance().getService(IMeetingChatService.class) : ServiceLocator.getInstance().getService(IIMChatService.class);
    }

    @Override
    public void bindViewModelProvider(ViewModelProvider viewModelProvider) {
        Logger2.debug(TAG, "java bindViewModelProvider called");
        // Replaces any earlier provider, since only one is held.
        this.mVMP = viewModelProvider;

    }

    @Override
    void sinkAppendCardToComposeV2(byte[] cardData) {
        Logger2.debug(TAG, "java sinkAppendCardToComposeV2 called");

        ICommonChatService commonChatService = getService();
        if (commonChatService != null) {
            commonChatService.appendCardToComposeV2(cardData);
        }
    }

    @Override
    void sinkCloseModal() {
        Logger2.debug(TAG, "java sinkCloseModal called");
        if (this.mVMP != null) {
            EventData<String> closeEvent = new EventData<>();
            closeEvent.setData("closeModal");
            // The view model comes from the bound provider's store, so the close event reaches
            // observers of that same ZappChatAppViewModel instance.
            this.mVMP.get(ZappChatAppViewModel.class).sendEvent(closeEvent);
        }
    }

    @Override
    void sinkComposeText(String text) {
        Logger2.debug(TAG, "java composeText called");

        // Stays false when no provider is bound or the flag holds no value yet; the text is still
        // passed to the service in those cases.
        boolean isComposeText = false;
        if (this.mVMP != null) {
            ZappChatAppViewModel chatAppViewModel = this.mVMP.get(ZappChatAppViewModel.class);
            if (chatAppViewModel.getComposeTextFlag().getValue() != null) {
                // The null check above matters because unboxing a null Boolean into the primitive
                // would throw.
                isComposeText = (Boolean) chatAppViewModel.getComposeTextFlag().getValue();
            }
        }
        ICommonChatService commonChatService = getService();
        if (commonChatService != null) {
            commonChatService.composeText(isComposeText, text);
        }
    }

    @Override
    void sinkCopyText(String json) {
        // Null or empty input returns before parsing; input that is not a JSON object throws
        // JSONException, which is logged and swallowed below.
        if (StringUtil.isEmptyOrNull(json)) {
            return;
        }
        // {"text":"..."}
        try {
            JSONObject jsonObject = new JSONObject(json);
            String text = jsonObject.optString("text");
            // optString gives an empty string for a missing key, so an object without a text field
            // also ends here without touching the clipboard.
            if (StringUtil.isEmptyOrNull(text)) {
                return;
            }
            // Without an application context there is no clipboard service to reach, so the copy
            // is dropped.
            Context context = ZmBaseApplication.getAppContext();
            if (context == null) {
                return;
            }
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The label only describes the clip; the toast is shown only after the clip has been
            // set.
            ClipData clip = ClipData.newPlainText("zmWriteTextToClipboard", text);
            clipboard.setPrimaryClip(clip);
            ToastUtils.show(R.string.zm_lbl_copy_to_clipboard);
        } catch (JSONException jsonException) {
            Logger2.error(TAG, "WriteTextToClipboard failed");

        }
    }

    @Override
    String sinkGetChatAppContext(String sessionId, String messageId, String threadId) {
        Logger2.debug(TAG, "java sinkGetChatAppContext called");

        // Without a message id the context comes from the view model
        if (TextUtils.isEmpty(messageId) && this.mVMP != null) {
            ZappChatAppViewModel chatAppViewModel = this.mVMP.get(ZappChatAppViewModel.class);
            // Returns whatever the LiveData holds, which is null if nothing has been posted yet.
            return (String) chatAppViewModel.getChatAppContext().getValue();
        }
        // Also reached when messageId is empty but no provider is bound; the service then receives
        // the empty id.
        ICommonChatService commonChatService = getService();
        if (commonChatService != null) {
            return commonChatService.getChatContext(sessionId, messageId, threadId);
        }
        // Null when no service is available, the same as an empty result from the service side.
        return null;
    }

    @Override
    String sinkGetChatMessage(String sessionId, String messageId, String threadId) {
        Logger2.debug(TAG, "java sinkGetChatMessage called");

        ICommonChatService commonChatService = getService();
        if (commonChatService != null) {
            return commonChatService.getChatMessage(sessionId, messageId);
        }

        return null;
    }

    @Override
    String sinkGetChatMessageType(String sessionId, String messageId, String threadId) {
        Logger2.debug(TAG, "java sinkGetChatMessageType called");

        ICommonChatService commonChatService = getService();
        if (commonChatService != null) {
            return commonChatService.getChatMessageType(sessionId, messageId);
        }
        return null;
    }


    @Override
    public void unbindViewModelProvider() {
        Logger2.debug(TAG, "java unbindViewModelProvider called");

        // From here on every view-model path is skipped until the next bind.
        this.mVMP = null;
    }
}
