/*
 * Checks which coding rule the message coding policy returns for given event types: a group rule
 * for 21, string rules for a fixed set of types, and null for types that have no rule.
 */
package us.zoom.zmsg.model.msgbody;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import us.zoom.proguard.GroupCodingRule;
import us.zoom.proguard.MsgCodingPolicy;
import us.zoom.proguard.StringCodingRule;

public class MsgCodingPolicyTest {

    @Test
    public void eventTypesAreCodedAsTheRegisteredProviderSays() {
        MsgCodingPolicy policy = MsgBodyEncodeListKt.getMsgCodingPolicy();
        assertTrue(policy.getRule(21) instanceof GroupCodingRule);
        for (int eventType : new int[]{35, 36, 37, 38, 39, 63, 64, 65, 67}) {
            assertTrue(policy.getRule(eventType) instanceof StringCodingRule);
        }
        // 66 falls between registered string-rule types but has no rule of its own, so the policy
        // returns null for it, as it does for 0.
        assertNull(policy.getRule(66));
        assertNull(policy.getRule(0));
    }
}
