package us.zoom.proguard

/**
 * How the body of an event message is coded into a value of type T (e.g. a group action, a string).
 */
open class MsgCodingRule<T> {
    var eventTypes: Set<Int> = emptySet()
        private set
    var defaultValue: T? = null
        private set
    var callback: MsgCodingCallback<T>? = null
        private set

    /** The event types the rule codes, the value a body without content gives, and what receives the values. */
    fun configure(eventTypes: Set<Int>, defaultValue: T, callback: MsgCodingCallback<T>) {
        this.eventTypes = eventTypes
        this.defaultValue = defaultValue
        this.callback = callback
    }
}

/** Receives the values a coding rule gives. */
interface MsgCodingCallback<T>

/** Codes an event message into a group action. */
class GroupCodingRule<T> : MsgCodingRule<T>()

/** Codes an event message into a string. */
class StringCodingRule : MsgCodingRule<String>()

/** Receives the group actions of the group event messages. */
class GroupActionCallback : MsgCodingCallback<us.zoom.zmsg.model.GroupAction>

/** Receives the strings of the event messages coded as strings. */
class StringCodingCallback : MsgCodingCallback<String>
