/*
 * Lists the meeting-aware messages as enum constants and turns a raw ordinal back into a
 * constant's name. Queries take ordinals 0 to 7 and actions take 8 to 38, so every lookup depends
 * on declaration order.
 */
package us.zoom.component.blbase.blcore.messenger.messages.meeting

/**
 * Meeting aware messages. Names starting with QUERY_ are queries, names starting with ACTION_ are actions.
 */

enum class IZmMeetingAwareMessage {

    /**
     * Inserting, removing or reordering constants shifts every later ordinal, so an old number
     * would then name a different message; only appending keeps existing ordinals stable.
     */
    QUERY_IS_IN_FRONT,
    QUERY_IS_DIRECT_SHARE,
    QUERY_IS_SHARING,
    QUERY_IS_SUPPORT_HANDOFF_MEETING_TO_ZR,
    QUERY_GET_MEETING_NUMBER,
    QUERY_AM_I_MEETING_HOST,
    QUERY_IS_IN_COMPANION_MODE,
    QUERY_GET_MY_NODE_ID,

    ACTION_GET_MEETING_MIC,
    ACTION_ALERT_WHEN_AVAILABLE,
    ACTION_DISABLE_MEETING_AUDIO,
    ACTION_MUTE_UNMUTE_AUDIO_TONE,
    ACTION_PUSH_BOOKMARK_LIST,
    ACTION_LOG_IN_TO_JOIN_MEETING,
    ACTION_PT_MOVE_TO_FRONT,
    ACTION_PT_MOVE_TO_BACKGROUND,
    ACTION_LEAVE_CURRENT_MEETING,
    ACTION_ROOM_CALL_EVENT,
    ACTION_INCOMING_CALL_CANCELED,
    ACTION_SIP_CALL_EVENT,
    ACTION_DISPATCH_PT_LOGIN_RESULT_EVENT,
    ACTION_SINK_IM_LOCAL_STATUS_CHANGED,
    ACTION_SINK_IM_RECEIVED,
    ACTION_SINK_IM_BUDDY_PRESENCE,
    ACTION_SINK_IM_BUDDY_PIC,
    ACTION_SINK_IM_BUDDY_SORT,
    ACTION_SINK_PTAPP_CUSTOM_EVENT,
    ACTION_SINK_PT_PRESENT_TO_ROOM_EVENT,
    ACTION_SINK_PT_COMMON_EVENT,
    ACTION_SINK_PT_APP_EVENT,
    ACTION_SINK_MOVE_MEETING_EVENT,
    ACTION_SINK_PT_RECREATE,
    ACTION_PT_PROCESS_MOVE_TO_BACKGROUND,
    ACTION_PT_PROCESS_MOVE_TO_FRONT,
    ACTION_PT_ASSIGN_HOST_AND_LEAVE,
    ACTION_SINK_ZR_STATE_CHANGE_EVENT,
    ACTION_UPDATE_LOGIN_VALUE_TO_CONF,
    ACTION_SINK_DISPLAY_DIALOG_EVENT,
    ACTION_LEAVE_COMPANION_MODE,
    /**
     * This semicolon ends the constant list and is required before the companion object.
     */
    ;

    companion object {
        // Returns the message name for the given ordinal, or an error text when it is out of range
        fun getMessageName(ordinal: Int): String {
            // values() builds a fresh array on each call.
            val messages = values()
            // For example, 3 gives QUERY_IS_SUPPORT_HANDOFF_MEETING_TO_ZR and 38 gives
            // ACTION_LEAVE_COMPANION_MODE, while -1 or 39 fall through to the error text.
            if (ordinal >= 0 && ordinal < messages.size) {
                return messages[ordinal].name
            }
            return "Error! Invalid Ordinal"
        }
    }
}
