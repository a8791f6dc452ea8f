package us.zoom.zmsg.model

/**
 * The group that a mention-group message mentions, in its channel.
 */
class MentionGroupAction(val channelId: String?, val groupId: String?)
