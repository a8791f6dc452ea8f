package us.zoom.zmsg.model.msgbody

import us.zoom.bridge.core.PathInterceptorRegistry
import us.zoom.proguard.MsgCodingPolicy

private val listName: String = "MsgBodyEncodeList"

/**
 * Falls back to an empty policy when no coding service is registered or it returns none.
 */
private val msgCodingPolicy: Lazy<MsgCodingPolicy> =
    lazy {
        PathInterceptorRegistry.getService(MsgBodyCodingService::class.java)
            ?.init()
            ?: MsgCodingPolicy()
    }

internal fun getListName(): String = listName

internal fun getMsgCodingPolicy(): MsgCodingPolicy = msgCodingPolicy.value
