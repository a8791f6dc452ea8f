/*
 * Maps the conference context's current instance to a live transcription manager and to an
 * IConfInstanceType.
 */
package com.belrozo.videobox.confapp.meeting.datahelper

import com.belrozo.videobox.confapp.CmmConfLTTMgr
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfInstanceType
import us.zoom.proguard.ConfContextManager
import us.zoom.proguard.NewBoUtils
import us.zoom.proguard.PboUtils

fun getCurrentLTTMgr(): CmmConfLTTMgr {
    // conf instance types: 5 = new BO, 8 = PBO, 1 = default
    val instType = when {
        NewBoUtils.isInNewBo() -> 5
        PboUtils.isInPbo() -> 8
        else -> 1
    }
    return ConfContextManager.getInstance().getConfInstance(instType).confLTTMgr
}

fun getMatchedConfInstanceType(): IConfInstanceType {
    // Any code outside 1 to 8, such as 0, falls back to DefaultType, the same result as code 1.
    return when (ConfContextManager.getInstance().getCurrentConfInstType()) {
        1 -> IConfInstanceType.DefaultType
        2 -> IConfInstanceType.BoMasterType
        3 -> IConfInstanceType.MultiStreamVideoType
        4 -> IConfInstanceType.GreenRoomType
        5 -> IConfInstanceType.NewBoType
        6 -> IConfInstanceType.StudioStreamType
        7 -> IConfInstanceType.SpotsType
        8 -> IConfInstanceType.PboType
        else -> IConfInstanceType.DefaultType
    }
}
