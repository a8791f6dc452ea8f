package com.belrozo.videobox.view.sip.coverview

/** How a call history entry's expanded cover (its recording player) was opened, when it is. */
enum class CoverExpandType { RECORDING, TRANSCRIPT }
