package com.belrozo.videobox.conference.model.message

/** The meeting's UI commands: the conference's UI events, relayed to the meeting screen's panels. */
enum class ZmConfUICmdType {
    /** Proctoring mode started, stopped or changed (the CmmProctoringModeContext). */
    ON_PROCTORING_MODE_STATUS_CHANGED,

    /** The full-screen share of proctoring mode started (true) or stopped. */
    ON_PROCTORING_MODE_SHARE_STATUS_CHANGED,

    /** The share source shown changed (its ShareInfo). */
    SHARE_SOURCE_CHANGE,

    /** The meeting's cloud document (web whiteboard) UI came or went (true: there is one). */
    CLOUD_DOCUMENT_UI_CHANGED,
}
