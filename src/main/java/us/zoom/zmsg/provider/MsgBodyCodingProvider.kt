/*
 * Builds the message-body coding policy by registering one rule per set of numeric event types.
 * init creates a MsgCodingPolicy and then runs four extension helpers on it. Each helper
 * configures a rule with its event set, a default value and a callback, and registers the rule
 * under the same set. The three string sets use StringCodingRule with an empty-string default.
 * Type 21 uses GroupCodingRule with a fresh GroupAction.
 */
package us.zoom.zmsg.provider

import us.zoom.proguard.GroupActionCallback
import us.zoom.proguard.GroupCodingRule
import us.zoom.proguard.MsgCodingPolicy
import us.zoom.proguard.MsgCodingRule
import us.zoom.proguard.StringCodingCallback
import us.zoom.proguard.StringCodingRule
import us.zoom.zmsg.model.GroupAction
import us.zoom.zmsg.model.msgbody.MsgBodyCodingService

internal class MsgBodyCodingProvider : MsgBodyCodingService {
    /**
     * The four sets {21}, {35, 36}, {37, 38, 39} and {63, 64, 65, 67} are disjoint, so no type is
     * registered twice here.
     */
    override fun init(): MsgCodingPolicy {
        val policy = MsgCodingPolicy()
        policy.flatOnPMCGroupMessage()
        policy.flatOnChannelTabMessage()
        policy.flatOnAddRemoveBotMessage()
        policy.flatOnGroupMessage()
        return policy
    }

    // region group编码

    private fun MsgCodingPolicy.flatOnGroupMessage() {
        // Only this type decodes into a GroupAction; every other set here uses a String value.
        val eventTypes = setOf(21)
        val rule: MsgCodingRule<GroupAction> = GroupCodingRule<GroupAction>()
        rule.configure(eventTypes, GroupAction(), GroupActionCallback())
        register(eventTypes, rule)
    }
    // endregion

    // region 消息编码

    private fun MsgCodingPolicy.flatOnAddRemoveBotMessage() {
        val eventTypes = setOf(35, 36)
        val rule: MsgCodingRule<String> = StringCodingRule()
        rule.configure(eventTypes, "", StringCodingCallback())
        register(eventTypes, rule)
    }
    // endregion

    // region 消息编码

    private fun MsgCodingPolicy.flatOnChannelTabMessage() {
        val eventTypes = setOf(37, 38, 39)
        val rule: MsgCodingRule<String> = StringCodingRule()
        rule.configure(eventTypes, "", StringCodingCallback())
        register(eventTypes, rule)
    }
    // endregion

    // region PMCGroup编码

    private fun MsgCodingPolicy.flatOnPMCGroupMessage() {
        // Set order carries no meaning, so listing 65 before 64 has no effect.
        val eventTypes = setOf(63, 65, 64, 67)
        val rule: MsgCodingRule<String> = StringCodingRule()
        rule.configure(eventTypes, "", StringCodingCallback())
        register(eventTypes, rule)
    }
    // endregion
}
