/*
 * Draws one settings row: the setting's title, a switch and a full-width divider beneath them. The
 * switch holds no state of its own. Its checked value is read from the shared checkState map, and
 * flipping it goes through SettingCheckChanged to the controller. So the row shows a new value
 * only after that map changes.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.prism.compose.widgets.switches.ZMSwitch
import us.zoom.proguard.VideoEffectsSetting

@Composable
fun LazyItemScope.SettingItemRow(items: List<VideoEffectsSetting>, checkState: State<Map<VideoEffectsSetting, Boolean>>, homePage: ZmVideoEffectsHomePage, index: Int) {
    // The index comes from the list scope, which passes 0 up to items.size - 1 for this same list.
    val item = items[index]
    Column {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = item.getTitleRes()),
                modifier = Modifier.weight(1f),
                color = LocalZMPrismColors.current.textColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
                lineHeight = 24.sp
            )

            Spacer(modifier = Modifier.width(16.dp))

            ZMSwitch(
                checkState.value[item] ?: false,
                SettingCheckChanged(homePage, item)
            )
        }

        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = LocalZMPrismColors.current.dividerColor()
        )
    }
}
