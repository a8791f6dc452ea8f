package us.zoom.proguard

/** The title of a day (Today, Yesterday, a date) in the recent sent messages list. */
class MessageContentItem(val title: String) : ListItem(2) {
    fun messageId(): String = title

    override fun getKey(): String = title
}
