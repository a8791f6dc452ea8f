/*
 * Immutable Serializable carrier for a start flag, meeting number, password and meeting token.
 */
package us.zoom.component.blbase.blcore.messenger.messages.platform

import java.io.Serializable

data class ActionMoveMeetingParam(
    val start: Boolean,
    val meetingNumber: Long,
    val psw: String,
    val meetingToken: String
): Serializable
