package us.zoom.proguard

/** The normal share chosen is shown in present mode when the videos are merged on it, else as a normal share. */
class ShareViewerSelectorUseCase(private val repository: ShareViewerSelectorRepository) {
    fun getShareType(): ShareType {
        val info = repository.getSelectedNormalShareSourceInfo()
        return if (info != null && repository.isVideoMergedOnShare(info.instType)) ShareType.Present else ShareType.Normal
    }
}
