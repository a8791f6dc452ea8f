/*
 * Wraps the caller's content in a rounded box with a background color. It also makes contentColor
 * the default color for the Material text and icons drawn inside the box.
 */
package us.zoom.uinova.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A tip: a rounded box in [backgroundColor] that shows [text] through [content], whose text takes [contentColor].
 */
@Composable
fun baseTip(
    modifier: Modifier,
    text: String,
    backgroundColor: Color,
    contentColor: Color,
    content: @Composable (String) -> Unit,
) {
    // The first padding acts as a margin outside the colored background; the second sits inside
    // the background, between it and the content.
    Box(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(color = backgroundColor, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        // Only composables that read LocalContentColor pick up this color.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content(text)
        }
    }
}
