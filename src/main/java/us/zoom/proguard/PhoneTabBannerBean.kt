package us.zoom.proguard

/**
 * What a phone-tab banner shows: its title, an optional warning line, content line and JS-action line, and the
 * actions in its action row ([PhoneTabBannerTextAction]s and [PhoneTabBannerIconAction]s).
 */
class PhoneTabBannerBean(
    val title: CharSequence,
    val warning: CharSequence? = null,
    val content: CharSequence? = null,
    val jsAction: CharSequence? = null,
    val actions: List<Any> = emptyList(),
)
