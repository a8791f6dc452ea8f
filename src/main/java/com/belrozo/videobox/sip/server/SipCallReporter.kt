package com.belrozo.videobox.sip.server

/**
 * Reports to the core how an action the user took on a third-party (PSI) call went, so that the integration that
 * owns the call hears whether it succeeded and, if not, why.
 */
object SipCallReporter {

    object Reporter {

        /**
         * Reports the result of [action] on the call [callId]; [errorMessage] says why it failed (empty on success).
         */
        @JvmStatic
        fun report(callId: String?, action: Int, result: Boolean, errorMessage: String?) {
            if (callId.isNullOrEmpty()) {
                return
            }
            reportImpl(callId, action, result, errorMessage ?: "")
        }

        private external fun reportImpl(callId: String, action: Int, result: Boolean, errorMessage: String)
    }
}
