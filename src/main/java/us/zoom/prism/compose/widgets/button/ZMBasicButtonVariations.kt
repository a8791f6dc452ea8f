/*
 * Supplies Material 3 ButtonColors for six basic button styles, each a singleton object in a
 * sealed hierarchy so that a `when` over the variations can be exhaustive. Each object's colors
 * getter is composable and builds a new ButtonColors from PrismTheme color lookups every time it
 * is read, so callers must read it inside a composable function. Every variation uses the same
 * disabled content color. The filled variations also share one disabled container color, while the
 * tertiary ones stay transparent.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

/**
 * Color variations for basic buttons in the Prism design system.
 */
sealed class ZMBasicButtonVariations {

    @get:Composable
    abstract val colors: ButtonColors

    object Primary : ZMBasicButtonVariations() {

        override val colors: ButtonColors
            @Composable
            get() {
                // ButtonColors is rebuilt on each read instead of being stored in the object, so
                // the theme values are looked up at the call site rather than fixed when the
                // object is created.
                return ButtonDefaults.buttonColors(
                    containerColor = PrismTheme.colors.primaryContainer(),
                    contentColor = PrismTheme.colors.onFilledContent(),
                    disabledContainerColor = PrismTheme.colors.disabledContainer(),
                    disabledContentColor = PrismTheme.colors.disabledContent(),
                )
            }
    }

    /**
     * Secondary fills with secondaryContainer, while Tertiary below keeps the same content color
     * but drops the fill.
     */
    object Secondary : ZMBasicButtonVariations() {

        override val colors: ButtonColors
            @Composable
            get() {
                return ButtonDefaults.buttonColors(
                    containerColor = PrismTheme.colors.secondaryContainer(),
                    contentColor = PrismTheme.colors.secondaryContent(),
                    disabledContainerColor = PrismTheme.colors.disabledContainer(),
                    disabledContentColor = PrismTheme.colors.disabledContent(),
                )
            }
    }

    object Tertiary : ZMBasicButtonVariations() {

        override val colors: ButtonColors
            @Composable
            get() {
                // The container is transparent whether enabled or disabled, so only the switch
                // from secondaryContent to disabledContent shows that the button is disabled.
                return ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = PrismTheme.colors.secondaryContent(),
                    disabledContainerColor = Color.Transparent,
                    disabledContentColor = PrismTheme.colors.disabledContent(),
                )
            }
    }

    /**
     * Each destructive variant matches one of Primary, Secondary and Tertiary and swaps in a
     * destructive color. The filled variant swaps its container color, and the other two swap
     * their content color.
     */
    object DestructivePrimary : ZMBasicButtonVariations() {
        override val colors: ButtonColors
            @Composable
            get() = ButtonDefaults.buttonColors(
                containerColor = PrismTheme.colors.destructiveContainer(),
                contentColor = PrismTheme.colors.onFilledContent(),
                disabledContainerColor = PrismTheme.colors.disabledContainer(),
                disabledContentColor = PrismTheme.colors.disabledContent(),
            )
    }

    object DestructiveSecondary : ZMBasicButtonVariations() {
        override val colors: ButtonColors
            @Composable
            get() = ButtonDefaults.buttonColors(
                containerColor = PrismTheme.colors.secondaryContainer(),
                contentColor = PrismTheme.colors.destructiveContent(),
                disabledContainerColor = PrismTheme.colors.disabledContainer(),
                disabledContentColor = PrismTheme.colors.disabledContent(),
            )
    }

    object DestructiveTertiary : ZMBasicButtonVariations() {
        override val colors: ButtonColors
            @Composable
            get() = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = PrismTheme.colors.destructiveContent(),
                disabledContainerColor = Color.Transparent,
                disabledContentColor = PrismTheme.colors.disabledContent(),
            )
    }
}
