/*
 * Feeds the close-Zapp state into a CloseZappCollector; a null at either lookup ends it silently.
 */
package us.zoom.zapp.fragment

internal suspend fun ZappAppComponent.collectCloseZapp() {
  val viewModel = y() ?: return
  val closeZappUIState = viewModel.c() ?: return
  closeZappUIState.collect(CloseZappCollector(this))
}
