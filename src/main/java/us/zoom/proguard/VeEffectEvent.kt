package us.zoom.proguard

sealed class VeEffectEvent {
    /** An item (a route of the video-effects page) was chosen. */
    data class Selected(val itemId: String) : VeEffectEvent()
}
