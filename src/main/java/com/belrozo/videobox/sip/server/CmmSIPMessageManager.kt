/*
 * Looks up an SMS session by id through a lazily created singleton. The lookup walks the module
 * manager, the PBX module and the message API, and gives null when the id is empty or any step of
 * that chain is missing.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.StringUtil

/**
 * The phone's SMS messages: the user's SMS sessions, from the PBX module's message API.
 */
class CmmSIPMessageManager private constructor() {

    companion object {
        private val sInstance: CmmSIPMessageManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CmmSIPMessageManager()
        }

        @JvmStatic
        fun getInstance(): CmmSIPMessageManager {
            return sInstance
        }
    }

    fun getSessionById(sessionId: String?): PhoneProtos.PBXMessageSession? {
        // An empty or null id returns here, before the core is asked, and this is what makes the
        // !! below hold.
        if (StringUtil.isEmptyOrNull(sessionId)) {
            return null
        }
        return CmmSIPModuleManager.getInstance().getPbxModule()?.getMessageAPI()?.getSessionById(sessionId!!)
    }
}
