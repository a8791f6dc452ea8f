package com.belrozo.videobox.sip.server.history

import com.belrozo.videobox.ptapp.PhoneProtos

/**
 * An entry of the phone's call history (a call log of a call log view), as the core gives it.
 */
class CallHistoryItem(private val callLog: PhoneProtos.CmmCallLogProto)
