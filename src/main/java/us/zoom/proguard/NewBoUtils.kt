package us.zoom.proguard

/** Answers about the new breakout rooms. */
object NewBoUtils {
    /** The meeting instance type of a new breakout room. */
    private const val NEW_BO_CONF_INST_TYPE = 5

    /** Whether the user is in a new breakout room now. */
    @JvmStatic
    fun isInNewBo(): Boolean = ConfContextManager.getInstance().getCurrentConfInstType() == NEW_BO_CONF_INST_TYPE
}
