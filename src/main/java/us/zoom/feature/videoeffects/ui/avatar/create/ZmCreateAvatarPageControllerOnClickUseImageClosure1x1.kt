/*
 * A suspending block that asks the controller's cusAvatarRepo to build avatar candidates from a
 * picture at a given output size. It publishes the result through a shared AtomicReference.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.AvatarCandidate

internal class ZmCreateAvatarPageControllerOnClickUseImageClosure1x1(
    private val avatars: AtomicReference<List<AvatarCandidate>?>,
    private val controller: ZmCreateAvatarPageController,
    private val outWidth: Int,
    private val outHeight: Int,
    private val picture: Bitmap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The result, which may be null, replaces the reference's value so that code outside this
        // coroutine can read it.
        avatars.set(
            controller.cusAvatarRepo.createAvatars(
                outWidth,
                outHeight,
                picture,
            )
        )
    }
}
