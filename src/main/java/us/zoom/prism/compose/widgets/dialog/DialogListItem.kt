/*
 * Draws one row of the radio list inside the prism alert dialog. The caller decides whether the
 * row is selected and whether a divider follows, and the row only reports taps through onClick.
 */
package us.zoom.prism.compose.widgets.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.compose.widgets.divider.ZMDivider
import us.zoom.prism.compose.widgets.radiobutton.ZMRadioButtonVariations
import us.zoom.proguard.PrismTheme

/**
 * One choice of a prism alert dialog's list: a radio button and its text, followed by a divider
 * unless it is the last choice. The whole row selects the choice.
 */
@Composable
internal fun DialogListItem(
    selected: Boolean,
    showDivider: Boolean,
    text: String,
    onClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Putting selectable on the whole row with the RadioButton role makes the row one tap
        // target and one accessibility node that is announced as a radio button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(selected = selected, onClick = onClick, role = Role.RadioButton)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onClick is null, so the radio takes no taps of its own; the row's selectable handles
            // them, and a tap anywhere on the row fires onClick once.
            RadioButton(
                selected = selected,
                onClick = null,
                colors = ZMRadioButtonVariations.Default.colors,
            )
            // Text colour comes from the prism theme's onSurface, with 12 dp of space between the
            // radio and the text.
            Text(
                text = text,
                modifier = Modifier.padding(start = 12.dp),
                color = PrismTheme.colors.onSurface(),
                fontSize = 14.sp,
            )
        }
        if (showDivider) {
            ZMDivider(modifier = Modifier.fillMaxWidth())
        }
    }
}
