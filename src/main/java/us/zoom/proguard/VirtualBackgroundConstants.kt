package us.zoom.proguard

object VirtualBackgroundConstants {
    private const val REQUEST_CODE_CHOOSE_PICTURE = 1001

    /** Request code of the image picker (and of its storage permission) of the virtual background page. */
    fun chooseImageRequestCode(): Int = REQUEST_CODE_CHOOSE_PICTURE
}
