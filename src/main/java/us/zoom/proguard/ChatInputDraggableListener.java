package us.zoom.proguard;

import com.belrozo.videobox.view.ZmChatInputDraggableMode;

/** Hears the chat input's resizing: the drag starting and ending, and the size mode it passes. */
public interface ChatInputDraggableListener {
    void onDragStarted(ZmChatInputDraggableMode mode);

    void onDragEnded(ZmChatInputDraggableMode mode);

    void onModeChanged(ZmChatInputDraggableMode mode);

    void onModeReset();
}
