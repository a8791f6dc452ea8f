/*
 * Serializable value carrying a buddy-invite query: invite type, meeting identifiers, message
 * template, and the arrays of JIDs and emails. Equals and hashCode are overridden so that two
 * instances whose arrays hold equal contents compare equal and hash alike.
 */
package us.zoom.component.blbase.blcore.messenger.messages.platform

import java.io.Serializable

data class QueryInviteBuddiesParam(
    val inviteType: Int,
    val meetingNum: Long,
    val meetingId: String,
    val invitationMsgTemplate: String,
    val buddyJids: Array<String>,
    val emails: Array<String>
):Serializable {

    // Arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryInviteBuddiesParam) return false
        if (inviteType != other.inviteType) return false
        if (meetingNum != other.meetingNum) return false
        if (meetingId != other.meetingId) return false
        if (invitationMsgTemplate != other.invitationMsgTemplate) return false
        if (!buddyJids.contentEquals(other.buddyJids)) return false
        if (!emails.contentEquals(other.emails)) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31. The arrays use contentHashCode to stay
        // consistent with the content-based equals, as HashMap and HashSet require.
        var result = inviteType
        result = 31 * result + meetingNum.hashCode()
        result = 31 * result + meetingId.hashCode()
        result = 31 * result + invitationMsgTemplate.hashCode()
        result = 31 * result + buddyJids.contentHashCode()
        result = 31 * result + emails.contentHashCode()
        return result
    }
}
