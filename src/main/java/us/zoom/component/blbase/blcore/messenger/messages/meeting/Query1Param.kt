/*
 * Serializable wrapper around a single integer, param1.
 */
package us.zoom.component.blbase.blcore.messenger.messages.meeting

import java.io.Serializable

data class Query1Param(val param1: Int) : Serializable {
}
