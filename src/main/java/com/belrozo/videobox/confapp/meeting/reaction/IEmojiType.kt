/*
 * Two-state emoji mode that DynamicEmojiHelper switches between.
 */
package com.belrozo.videobox.confapp.meeting.reaction

sealed interface IEmojiType {

    object DynamicEmoji : IEmojiType

    object NormalEmoji : IEmojiType
}
