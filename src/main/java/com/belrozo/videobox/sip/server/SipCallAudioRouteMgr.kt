/*
 * Provides one process-wide route manager, created on the first getInstance call and shared by all
 * threads afterwards.
 */
package com.belrozo.videobox.sip.server

/**
 * The audio route manager of the phone's calls.
 */
class SipCallAudioRouteMgr private constructor() : CallHistoryRecord {

    companion object {
        private val sInstance: SipCallAudioRouteMgr by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SipCallAudioRouteMgr()
        }

        @JvmStatic
        fun getInstance(): SipCallAudioRouteMgr {
            return sInstance
        }
    }
}
