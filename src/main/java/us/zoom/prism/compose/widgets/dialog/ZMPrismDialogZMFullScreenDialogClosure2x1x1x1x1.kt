package us.zoom.prism.compose.widgets.dialog

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ZMPrismDialogZMFullScreenDialogClosure2x1x1x1x1(
    private val dismissIconDes: String,
    private val dirty: Int
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed1: Int) {
        if ((changed1 and 0x0000000B) == 0x00000002 && composer.skipping) {
            composer.skipToGroupEnd(); return
        }
        if (isTraceInProgress()) traceEventStart(
            258833221, changed1, -1,
            "us.zoom.prism.compose.widgets.dialog.ZMFullScreenDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ZMPrismDialog.kt:276)"
        )
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = dismissIconDes,
            modifier = Modifier.size(20.dp)
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
