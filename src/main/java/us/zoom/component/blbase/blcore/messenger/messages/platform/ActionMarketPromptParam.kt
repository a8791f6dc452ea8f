/*
 * Serializable immutable value holding only a hostId string.
 */
package us.zoom.component.blbase.blcore.messenger.messages.platform

import java.io.Serializable

data class  ActionMarketPromptParam (
    val hostId: String
) : Serializable
