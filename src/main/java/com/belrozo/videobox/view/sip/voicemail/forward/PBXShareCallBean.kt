/*
 * Serializable value holder for one call's IDs, direction, extension IDs, owner number, display
 * details and creation time, passable whole between components.
 */
package com.belrozo.videobox.view.sip.voicemail.forward

import java.io.Serializable

class PBXShareCallBean(
    val id: String?,
    val callID: String?,
    val isInBound: Boolean?,
    val toExtensionID: String?,
    val fromExtensionID: String?,
    val ownerExtensionID: String?,
    val isSLAType: Boolean?,
    val ownerPhoneNumber: String?,
    val displayName: String?,
    val displayPhoneNumber: String?,
    val createTime: Long
) : Serializable
