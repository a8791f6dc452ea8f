package com.belrozo.videobox.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.belrozo.videobox.push.type.ZMPushHandleFactoryType
import us.zoom.proguard.StringUtil

class PushDispatcher private constructor() {

    companion object {
        val instance: PushDispatcher = InstanceHolder.getInstance()
    }

    private object InstanceHolder {
        private val instance = PushDispatcher()

        fun getInstance(): PushDispatcher {
            return instance
        }
    }

    fun dispatch(context: Context, data: Map<String, String>, remoteMessage: RemoteMessage) {
        var handleType = false
        for (factoryType in ZMPushHandleFactoryType.values()) {
            // the chat group is the default: a push that another group claims (a voicemail with its badge) is not a chat
            // message; the meeting group's tag "body" is generic (chat messages carry it too) and claims nothing here
            val others = ZMPushHandleFactoryType.values().filter { it != factoryType && it != ZMPushHandleFactoryType.MEETING }
            if (factoryType == ZMPushHandleFactoryType.CHAT && others.any { claims(it, data) }) {
                continue
            }
            val strategyTagList = factoryType.strategyGroup.getServerPushTagList()
            for (tag in strategyTagList) {
                if (StringUtil.isEmptyOrNull(tag)) {
                    continue
                }
                if (data.containsKey(tag)) {
                    factoryType.strategyGroup.handlePush(context, data, remoteMessage)
                    handleType = true
                    break
                }
            }
        }
        if (!handleType) {
            // handle default chat push strategy.
            val chatGroup = ZMPushHandleFactoryType.CHAT.strategyGroup
            if (chatGroup is ZMPushChatStrategyGroup) {
                chatGroup.handleChatDefaultPush(context, data, remoteMessage)
            }
        }
    }

    private fun claims(factoryType: ZMPushHandleFactoryType, data: Map<String, String>): Boolean =
        factoryType.strategyGroup.getServerPushTagList().any { !StringUtil.isEmptyOrNull(it) && data.containsKey(it) }
}
