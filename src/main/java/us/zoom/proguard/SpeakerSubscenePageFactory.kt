package us.zoom.proguard

import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.speaker.business.page.ZmSpeakerPage
import us.zoom.component.features.speaker.di.ZmSpeakerDIContainer

/** Makes the speaker sub-scene of the meeting's primary scene, with the speaker feature's controller. */
object SpeakerSubscenePageFactory {
    private val speaker by lazy { ZmSpeakerDIContainer() }

    @JvmStatic
    fun create(host: PageHost, parentPage: ZmAbsComposePage?): ZmAbsComposePage =
        ZmSpeakerPage(speaker.speakerPageCtrl, host, parentPage)
}
