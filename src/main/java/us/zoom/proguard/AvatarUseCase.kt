package us.zoom.proguard

interface AvatarUseCase {
    /** The user has as many own avatars as allowed. */
    fun isCountExceeded(): Boolean
}
