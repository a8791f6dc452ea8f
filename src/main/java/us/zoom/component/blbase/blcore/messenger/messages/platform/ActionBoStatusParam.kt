/*
 * Serializable immutable value with a join flag, integer joinReason and boMeetingName.
 */
package us.zoom.component.blbase.blcore.messenger.messages.platform

import java.io.Serializable

data class ActionBoStatusParam (
    val isJoin: Boolean,
    val joinReason: Int,
    val boMeetingName: String
) : Serializable
