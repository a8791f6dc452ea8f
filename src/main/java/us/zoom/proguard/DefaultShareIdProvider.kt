package us.zoom.proguard

/** The share source to use when there is none: in the main meeting instance. */
object DefaultShareIdProvider {
    private const val MAIN_CONF_INST_TYPE = 1

    @JvmStatic
    fun getDefaultId(): Int = MAIN_CONF_INST_TYPE
}
