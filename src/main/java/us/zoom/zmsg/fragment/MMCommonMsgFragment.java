package us.zoom.zmsg.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;

import us.zoom.proguard.ChatMenuSupport;
import us.zoom.proguard.ClickMessageHandler;
import us.zoom.proguard.ContextMenuHandlerBase;
import us.zoom.proguard.ContextMenuListener;
import us.zoom.proguard.DeepLinkParams;
import us.zoom.proguard.Event;
import us.zoom.proguard.LinkOpenHelper;
import us.zoom.proguard.MenuHost;
import us.zoom.proguard.MessageActionData;
import us.zoom.proguard.MessageContext;
import us.zoom.proguard.MessageFileDownloadListener;
import us.zoom.proguard.MessageHandler;
import us.zoom.proguard.MessageItemActionHandler;
import us.zoom.proguard.MessageItemData;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.TemplateData;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.zmsg.dataflow.MMFragmentModule;
import us.zoom.zmsg.dataflow.MMViewOwner;
import us.zoom.zmsg.deeplink.DeepLinkViewModel;
import us.zoom.zmsg.deeplink.DeepLinkViewModelHelper;
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.view.mm.MMMessageItem;
import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

/**
 * The base of the screens that show chat messages: it makes the screen's handlers (clicks, row actions, context
 * menus, the session's messages), attaches them to the screen's view, and hands each action done on a message to
 * the handler that takes it.
 */
public abstract class MMCommonMsgFragment extends ZMFragment implements MessageContext, AbsMessageView.Callback {

    /** The menus of the screen's messages, set up by {@link #initMenuConfig()}. */
    @Nullable
    protected ChatMenuSupport menuConfig;

    /** Hands the actions done on the screen's messages to the handlers that take them. */
    @NonNull
    protected final ActionDispatcher messageActionHandler = new ActionDispatcher();

    @Nullable
    private MenuHost menuHost;
    @Nullable
    private ClickMessageHandler clickHandler;
    @Nullable
    private ContextMenuHandlerBase contextMenuHandler;
    @Nullable
    private MessageHandler messageHandler;
    @Nullable
    private MessageItemActionHandler itemActionHandler;
    @Nullable
    private DeepLinkViewModel deepLinkViewModel;

    /** Hands the ends of the file downloads of the screen's messages to the click handler. */
    private final SimpleZoomMessengerUIListener downloadListener = new SimpleZoomMessengerUIListener() {
        @Override
        public void Indicate_FileDownloaded(String sessionId, String messageId, String fileWebId, long fileIndex,
                                            int result) {
            if (clickHandler instanceof MessageFileDownloadListener) {
                ((MessageFileDownloadListener) clickHandler).onFileDownloadResult(
                        findMessageItem(sessionId, messageId), sessionId, messageId, fileIndex, result);
            }
        }
    };

    @NonNull
    @Override
    public abstract MessengerInstance getMessengerInst();

    @NonNull
    @Override
    public abstract NavContext getNavContext();

    @NonNull
    public String getLogTag() {
        return getClass().getSimpleName();
    }

    @Nullable
    @Override
    public ChatMenuSupport getMenuConfig() {
        return menuConfig;
    }

    /** Sets up {@link #menuConfig}. */
    protected void initMenuConfig() {
    }

    /** Which of the menu actions the context menus show. */
    @NonNull
    public MenuHost getMenuHost() {
        if (menuHost == null) {
            menuHost = new MenuHost(this);
        }
        return menuHost;
    }

    @NonNull
    protected abstract ClickMessageHandler createClickHandler();

    @NonNull
    protected abstract ContextMenuHandlerBase createContextMenuHandler();

    @NonNull
    protected abstract MessageHandler createMessageHandler();

    @NonNull
    protected abstract MessageItemActionHandler createItemActionHandler();

    /** The row of the message, null if the screen does not show it. */
    @Nullable
    public abstract MMMessageItem createMessageItem(@NonNull ZoomMessage message);

    @Nullable
    public abstract MMMessageItem findMessageItem(@Nullable String sessionId, @Nullable String msgId);

    public abstract void removeMessageItem(@NonNull MMMessageItem item);

    /** A bot's card in a message raised an event (a button pressed, a field changed). */
    public abstract void onTemplateEvent(@NonNull Event<TemplateData> event);

    /** Shows again what changed on the whole screen. */
    public abstract void refreshUI();

    /** Closes the screen. */
    public abstract void dismiss();

    /** The user picked a reaction for the message being acted on. */
    public abstract void onReactionSelected(int reactionLabel);

    /** Shows the actions on the preview of a link of the session. */
    public abstract void showLinkActionSheet(@NonNull String sessionId, @NonNull String linkId);

    /** Opens the chat links of the screen's messages. */
    @NonNull
    public DeepLinkViewModel getLinkHandler() {
        if (deepLinkViewModel == null) {
            deepLinkViewModel = DeepLinkViewModelHelper.obtainViewModel(this,
                    new DeepLinkParams(getCurrentSessionId()), getMessengerInst());
        }
        return deepLinkViewModel;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clickHandler = createClickHandler();
        contextMenuHandler = createContextMenuHandler();
        messageHandler = createMessageHandler();
        itemActionHandler = createItemActionHandler();
        MMViewOwner viewOwner = new MMViewOwner(getViewLifecycleOwner(), view);
        for (Object handler : new Object[]{clickHandler, contextMenuHandler, messageHandler}) {
            if (handler instanceof MMFragmentModule) {
                ((MMFragmentModule) handler).attach(this, viewOwner);
            }
        }
        messageHandler.onSessionChanged(getCurrentSessionId());
        getMessengerInst().getMessengerUIListenerMgr().addListener(downloadListener);
        DeepLinkViewModelHelper.setupDeepLinkViewModel(requireContext(), getLinkHandler(), getViewLifecycleOwner(),
                getParentFragmentManager(), this, getMessengerInst(), (url, title) -> {
                    LinkOpenHelper.openUrl(getContext(), url);
                    return Unit.INSTANCE;
                }, () -> {
                    dismiss();
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onDestroyView() {
        getMessengerInst().getMessengerUIListenerMgr().removeListener(downloadListener);
        DeepLinkViewModelHelper.release(deepLinkViewModel, getViewLifecycleOwner());
        if (clickHandler != null) {
            clickHandler.stopPlayback();
        }
        if (contextMenuHandler != null) {
            contextMenuHandler.clearHandler();
        }
        super.onDestroyView();
    }

    /** The screen's messages start loading. */
    public void onDataStart() {
        onPrepareLoad();
    }

    /** Called before the screen's messages load. */
    protected void onPrepareLoad() {
    }

    /** Called when a load of the screen's messages ended; isLoadingFinish: nothing more is to come. */
    protected void onLoadFinished(boolean isLoadingFinish) {
    }

    /** The name of the class of the screen's list settings, null for none. */
    @Nullable
    protected String getConfigClassName() {
        return null;
    }

    /** What the usage tracking records of the screen, null for nothing. */
    @Nullable
    protected us.zoom.proguard.TrackConfig getTrackConfig() {
        return null;
    }

    /** The features of the chat of the screen, null for the defaults. */
    @Nullable
    protected us.zoom.proguard.ChatOption getChatOption() {
        return null;
    }

    /** The screen's handler of that type, null if it has none. */
    @Nullable
    protected Object findHandler(@NonNull Class<?> type) {
        for (Object handler : new Object[]{clickHandler, contextMenuHandler, messageHandler, itemActionHandler}) {
            if (type.isInstance(handler)) {
                return handler;
            }
        }
        return null;
    }

    /** Whether the screen shows the message as starred. */
    public boolean isStarredItem(@NonNull MMMessageItem msg) {
        return msg.isStarred;
    }

    @Nullable
    protected DeepLinkViewModel getDeepLinkViewModel() {
        return deepLinkViewModel;
    }

    /** Hands the action on a message to the handler that takes it; true if one did. */
    public boolean handleMessageAction(@Nullable MessageItemAction action, @NonNull MessageActionData data) {
        return messageActionHandler.handle(action, data);
    }

    /** Hands each action done on a message to the first of the screen's handlers that takes it. */
    public class ActionDispatcher {
        public boolean handle(@Nullable MessageItemAction action, @NonNull MessageActionData data) {
            if (action == null || !(data instanceof MessageItemData)) {
                return false;
            }
            MessageItemData itemData = (MessageItemData) data;
            if (itemActionHandler != null && itemActionHandler.getSupportedActions().contains(action)) {
                return itemActionHandler.handle(MMCommonMsgFragment.this, MMCommonMsgFragment.this, action, itemData);
            }
            if (clickHandler != null && clickHandler.getSupportedActions().contains(action)) {
                return clickHandler.onMessageItemAction(MMCommonMsgFragment.this, null, action, itemData);
            }
            if (action == MessageItemAction.MessageItemClickMoreOptions
                    && contextMenuHandler instanceof ContextMenuListener) {
                return ((ContextMenuListener) contextMenuHandler).onShowContextMenu(itemData.getMessageItem());
            }
            return false;
        }
    }
}
