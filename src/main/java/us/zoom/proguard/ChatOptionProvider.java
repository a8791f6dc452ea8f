package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gives the chat option of the chat product that runs in this process; the product sets it when it starts.
 */
public final class ChatOptionProvider {

    @Nullable
    private static volatile ChatOption chatOption;

    private ChatOptionProvider() {
    }

    public static void setChatOption(@Nullable ChatOption option) {
        chatOption = option;
    }

    @NonNull
    public static ChatOption getChatOption() {
        ChatOption option = chatOption;
        if (option == null) {
            throw new IllegalStateException("no chat product has set its ChatOption");
        }
        return option;
    }
}
