/*
 * Declares a service whose init call builds and returns a MsgCodingPolicy.
 */
package us.zoom.zmsg.model.msgbody

import us.zoom.proguard.IZmBaseService
import us.zoom.proguard.MsgCodingPolicy

internal interface MsgBodyCodingService : IZmBaseService {
    fun init(): MsgCodingPolicy
}
