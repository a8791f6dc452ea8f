package us.zoom.proguard

/**
 * The features of team chat, as its chat core has them.
 */
class ChatOptionManager private constructor() : ChatOption {
    companion object {
        private val instance = ChatOptionManager()

        @JvmStatic
        fun getInstance(): ChatOptionManager = instance
    }

    override fun isMyNotesEnabled(): Boolean = ZoomContext.getZoomMessenger()?.isEnableMyNotes == true
}
