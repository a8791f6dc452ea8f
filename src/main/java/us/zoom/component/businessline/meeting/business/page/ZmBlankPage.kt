/*
 * Defines a page that draws nothing beyond what the base page's MainPage renders, driven by a
 * BlankPageController.
 */
package us.zoom.component.businessline.meeting.business.page

import androidx.compose.runtime.Composable
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.BlankPageController
import us.zoom.proguard.PageHost

class ZmBlankPage(controller: BlankPageController, host: PageHost, parentPage: ZmAbsComposePage?): ZmAbsComposePage(controller, host, parentPage) {
    @Composable
    override fun MainPage() {
        super.MainPage()
    }

    companion object {
        private const val TAG = "ZmBlankPage"
    }
}
