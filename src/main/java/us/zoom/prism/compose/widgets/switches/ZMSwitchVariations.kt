/*
 * Maps PrismTheme color tokens onto Material 3 SwitchColors for every checked, unchecked and
 * disabled state, and ZMSwitch passes the chosen variation's colors straight to Switch.
 */
package us.zoom.prism.compose.widgets.switches

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

sealed class ZMSwitchVariations {
    /**
     * This is a composable getter, so it can only be read during composition, and each read builds
     * the colors again instead of storing them.
     */
    abstract val colors: SwitchColors
        @Composable get

    /**
     * When disabled, the checked thumb and track tokens trade places for the unchecked switch, and
     * the checked icon takes the disabled track color.
     */
    object Default : ZMSwitchVariations() {
        override val colors: SwitchColors
            /**
             * Tokens are shared across slots: the checked border matches the checked track, the
             * unchecked thumb and border both use checkedIcon, and the unchecked icon uses the
             * unchecked track token.
             */
            @Composable get() = SwitchDefaults.colors(
                checkedThumbColor = PrismTheme.colorTokens.checkedThumb,
                checkedTrackColor = PrismTheme.colorTokens.checkedTrack,
                checkedBorderColor = PrismTheme.colorTokens.checkedTrack,
                checkedIconColor = PrismTheme.colorTokens.checkedIcon,
                uncheckedThumbColor = PrismTheme.colorTokens.checkedIcon,
                uncheckedTrackColor = PrismTheme.colorTokens.uncheckedTrack,
                uncheckedBorderColor = PrismTheme.colorTokens.checkedIcon,
                uncheckedIconColor = PrismTheme.colorTokens.uncheckedTrack,
                disabledCheckedThumbColor = PrismTheme.colorTokens.disabledCheckedThumb,
                disabledCheckedTrackColor = PrismTheme.colorTokens.disabledCheckedTrack,
                disabledCheckedBorderColor = PrismTheme.colorTokens.disabledCheckedTrack,
                disabledCheckedIconColor = PrismTheme.colorTokens.disabledCheckedTrack,
                disabledUncheckedThumbColor = PrismTheme.colorTokens.disabledCheckedTrack,
                disabledUncheckedTrackColor = PrismTheme.colorTokens.disabledCheckedThumb,
                disabledUncheckedBorderColor = PrismTheme.colorTokens.disabledCheckedTrack,
                disabledUncheckedIconColor = PrismTheme.colorTokens.disabledCheckedThumb,
            )
    }
}
