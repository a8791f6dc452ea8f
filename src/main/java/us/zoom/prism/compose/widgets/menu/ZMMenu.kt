/*
 * Prism wrappers over Material 3 DropdownMenu and DropdownMenuItem that fix the theme colours,
 * text size and padding. The caller keeps control of visibility through expanded and
 * onDismissRequest.
 */
package us.zoom.prism.compose.widgets.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.proguard.PrismTheme

/**
 * A prism popup menu: shown while [expanded], dismissed through [onDismissRequest].
 */
@Composable
fun ZMMenu(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The surface background is chained after the caller's modifier. The menu shows only while
    // expanded is true, so onDismissRequest must set it false for the menu to close.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier.background(PrismTheme.colors.surface()),
        content = content,
    )
}

/**
 * One item of a [ZMMenu]: a title with optional leading and trailing content. Without
 * [verticalNormalPadding] the item takes no vertical padding.
 */
@Composable
fun ZMMenuItem(
    title: String,
    onClick: () -> Unit,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    verticalNormalPadding: Boolean = true,
) {
    // Horizontal padding stays 12 dp either way; verticalNormalPadding only switches the vertical
    // padding between 8 dp and 0 dp.
    DropdownMenuItem(
        text = {
            Text(text = title, color = PrismTheme.colors.onSurface(), fontSize = 14.sp)
        },
        onClick = onClick,
        leadingIcon = leading,
        trailingIcon = trailing,
        contentPadding = PaddingValues(
            horizontal = 12.dp,
            vertical = if (verticalNormalPadding) 8.dp else 0.dp,
        ),
    )
}
