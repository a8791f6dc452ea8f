/*
 * Forwards a call log list operation to handleListOperate on the receiver, which must be a
 * PhonePBXHistoryNewFragment or the cast throws.
 */
package com.belrozo.videobox.view.sip.history

internal class HandleListOperateReference(
    private val receiver: Any
) : (PBXCallLogListOperate) -> Unit {

    override fun invoke(operate: PBXCallLogListOperate) {
        (receiver as PhonePBXHistoryNewFragment).handleListOperate(operate)
    }
}
