package us.zoom.proguard

/**
 * A part of a message screen that works on the screen's messages: the screen hands it the manager of them.
 */
interface MessageDataAware {
    fun setDataManager(manager: MessageDataManager)
}
