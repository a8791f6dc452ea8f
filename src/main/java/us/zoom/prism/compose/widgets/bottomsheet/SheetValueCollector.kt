package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom implementation of [FlowCollector] that collects [SheetValue] emissions.
 *
 * For every emitted value it updates [topBarState]: the top bar is shown only while the
 * sheet is expanded.
 *
 * @param topBarState A mutable state variable that indicates whether the top bar should be
 * shown or hidden.
 */
internal class SheetValueCollector(
    private val topBarState: MutableState<Boolean>
) : FlowCollector<SheetValue> {
    override suspend fun emit(value: SheetValue) { topBarState.value = value == SheetValue.Expanded }
}
