package com.belrozo.videobox.conference.viewmodel.livedata

/** The meeting's share live data: share events that the share panels observe. */
enum class ZmShareLiveDataType {
    /** The screens of a multi-screen share changed (the share's ShareInfo). */
    SHARER_SCREENSPARAM_UPDATED,
}
