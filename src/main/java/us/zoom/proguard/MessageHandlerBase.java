package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.dataflow.MMFragmentModule;
import us.zoom.zmsg.dataflow.MMViewOwner;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * The base of the handlers of a message screen's messages: they work through the screen (its messenger, its
 * navigation, its message list) and on the fragment they are attached to.
 */
public abstract class MessageHandlerBase implements MMFragmentModule {

    @NonNull
    protected final MessageContext context;
    @Nullable
    protected Fragment hostFragment;

    public MessageHandlerBase(@NonNull MessageContext context) {
        this.context = context;
    }

    @Override
    public final void attach(@NonNull Fragment fragment, @NonNull MMViewOwner viewOwner) {
        bindFragment(fragment, viewOwner);
    }

    protected void bindFragment(@NonNull Fragment fragment, @NonNull MMViewOwner target) {
        hostFragment = fragment;
    }

    @NonNull
    public MessengerInstance getMessengerInst() {
        return context.getMessengerInst();
    }

    @NonNull
    public NavContext getNavContext() {
        return context.getNavContext();
    }

    @Nullable
    public ZMActivity getHostActivity() {
        FragmentActivity activity = hostFragment == null ? null : hostFragment.getActivity();
        return activity instanceof ZMActivity ? (ZMActivity) activity : null;
    }

    @Nullable
    public FragmentManager getHostFragmentManager() {
        return hostFragment == null || !hostFragment.isAdded() ? null : hostFragment.getParentFragmentManager();
    }

    @Nullable
    public String getCurrentSessionId() {
        return context.getCurrentSessionId();
    }

    /** Shows the item again after it changed. */
    public void refreshMessageItem(@NonNull MMMessageItem item) {
        context.updateMessageItem(item, false);
    }

    /**
     * The user tapped a file message: a downloaded file opens; one not downloaded yet starts downloading (its row
     * shows the download, and it opens with the next tap). openWith: let the user pick the app that opens it.
     */
    protected void handleFileMessageClick(@NonNull MMMessageItem item, boolean openWith) {
        if (item.isFileDownloaded && MediaScannerUtils.isFileExist(item.localFilePath)) {
            getNavContext().getFileNavigator().openFile(getHostActivity(), item);
            return;
        }
        if (item.isDownloading) {
            return;
        }
        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(item.sessionId);
        if (session != null && session.downloadFileForMessage(item.messageId, 0)) {
            item.isDownloading = true;
            refreshMessageItem(item);
        }
    }

    /** The messages the handler works on, null if it has none. */
    @Nullable
    public List<MMMessageItem> getMessageList() {
        return null;
    }

    /** The message could not be decrypted with the customer managed key: its row shows the core's error. */
    public void handleCmkErrorMessage(@Nullable ZoomMessage message) {
        List<MMMessageItem> items = getMessageList();
        if (message == null || items == null) {
            return;
        }
        for (MMMessageItem item : items) {
            if (StringUtil.isSameString(item.messageId, message.getMessageID())) {
                item.cmkErrorCode = message.getMessageCMKErrorCode();
                refreshMessageItem(item);
            }
        }
    }
}
