/*
 * Serializable value pairing an Int event code with a Long result.
 */
package us.zoom.component.blbase.blcore.messenger.messages.meeting

import java.io.Serializable

data class ActionEventResultParam(val event: Int, val result: Long) : Serializable
