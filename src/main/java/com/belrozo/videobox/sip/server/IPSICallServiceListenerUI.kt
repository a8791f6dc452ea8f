/*
 * Declares the call-service events that listeners receive and a shared instance that chooses one
 * of two concrete listener bridges. IPSICallServiceListenerAdapter gives empty overrides, so
 * subclasses override only the events they handle.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.ZmPTApp
import us.zoom.proguard.UiListener

abstract class IPSICallServiceListenerUI : NativeListenerBase() {

    companion object {
        @JvmStatic
        val instance: IPSICallServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // 根据是否启用Avaya选择实现
            if (ZmPTApp.getInstance().commonApp.isAvayaEnabled) {
                IAvayaCallServiceListenerUI.instance
            } else {
                ISIPIntegrationServiceListenerUI.instance
            }
        }
    }

    interface IPSICallServiceListener : UiListener {
        /**
         * Sip registration status changed.
         */
        fun onRegisterChanged(result: Boolean) {}

        /**
         * Connection changed.
         */
        fun onConnectionChanged(isConnected: Boolean) {}

        /**
         * Hold call event.
         * @param isHoldMode, hold mode or not
         */
        fun onCallModeChanged(isHoldMode: Boolean) {}

        /**
         * On call status change.
         */
        fun onCallStatusChanged(calls: Int, errCode: Int, hasIncomingCall: Boolean) {}
    }

    open class IPSICallServiceListenerAdapter : IPSICallServiceListener {
        override fun onRegisterChanged(result: Boolean) {}

        override fun onConnectionChanged(isConnected: Boolean) {}

        override fun onCallModeChanged(isHoldMode: Boolean) {}

        override fun onCallStatusChanged(calls: Int, errCode: Int, hasIncomingCall: Boolean) {}
    }
}
