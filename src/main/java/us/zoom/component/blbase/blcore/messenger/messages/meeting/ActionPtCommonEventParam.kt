/*
 * Serializable pair of an Int event code and a byte payload.
 */
package us.zoom.component.blbase.blcore.messenger.messages.meeting

import java.io.Serializable

data class ActionPtCommonEventParam(
    val event: Int,
    val content: ByteArray,
) : Serializable {
    /**
     * Compares content byte by byte, because the generated data-class equals would compare array
     * references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionPtCommonEventParam) return false
        if (event != other.event) return false
        if (!content.contentEquals(other.content)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = event
        // For example, event 2 with an empty array gives 31*2 + 1 = 63.
        result = 31 * result + content.contentHashCode()
        return result
    }
}
