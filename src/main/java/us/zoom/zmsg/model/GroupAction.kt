package us.zoom.zmsg.model

/**
 * A group action of the chat core (a group made, members added or removed, a group destroyed, ...), as the
 * messenger listeners get it.
 */
class GroupAction {
    /** What happened (e.g. 4: members removed, 5: group destroyed by its owner). */
    var actionType: Int = 0

    /** Id of the request of mine that the action answers, if any. */
    var reqId: String? = null

    var groupId: String? = null

    /** Ids of the sub-groups of the group that the action applies to as well. */
    var subGroupIds: List<String> = emptyList()

    /** Jid of the one who did the action. */
    var actionOwnerId: String? = null

    /** I am among the buddies the action is about. */
    var isMeInBuddies: Boolean = false

    /** For a refused action: the most members the group may have. */
    var maxAllowed: Int = 0
}
