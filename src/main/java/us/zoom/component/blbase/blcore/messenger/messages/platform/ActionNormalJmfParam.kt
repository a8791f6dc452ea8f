/*
 * Immutable Serializable record grouping an error code, leave-reason text, a webinar flag with
 * registration URL, report-problem and government flags, a local meeting number and hostZak.
 */
package us.zoom.component.blbase.blcore.messenger.messages.platform

import java.io.Serializable

data class ActionNormalJmfParam(
    val needReportProblem: Boolean,
    val errorCode: Int,
    val leaveReasonErrorDesc: String,
    val isWebinar: Boolean,
    val webinarRegUrl: String,
    val isGovMeeting: Boolean,
    val localMeetingNumber: String,
    val hostZak: String
) : Serializable
