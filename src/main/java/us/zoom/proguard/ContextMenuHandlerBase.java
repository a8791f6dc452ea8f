package us.zoom.proguard;

/**
 * The part of a message list that shows the context menus of its messages. The list's fragment creates it and
 * looks it up by this type.
 */
public abstract class ContextMenuHandlerBase {

    /**
     * Lets go of what the handler holds (the menu on screen, its host) when the host's view goes away.
     */
    public abstract void clearHandler();
}
