package us.zoom.proguard

import com.belrozo.videobox.sip.server.CallHistoryRecord

/**
 * The audio route manager of the phone while a fax is sent or received.
 */
object FaxAudioRouteMgr : CallHistoryRecord
