/*
 * Feeds the open-request state into a ZappOpenRequestCollector; a null at either lookup ends the
 * call quietly.
 */
package us.zoom.zapp.fragment

internal suspend fun ZappAppComponent.collectOpenRequest() {
  val viewModel = y() ?: return
  val openRequestUIState = viewModel.n() ?: return
  openRequestUIState.collect(ZappOpenRequestCollector(this))
}
