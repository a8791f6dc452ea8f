package com.belrozo.videobox.view.sip.history

/** A change of the call history's items that the list is told (the fragment's name for [HistoryChange]). */
typealias PBXCallLogListOperate = HistoryChange
