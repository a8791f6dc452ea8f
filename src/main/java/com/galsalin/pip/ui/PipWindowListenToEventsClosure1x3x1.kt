package com.galsalin.pip.ui

import kotlinx.coroutines.CoroutineScope

/** Collects the controller's overlay permission events for the given window. */
internal class PipWindowListenToEventsClosure1x3x1(
    private val window: PipWindow,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        window.pipController.overlayPermissionFlow.collect(VideoStateCollector(window))
    }
}
