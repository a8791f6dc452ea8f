/*
 * Holds the listeners for the chat core's events about bot messages and link previews. Each
 * ZoomMessageTemplateUI object has its own list rather than sharing one instance. Screens
 * implement IZoomMessageTemplateUIListener, or extend SimpleZoomMessageTemplateUIListener to
 * override only some events, and register with addListener. The events fall into three kinds. A
 * bot or link-preview message was edited or revoked. A form element of a message, such as check
 * boxes, a date or time picker, radio buttons or a text area, got its command response. Or a
 * select command got its response.
 */
package us.zoom.zmsg.ptapp.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import us.zoom.proguard.ListenerList;
import us.zoom.proguard.UiListener;

/**
 * The sink of the chat core's events about the messages of bots (template cards) and link previews: the core
 * raises them here and they go to every listener.
 */
public class ZoomMessageTemplateUI {

    /**
     * Every argument except the booleans is annotated nullable, so each implementation must handle
     * null ids and values.
     */
    public interface IZoomMessageTemplateUIListener extends UiListener {
        void Notify_EditRobotMessage(@Nullable String sessionId, @Nullable String msgId);

        /**
         * Besides the session and message ids, this event carries jidDo and emId, and the
         * annotations allow any of them to be null.
         */
        void Notify_RevokeRobotMessage(@Nullable String sessionId, @Nullable String msgId, @Nullable String jidDo,
                                       @Nullable String emId);

        /**
         * The five command-response events share one shape: the session and message, the element
         * of the message that was used, its value, and success as the outcome.
         */
        void notifyCheckBoxsCommandResponse(@Nullable String sessionId, @Nullable String msgId,
                                            @Nullable String elementId, @Nullable String value, boolean success);

        void notifyDatepickerCommandResponse(@Nullable String sessionId, @Nullable String msgId,
                                             @Nullable String elementId, @Nullable String value, boolean success);

        void notifyRadioButtonCommandResponse(@Nullable String sessionId, @Nullable String msgId,
                                              @Nullable String elementId, @Nullable String value, boolean success);

        void notifyTextAreaCommandResponse(@Nullable String sessionId, @Nullable String msgId,
                                           @Nullable String elementId, @Nullable String value, boolean success);

        void notifyTimepickerCommandResponse(@Nullable String sessionId, @Nullable String msgId,
                                             @Nullable String elementId, @Nullable String value, boolean success);

        /**
         * The link-preview counterparts of the robot edit and revoke events, identified by
         * linkMsgId within the session.
         */
        void notify_EditLinkUnfuringMessage(@Nullable String sessionId, @Nullable String linkMsgId);

        void notify_RevokeLinkUnfuringMessage(@Nullable String sessionId, @Nullable String linkMsgId);

        /**
         * Unlike the other responses, success comes first, and the details travel in one
         * SelectParam, which is annotated nullable.
         */
        void Notify_SelectCommandResponse(boolean success, @Nullable IMProtos.SelectParam param);
    }

    /** A listener that does nothing; override the events to follow. */
    public static class SimpleZoomMessageTemplateUIListener implements IZoomMessageTemplateUIListener {
        /**
         * Empty, like every event in this class, so an override need not call super.
         */
        @Override
        public void Notify_EditRobotMessage(@Nullable String sessionId, @Nullable String msgId) {
        }

        @Override
        public void Notify_RevokeRobotMessage(@Nullable String sessionId, @Nullable String msgId,
                                              @Nullable String jidDo, @Nullable String emId) {
        }

        @Override
        public void notifyCheckBoxsCommandResponse(@Nullable String sessionId, @Nullable String msgId,
                                                   @Nullable String elementId, @Nullable String value,
                                                   boolean success) {
        }

        @Override
        public void notifyDatepickerCommandResponse(@Nullable String sessionId, @Nullable String msgId,
                                                    @Nullable String elementId, @Nullable String value,
                                                    boolean success) {
        }

        @Override
        public void notifyRadioButtonCommandResponse(@Nullable String sessionId, @Nullable String msgId,
                                                     @Nullable String elementId, @Nullable String value,
                                                     boolean success) {
        }

        @Override
        public void notifyTextAreaCommandResponse(@Nullable String sessionId, @Nullable String msgId,
                                                  @Nullable String elementId, @Nullable String value,
                                                  boolean success) {
        }

        @Override
        public void notifyTimepickerCommandResponse(@Nullable String sessionId, @Nullable String msgId,
                                                    @Nullable String elementId, @Nullable String value,
                                                    boolean success) {
        }

        @Override
        public void notify_EditLinkUnfuringMessage(@Nullable String sessionId, @Nullable String linkMsgId) {
        }

        @Override
        public void notify_RevokeLinkUnfuringMessage(@Nullable String sessionId, @Nullable String linkMsgId) {
        }

        @Override
        public void Notify_SelectCommandResponse(boolean success, @Nullable IMProtos.SelectParam param) {
        }
    }

    /**
     * Kept per object, so two ZoomMessageTemplateUI instances keep separate lists, and a listener
     * added to one is not in the other.
     */
    private final ListenerList listeners = new ListenerList();

    public void addListener(@NonNull IZoomMessageTemplateUIListener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull IZoomMessageTemplateUIListener listener) {
        listeners.remove(listener);
    }
}
