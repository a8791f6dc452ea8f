package us.zoom.proguard

/**
 * How the bodies of the chat's event messages are coded: the rule for each event type.
 */
class MsgCodingPolicy {
    private val rules = HashMap<Int, MsgCodingRule<*>>()

    fun register(eventTypes: Set<Int>, rule: MsgCodingRule<*>) {
        eventTypes.forEach { rules[it] = rule }
    }

    /** The rule the messages of the event type are coded by, null for a plain message. */
    fun getRule(eventType: Int): MsgCodingRule<*>? = rules[eventType]
}
