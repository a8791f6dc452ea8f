package us.zoom.proguard;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat app view model of a chat app's sheet: besides the core's events, the chat input it was opened from (its
 * text, and whether it is a thread's), which the core reads as the chat app's context ({"inputText", "isThread"}).
 */
public class ChatAppInputViewModel extends ZappChatAppViewModel {

    @NonNull
    private String inputText = "";
    private boolean thread;

    public void setInputText(@NonNull String inputText) {
        this.inputText = inputText;
        updateContext();
    }

    public void setThread(boolean thread) {
        this.thread = thread;
        updateContext();
    }

    /** The core's commands for the sheet ("closeModal", ...). */
    @NonNull
    public ZappLiveEvent<EventData<String>> getCommandEvent() {
        return getEvent();
    }

    private void updateContext() {
        JSONObject context = new JSONObject();
        try {
            context.put("inputText", inputText);
            context.put("isThread", thread);
        } catch (JSONException e) {
            return;
        }
        getChatAppContext().setValue(context.toString());
    }
}
