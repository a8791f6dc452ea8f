package us.zoom.proguard

import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.intent.IShareInfoLabelIntent

/** The share started or its state was cleared. */
sealed class ShareControlIntent : IShareInfoLabelIntent {
    data object ShareControlStartIntent : ShareControlIntent()

    data object ShareControlClearIntent : ShareControlIntent()
}

/** What the user did that concerns the label. */
sealed class UserIntent : IShareInfoLabelIntent {
    data object UserStartIntent : UserIntent()

    /** The toolbar was shown (resident) or hidden. */
    data class UserToggleIntent(val isResident: Boolean) : UserIntent()

    data object UserEndIntent : UserIntent()
}

/** The "waiting for ... to share" text, or null. */
data class InfoViewState(val waitingInfo: String?)

/** The "... is sharing" text, or null. */
data class ShareUserInfoViewState(val userInfo: String?)
