package us.zoom.component.blbase.blcore.messenger.messages.clips

enum class IZmClipsAwareMessage {
    /**
     * Query if the fragment is in front under zClips
     */
    QUERY_IS_IN_FRONT,
    /**
     * Before stop zClips. Clean up views
     */
    ACTION_STOP_ZCLIPS_WITH_CLEAN_UP
    ;

    companion object {
        fun nameForOrdinal(ordinal: Int): String {
            values().run {
                return if (ordinal >= 0 && ordinal < this.size) this[ordinal].name else "Error! Invalid Ordinal"
            }
        }
    }
}
