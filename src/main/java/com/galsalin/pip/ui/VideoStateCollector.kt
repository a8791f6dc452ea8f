package com.galsalin.pip.ui

import kotlinx.coroutines.flow.FlowCollector

// Shows the window whenever the collected state is true
internal class VideoStateCollector(
    private val pipWindow: PipWindow
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            pipWindow.showWindow()
        }
    }
}
