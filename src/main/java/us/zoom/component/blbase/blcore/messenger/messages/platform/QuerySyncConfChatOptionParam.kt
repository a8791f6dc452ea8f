/*
 * Serializable value pairing an integer type code with a confData string.
 */
package us.zoom.component.blbase.blcore.messenger.messages.platform

import java.io.Serializable

data class QuerySyncConfChatOptionParam(
    val type: Int,
    val confData: String
):Serializable
