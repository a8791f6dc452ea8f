/*
 * Serializable immutable value pairing an address string with an integer deviceType.
 */
package us.zoom.component.blbase.blcore.messenger.messages.platform

import java.io.Serializable

data class  ActionCallOutRoomParam (
    val address: String,
    val deviceType: Int
) : Serializable
