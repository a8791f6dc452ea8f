package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.dataflow.MMFragmentModule;
import us.zoom.zmsg.dataflow.MMViewOwner;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * The base of the context menu handlers of the message screens: the menu of a message is made of the items the
 * screen gives, and a picked item is done through the screen's menu support.
 */
public abstract class BaseContextMenuHandler extends ContextMenuHandlerBase implements MMFragmentModule {

    @NonNull
    protected final MessageContext msgContext;
    @Nullable
    private final ChatMenuSupport chatMenuSupport;
    @Nullable
    protected ContextMenuBuilderFactory.ContextMenuDialog menuDialog;
    @Nullable
    private Fragment hostFragment;

    public BaseContextMenuHandler(@NonNull MessageContext msgContext, @Nullable ChatMenuSupport chatMenuSupport) {
        this.msgContext = msgContext;
        this.chatMenuSupport = chatMenuSupport;
    }

    @Override
    public void attach(@NonNull Fragment fragment, @NonNull MMViewOwner viewOwner) {
        hostFragment = fragment;
    }

    /** The items of the menu of the message, null if it has none. */
    @Nullable
    public abstract ArrayList<MenuItem> createMenuItems(@NonNull FragmentActivity activity,
                                                        @Nullable MMMessageItem mmMessageItem);

    @NonNull
    public MessengerInstance getMessengerInst() {
        return msgContext.getMessengerInst();
    }

    @Nullable
    public ZMActivity getZMActivity() {
        FragmentActivity activity = hostFragment == null ? null : hostFragment.getActivity();
        return activity instanceof ZMActivity ? (ZMActivity) activity : null;
    }

    /** The menus of the screen: the ones given, else those the screen has set up since. */
    @Nullable
    public ChatMenuSupport getMenuSupport() {
        return chatMenuSupport != null ? chatMenuSupport : msgContext.getMenuConfig();
    }

    /** Does the picked item on the message. */
    public void onMenuItemClick(@NonNull MenuItem item, @NonNull MMMessageItem msgItem) {
        ChatMenuSupport menuSupport = getMenuSupport();
        if (menuSupport != null && hostFragment != null) {
            menuSupport.perform(hostFragment, item.getAction(), msgItem);
        }
    }

    public void dismissMenu() {
        if (menuDialog != null) {
            menuDialog.dismissAllowingStateLoss();
            menuDialog = null;
        }
    }

    @Override
    public void clearHandler() {
        dismissMenu();
        hostFragment = null;
    }
}
