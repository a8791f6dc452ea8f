/*
 * Decides whether the raise-hand and reactions buttons appear in the toolbar. It combines meeting
 * type, webinar role, breakout state (isInGR) and reaction-manager flags. Each property reads its
 * source again on every access, so results follow live state and nothing is cached. The two public
 * methods pick the webinar or the meeting branch from isWebinar.
 */
package com.belrozo.videobox.confapp.meeting.reaction

import com.belrozo.videobox.confapp.gr.GRMgr

import us.zoom.proguard.MeetingTypeHelper
import us.zoom.proguard.WebinarOptionHelper
import us.zoom.proguard.WebinarRoleHelper

class ZmReactionVisibilityHelper {

    private val isInGR: Boolean
        get() = GRMgr.getInstance().isInGR

    private val isRaiseHandSeparateFromReactionsEnabled: Boolean
        get() = ZmEmojiReactionMgr.getInstance().videoEmojiCtrl.isRaiseHandSeparateFromReactionsEnabled

    private val isVideoEmojiReactionEnabled: Boolean
        get() = ZmEmojiReactionMgr.getInstance().videoEmojiCtrl.isVideoEmojiReactionEnabled

    private val isWebinarReactionsEnabled: Boolean
        get() = ZmEmojiReactionMgr.getInstance().bulletEmojiCtrl.isBulletEmojiAllowdNow

    private val allowAttendeeRaiseHandInWebinar: Boolean
        get() = WebinarOptionHelper.isAttendeeRaiseHandAllowed()

    private val isReactionsNotSupportedForCurrentMeeting: Boolean
        get() = !MeetingTypeHelper.isReactionsSupported()

    /**
     * Example: for an attendee with webinar reactions off, the button depends only on
     * allowAttendeeRaiseHandInWebinar. With reactions on, the separate-raise-hand flag is also
     * needed. A non-attendee needs to be outside GR and have the separate flag set.
     */
    private val isRaiseHandAvailableInWebinar: Boolean
        get() = if (isWebinarAttendee) (if (!isWebinarReactionsEnabled) allowAttendeeRaiseHandInWebinar else allowAttendeeRaiseHandInWebinar && isRaiseHandSeparateFromReactionsEnabled) else !isInGR && isRaiseHandSeparateFromReactionsEnabled

    private val isWebinarAttendee: Boolean
        get() = WebinarRoleHelper.isWebinarAttendee()

    private val isWebinar: Boolean
        get() = MeetingTypeHelper.isWebinar()

    /**
     * When reactions aren't supported, the reactions button shows only if raise hand is not
     * separate. Otherwise it shows if video emoji reactions are enabled or raise hand is not
     * separate.
     */
    private val showReactionsInMeeting: Boolean
        get() = if (isReactionsNotSupportedForCurrentMeeting) !isRaiseHandSeparateFromReactionsEnabled else isVideoEmojiReactionEnabled || !isRaiseHandSeparateFromReactionsEnabled

    /**
     * Attendees follow the webinar reactions flag alone. Non-attendees in GR never see it. Other
     * non-attendees see it if webinar reactions are enabled or raise hand is not separate.
     */
    private val showReactionsInWebinar: Boolean
        get() = if (isWebinarAttendee) isWebinarReactionsEnabled else if (isInGR) false else isWebinarReactionsEnabled || !isRaiseHandSeparateFromReactionsEnabled

    /**
     * Outside webinars, raise hand gets its own button only when it is separate from reactions.
     */
    fun showRaiseHandInToolbar(): Boolean =
        if (isWebinar) isRaiseHandAvailableInWebinar else isRaiseHandSeparateFromReactionsEnabled

    fun showReactionsInToolbar(): Boolean =
        if (isWebinar) showReactionsInWebinar else showReactionsInMeeting

    companion object {
        private const val TAG = "ZmReactionVisibilityHelper"
    }
}
