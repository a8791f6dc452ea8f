package us.zoom.prism.compose.widgets.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.ZMBasicButtonVariations
import us.zoom.prism.compose.widgets.button.ZmBasicButton

object ComposableSingletons {
    /**
     * Composable lambda responsible for rendering the content of the dialog.
     *
     * This composable is provided with a [BoxScope] context, so it renders within a Box layout.
     * It displays a button centered within the dialog.
     *
     * The button has large size and a primary destructive variation, with the text
     * "Dialog Content", and its click does nothing.
     */
    val dialogContent: @Composable BoxScope.() -> Unit = {
        ZmBasicButton(
            text = "Dialog Content",
            modifier = Modifier.align(alignment = Alignment.Center),
            size = ButtonSize.Large,
            variation = ZMBasicButtonVariations.DestructivePrimary,
            onClick = {},
        )
    }
}
