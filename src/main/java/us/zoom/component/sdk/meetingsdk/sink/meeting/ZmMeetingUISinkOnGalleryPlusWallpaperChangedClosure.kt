/*
 * Holds a wallpaper change for one sender and forwards it to the observer on call; a null
 * wallPaperId reaches the observer unchanged.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnGalleryPlusWallpaperChangedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val senderId: Long,
    private val wallPaperId: String?
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnGalleryPlusWallpaperChanged(confInstType, roomID, senderId, wallPaperId)
    }
}
