/*
 * Serializable immutable value pairing an integer status with a callId string.
 */
package us.zoom.component.blbase.blcore.messenger.messages.meeting

import java.io.Serializable

data class ActionSipCallEventParam(
    val status: Int,
    val callId: String
) : Serializable
