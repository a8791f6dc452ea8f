/*
 * Serializable bundle of nine values: report flag, error code and description, webinar and gov
 * flags, meeting number, participant limit and two URL strings; generated equality compares all
 * nine.
 */
package us.zoom.component.blbase.blcore.messenger.messages.platform

import java.io.Serializable

data class ActionFullJmfParam(
    val needReportProblem: Boolean,
    val errorCode: Int,
    val leaveReasonErrorDesc: String,
    val isWebinar: Boolean,
    val webinarRegUrl: String,
    val isGovMeeting: Boolean,
    val localMeetingNumber: String,
    val participantLimits: Int,
    val wlsUrl: String
) : Serializable
