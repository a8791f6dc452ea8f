package com.belrozo.videobox.conference.viewmodel.livedata

/** The meeting's conf live data: states of the meeting screen that its panels observe. */
enum class ZmConfLiveDataType {
    /** The meeting toolbar was shown (true) or hidden (false). */
    ON_TOOLBAR_VISIBILITY,

    /** The annotation toolbar is to be drawn again. */
    REFRESH_TOOLBAR,
}
