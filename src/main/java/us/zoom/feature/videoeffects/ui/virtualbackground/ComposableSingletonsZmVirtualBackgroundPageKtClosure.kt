package us.zoom.feature.videoeffects.ui.virtualbackground

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon_ww6aTOc_3
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import us.zoom.videomeetings.R

internal object ComposableSingletonsZmVirtualBackgroundPageKtClosure : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, n: Int) {
        if ((n and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(826654700, n, -1, "us.zoom.feature.videoeffects.ui.virtualbackground.ComposableSingletons\$ZmVirtualBackgroundPageKt.lambda-1.<anonymous> (ZmVirtualBackgroundPage.kt:138)")
            }
            val painter = painterResource(id = R.drawable.icon_ve_none, composer, 0)
            Icon_ww6aTOc_3(painter, "", Modifier.size(16.dp), 0L, composer, 440, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
