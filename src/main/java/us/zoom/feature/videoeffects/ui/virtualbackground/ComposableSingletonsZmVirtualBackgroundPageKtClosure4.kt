package us.zoom.feature.videoeffects.ui.virtualbackground

import androidx.compose.material3.Icon_ww6aTOc_3
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import us.zoom.videomeetings.R

internal object ComposableSingletonsZmVirtualBackgroundPageKtClosure4 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, n: Int) {
        if ((n and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(94758179, n, -1, "us.zoom.feature.videoeffects.ui.virtualbackground.ComposableSingletons\$ZmVirtualBackgroundPageKt.lambda-4.<anonymous> (ZmVirtualBackgroundPage.kt:267)")
            }
            val painter = painterResource(id = R.drawable.zm_icon_video_effects_delete, composer, 0)
            val description = stringResource(id = R.string.zm_btn_delete, composer, 0)
            Icon_ww6aTOc_3(painter, description, null, Color.Companion.Unspecified, composer, 3080, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
