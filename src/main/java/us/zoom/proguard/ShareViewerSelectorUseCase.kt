package us.zoom.proguard

/** A normal share source selected is shown as a normal share; anything else in present mode. */
class ShareViewerSelectorUseCase(private val repository: ShareViewerSelectorRepository) {
    fun getShareType(): ShareType =
        if (repository.getSelectedNormalShareSourceInfo() != null) ShareType.Normal else ShareType.Present
}
