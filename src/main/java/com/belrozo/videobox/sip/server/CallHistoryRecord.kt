package com.belrozo.videobox.sip.server

/**
 * A manager of the audio route of the phone (the route of the calls, or the one of a fax), as
 * [com.belrozo.videobox.sip.SipAudioRouteMgrFactory] gives it.
 */
interface CallHistoryRecord
