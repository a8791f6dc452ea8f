package us.zoom.component.businessline.meeting.business.page.root.scene

import androidx.compose.foundation.pager.PagerState

// Supplies the pager's settled page to snapshotFlow.
internal class SettledPageProvider(private val pagerState: PagerState) : () -> Int {
    override fun invoke(): Int {
        return pagerState.settledPage
    }
}
