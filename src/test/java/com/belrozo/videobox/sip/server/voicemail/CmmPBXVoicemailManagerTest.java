/*
 * Tests check that the voicemail manager's offered filter types follow the account's feature
 * options and that the user's active types lose any type no longer offered. When no active type is
 * left, the service's selection falls back to type 1. A second test checks that a shared voicemail
 * box counts only once an active relationship exists.
 */
package com.belrozo.videobox.sip.server.voicemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;

import us.zoom.proguard.PBXFeatureUtil;
import videobox.stub.ShadowCmmVoicemailService;
import videobox.stub.ShadowIDataService;

/** The voicemail list's filter types: what the account offers, what the user picks, the default when none is left. */
@RunWith(RobolectricTestRunner.class)
public class CmmPBXVoicemailManagerTest {

    private final CmmPBXVoicemailManager voicemail = CmmPBXVoicemailManager.getInstance();

    @Test
    public void theFiltersFollowTheAccountAndFallBackToTheDefault() {
        // With no options set, only type 4 is offered; the three voicemail options add 2, 3, 6 and
        // 7 after it.
        assertEquals(List.of(4), voicemail.getAvailableTypes());
        ShadowIDataService.setFeatureOption(PBXFeatureUtil.BIT_VOICEMAIL, true);
        ShadowIDataService.setFeatureOption(PBXFeatureUtil.BIT_VOICEMAIL_SUPPORTED, true);
        ShadowIDataService.setFeatureOption(PBXFeatureUtil.BIT_VOICEMAIL_CALL, true);
        assertEquals(List.of(4, 2, 3, 6, 7), voicemail.getAvailableTypes());

        // Enabling 2 and 7 makes them the active types, which counts as a non-default choice.
        voicemail.setTypeEnabled(2, true);
        voicemail.setTypeEnabled(7, true);
        assertEquals(List.of(2, 7), voicemail.getActiveTypes());
        assertTrue(voicemail.hasNonDefaultType());

        // the admin takes the voicemail filters away: the type is dropped from the user's choice
        ShadowIDataService.setFeatureOption(PBXFeatureUtil.BIT_VOICEMAIL_SUPPORTED, false);
        // Only 7 stays active; once it is turned off, no type is active and the service's
        // selection is type 1 alone.
        assertEquals(List.of(7), voicemail.getActiveTypes());
        voicemail.setTypeEnabled(7, false);
        assertEquals(List.of(), voicemail.getActiveTypes());
        assertEquals(Set.of(1), ShadowCmmVoicemailService.getSelected());
    }

    @Test
    public void aSharedVoicemailBoxCountsWhileItIsActive() {
        assertFalse(voicemail.hasActiveSharedRelationship());
        // A relationship added as inactive does not count; once an active one is added, it does.
        ShadowCmmVoicemailService.addSharedRelationship(false);
        assertFalse(voicemail.hasActiveSharedRelationship());
        ShadowCmmVoicemailService.addSharedRelationship(true);
        assertTrue(voicemail.hasActiveSharedRelationship());
    }
}
