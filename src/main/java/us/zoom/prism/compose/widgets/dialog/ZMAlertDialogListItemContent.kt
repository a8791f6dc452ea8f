package us.zoom.prism.compose.widgets.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class ZMAlertDialogListItemContent(
    private val items: List<String>,
    private val itemsInlined: List<String>,
    private val selectedIndex: MutableState<Int>,
    private val onListItemClicked: ((Int) -> Unit)?,
    private val dirty1: Int
) : (
    androidx.compose.foundation.lazy.LazyItemScope,
    Int,
    androidx.compose.runtime.Composer,
    Int
) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed1: Int
    ) {
        var ext = changed1
        if ((changed1 and 0xe) == 0) {
            ext = (if (composer.changed(scope)) 4 else 2) or changed1
        }
        if ((changed1 and 0x70) == 0) {
            ext = ext or (if (composer.changed(index)) 32 else 16)
        }
        if ((ext and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1091073711,
                ext,
                -1,
                "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:183)"
            )
        }
        val text = items[index]
        val dirty = (ext and 0x70) or (ext and 0xe)
        val selected = getSelectedIndex(selectedIndex) == index
        val showDivider = index < itemsInlined.size - 1
        val localIndex: Any = index

        // Reuse the remembered click callback unless one of its inputs changed
        composer.startReplaceableGroup(1618982084)
        var invalid = false
        invalid = invalid or composer.changed(selectedIndex)
        invalid = invalid or composer.changed(localIndex)
        invalid = invalid or composer.changed(onListItemClicked)
        var onClick = composer.rememberedValue()
        if (invalid || onClick == Composer.Empty) {
            onClick = ZMAlertDialogListItemClick(index, onListItemClicked, selectedIndex)
            composer.updateRememberedValue(onClick)
        }
        composer.endReplaceableGroup()

        DialogListItem(
            selected,
            showDivider,
            text,
            onClick as (() -> Unit),
            composer,
            dirty and 0x380,
            0x0
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
