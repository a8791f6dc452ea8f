package us.zoom.proguard;

/** Told by the SMS compose bar when its view is made, its layout changes, or a panel under it opens. */
public interface PhoneChatInputCallback {
    /**
     * The compose bar's view has been made.
     */
    void onInputViewCreated();

    void onInputLayoutChanged();

    /**
     * A panel below the compose bar opened.
     */
    void onPanelExpanded();
}
