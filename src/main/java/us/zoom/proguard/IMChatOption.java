package us.zoom.proguard;

import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The features of team chat that its screens switch on and off, as the team chat core has them.
 */
public class IMChatOption implements ChatOption {

    private static final IMChatOption INSTANCE = new IMChatOption();

    private IMChatOption() {
    }

    public static IMChatOption getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isMyNotesEnabled() {
        ZoomMessenger messenger = ZmMessengerHolder.getZoomMessenger();
        return messenger != null && messenger.isEnableMyNotes();
    }
}
