package us.zoom.proguard

/** The footer of a paged list: its text tells to load more, that it is loading, or that the end is reached. */
class FooterDataItem(var text: String) : ListItem(4) {
    override fun getKey(): String = "footer"
}
