package us.zoom.proguard

/**
 * An element of a bot's card (a text, a button, a date picker, a section of other elements, ...).
 */
open class TemplateElement(var type: String? = null, var elementId: String? = null, var text: String? = null) {
    /** The last command sent from this element failed. */
    var isFailed: Boolean = false
        private set

    fun setFailed(failed: Boolean) {
        isFailed = failed
    }
}

/** A section of a card: a group of elements shown in one box, in the given style (1: plain). */
class TemplateSection(var sectionId: String? = null) : TemplateElement("section") {
    var style: Int = 0
    var elements: List<TemplateElement> = emptyList()
}

/** The header of a card: its title. */
class TemplateHeader(val text: String?)

/** Where a section is in its card: its index among count sections. */
class SectionLocation(val sectionId: String?) {
    @JvmField
    var index: Int = 0

    @JvmField
    var count: Int = 0
}

/** Told of the events of a card's elements (a button pressed, a value picked). */
fun interface TemplateEventListener {
    fun onTemplateEvent(event: Event<TemplateData>)
}

/** The card of a bot's message: its header and its elements. */
class CommandDataHolder(private val header: TemplateHeader?, private val elements: List<TemplateElement>) {
    fun getHeader(): TemplateHeader? = header

    fun getElements(): List<TemplateElement> = elements

    fun findDatePicker(elementId: String?): TemplateElement? = find("datepicker", elementId)

    fun findTimePicker(elementId: String?): TemplateElement? = find("timepicker", elementId)

    fun findRadioButton(elementId: String?): TemplateElement? = find("radio_button", elementId)

    /** The element of the type and id, looked for in the sections too. */
    private fun find(type: String, elementId: String?, list: List<TemplateElement> = elements): TemplateElement? {
        for (element in list) {
            if (element.type == type && element.elementId == elementId) {
                return element
            }
            if (element is TemplateSection) {
                find(type, elementId, element.elements)?.let { return it }
            }
        }
        return null
    }
}
