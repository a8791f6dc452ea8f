/*
 * Feeds the downloaded-icon state into a DownloadedIconCollector; a null at either lookup skips
 * collection.
 */
package us.zoom.zapp.fragment

internal suspend fun ZappAppComponent.collectDownloadedIcon() {
  val viewModel = y() ?: return
  val downloadedIconUIState = viewModel.d() ?: return
  downloadedIconUIState.collect(DownloadedIconCollector(this))
}
