package us.zoom.zmsg.view.mm;

/**
 * What the user did on a message row (or on a meeting card in it).
 */
public enum MessageItemAction {
    MessageItemClick,
    MessageItemClickMoreOptions,
    MessageItemClickStar,
    ScheduleMeetingStartMeeting,
    ScheduleMeetingJoinMeeting,
    ScheduleMeetingChatWithEveryOne,
    ScheduleMeetingShowMemberList,
    ScheduleMeetingShowRecurringTip,
    ScheduleMeetingShowMeetingDetails
}
