package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A lambda function that provides the close icon for the top bar of a bottom sheet.
 *
 * @param closeIconAcc A string representing the content description for the close icon,
 * used for accessibility.
 */
internal class ZMPrismBottomSheetZMBottomSheetTopBarClosure2x1(
    private val closeIconAcc: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = closeIconAcc,
            modifier = Modifier
                .padding(4.dp)
                .size(24.dp),
        )
    }
}
