/*
 * Declares one operation its callers rely on: deleting a given AvatarItem.
 */
package us.zoom.proguard

interface CustomAvatarUseCase {
    fun delete(item: AvatarItem)
}
