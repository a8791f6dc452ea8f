/*
 * Themed button composables built on Material3 `Button` and `FilledIconButton`, with dimensions,
 * shapes, typography and colors taken from a size object and a variation object passed in by the
 * caller. The basic button puts optional start and end icon slots around a centred text label. The
 * icon button shows a single icon inside a fixed-size container. The feature button stacks an icon
 * button above a text label in a column whose semantics are merged. The preview functions render
 * one of each inside `ZMPrismTheme` with the System flavor.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import us.zoom.prism.R
import us.zoom.prism.compose.theme.ZMPrismFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.proguard.PrismTheme

/**
 * Text button whose minimum width and height, shape, padding, font size, line height and default
 * weight all come from `size`; `customFontWeight` and `customTextColor` override the label only,
 * while `customButtonColors` overrides the container.
 */
@Composable
internal fun ZmBasicButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: ButtonSize,
    variation: ZMBasicButtonVariations = ZMBasicButtonVariations.Primary,
    text: String,
    onClick: () -> Unit,
    iconStart: (@Composable () -> Unit)? = null,
    iconEnd: (@Composable () -> Unit)? = null,
    customFontWeight: FontWeight? = null,
    customTextColor: Color? = null,
    customButtonColors: ButtonColors? = null
) {
    // A non-null `customButtonColors` replaces the variation's colors as a whole; no single field
    // is merged from `variation.colors`.
    val colors = customButtonColors ?: variation.colors

    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(
            minWidth = size.minSize.width,
            minHeight = size.minSize.height
        ),
        enabled = enabled,
        shape = size.shape,
        colors = colors,
        contentPadding = size.paddingValues
    ) {
        // `apply` makes the lambda the receiver, so `invoke()` draws the icon. The 8dp spacer sits
        // on the text side of the icon and is added only when an icon is present.
        iconStart?.apply {
            invoke()
            Spacer(modifier = Modifier.width(8.dp))
        }
        // The label is laid out after `iconStart` and before `iconEnd` in the button's content
        // row.
        Text(
            text = text,
            color = customTextColor ?: Color.Unspecified,
            fontSize = size.fontSize,
            fontWeight = customFontWeight ?: size.fontWeight,
            textAlign = TextAlign.Center,
            lineHeight = size.lineHeight
        )
        // The order is the reverse of the start slot: gap first, then the icon.
        iconEnd?.apply {
            Spacer(modifier = Modifier.width(8.dp))
            invoke()
        }
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewBasicButton() {
    ZMPrismTheme(flavor = ZMPrismFlavor.System) {
        ZMPrismButton.Basic(
            onClick = {},
            text = "Button",
            iconStart = {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_zm_prism_ic_approve),
                    tint = PrismTheme.colors.comm.textOnColorInverse,
                    contentDescription = "Icon start"
                )
            },
            iconEnd = {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_zm_prism_ic_cancel),
                    tint = PrismTheme.colors.comm.textOnColorInverse,
                    contentDescription = "Icon end"
                )
            }
        )
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewIconButton() {
    ZMPrismTheme(flavor = ZMPrismFlavor.System) {
        ZMPrismButton.Icon(
            onClick = {},
            variation = ZMIconButtonVariations.Filled,
            icon = ImageVector.vectorResource(R.drawable.ic_zm_prism_ic_approve_20px),
            contentDescription = "Icon Button"
        )
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewFeatureButton() {
    ZMPrismTheme(flavor = ZMPrismFlavor.System) {
        ZMPrismButton.FeatureButton(
            onClick = {},
            variation = ZMFeatureButtonVariations.Primary,
            icon = ImageVector.vectorResource(R.drawable.ic_zm_prism_ic_cancel_20px),
            contentDescription = "Feature Button Semantics",
            text = "Feature Button"
        )
    }
}

/**
 * Square icon button; the container size and shape come from `size`, the colors from `variation`,
 * and the inner icon is sized separately to `size.iconSize`.
 */
@Composable
internal fun ZmIconButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String = "",
    size: ZMIconButtonSizes,
    variation: ZMIconButtonVariations,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    // The container size is chained after the caller's `modifier`, so the caller's modifiers are
    // applied before it.
    FilledIconButton(
        onClick = onClick,
        modifier = modifier.size(size.containerSize),
        enabled = enabled,
        shape = size.shape,
        colors = variation.colors
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(size.iconSize),
        )
    }
}

/**
 * Vertical feature button: a tappable icon container, a gap and a label, all centred horizontally.
 * Only the icon container handles `onClick`; the label and the column are not clickable.
 */
@Composable
internal fun ZmFeatureButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String = "",
    size: ZMButtonSizes,
    variation: ZMFeatureButtonVariations,
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    // The icon and its label are read out as a single element
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {
            // The same `contentDescription` is also passed to the inner `Icon`, so with merged
            // semantics the description can come from both the column and the icon.
            this.contentDescription = contentDescription
        },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The container uses `size.minTouchSize` as its fixed size, not a minimum, and the icon
        // inside is drawn at `size.iconSize`.
        FilledIconButton(
            onClick = onClick,
            modifier = Modifier.size(size.minTouchSize),
            enabled = enabled,
            shape = size.shape,
            colors = variation.colors
        ) {
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(size.iconSize),
            )
        }
        // The vertical gap between the icon container and the label comes from `size.spacing`.
        Spacer(Modifier.height(size.spacing))
        // The label color comes from `variation.labelColor`, not from the button colors, because
        // the text sits outside the `FilledIconButton`.
        Text(
            text = text,
            color = variation.labelColor,
            fontSize = size.textSize,
            fontWeight = size.fontWeight,
            textAlign = TextAlign.Center,
            lineHeight = size.labelSize
        )
    }
}
