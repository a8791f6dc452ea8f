/*
 * Immutable Serializable value pairing two non-null Strings, so it can be passed as one object.
 */
package us.zoom.component.blbase.blcore.messenger.messages.platform

import java.io.Serializable

data class ActionSendDeclineMsgParam(
    val receiveId: String, // 接收信息的人
    val message: String, // 发送的消息
) : Serializable
