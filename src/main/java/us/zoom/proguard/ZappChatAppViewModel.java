package us.zoom.proguard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

// The state a chat app's page shares with the zApp core callbacks (ZappChatAppNativeCallImpl).
public class ZappChatAppViewModel extends ViewModel {
    private final ZappLiveEvent<EventData<String>> event = new ZappLiveEvent<>();
    private final MutableLiveData<Boolean> composeTextFlag = new MutableLiveData<>();
    private final MutableLiveData<String> chatAppContext = new MutableLiveData<>();

    public void sendEvent(EventData<String> eventData) {
        event.postValue(eventData);
    }

    /** The core's events for the chat app's page ("closeModal", ...). */
    public ZappLiveEvent<EventData<String>> getEvent() {
        return event;
    }

    public MutableLiveData<Boolean> getComposeTextFlag() {
        return composeTextFlag;
    }

    public MutableLiveData<String> getChatAppContext() {
        return chatAppContext;
    }
}
