package us.zoom.proguard

/** Answers about the personal breakout rooms. */
object PboUtils {
    /** The meeting instance type of a personal breakout room. */
    private const val PBO_CONF_INST_TYPE = 8

    /** Whether the user is in a personal breakout room now. */
    @JvmStatic
    fun isInPbo(): Boolean = ConfContextManager.getInstance().getCurrentConfInstType() == PBO_CONF_INST_TYPE
}
