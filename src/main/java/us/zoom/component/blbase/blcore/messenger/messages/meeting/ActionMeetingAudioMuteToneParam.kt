/*
 * Serializable wrapper around a single Boolean, muteTone.
 */
package us.zoom.component.blbase.blcore.messenger.messages.meeting

import java.io.Serializable

data class ActionMeetingAudioMuteToneParam(
    val muteTone: Boolean,
) : Serializable
