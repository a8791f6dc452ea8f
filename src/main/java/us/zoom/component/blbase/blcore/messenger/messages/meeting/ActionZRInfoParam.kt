/*
 * Serializable immutable value holding a title string and a message string.
 */
package us.zoom.component.blbase.blcore.messenger.messages.meeting

import java.io.Serializable

data class ActionZRInfoParam(
    val title: String,
    val message: String
) : Serializable
