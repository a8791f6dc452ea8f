/*
 * Supplies IPBXCallServiceListenerUI instances as a function object, and every invoke constructs a
 * new listener.
 */
package com.belrozo.videobox.sip.server

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// 创建 IPBXCallServiceListenerUI 的 instance
internal object IPBXCallServiceListenerUICompanionInstanceClosure2 : () -> IPBXCallServiceListenerUI {
    override fun invoke(): IPBXCallServiceListenerUI {
        return IPBXCallServiceListenerUI()
    }
}
