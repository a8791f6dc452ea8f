package us.zoom.feature.videoeffects.data

import android.app.Activity

/** What the app that hosts the video effects hands in: the activity that builds and edits an avatar by hand. */
interface ZmVideoEffectsApi {
    val createAvatarActivityClass: Class<out Activity>?
}
