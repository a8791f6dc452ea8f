package us.zoom.proguard

/**
 * Formats the first `count` arguments with the format, as Kotlin's String.format(format, *args) does (the last
 * argument names that call).
 */
object StringFormatter2 {

    @JvmStatic
    fun format(args: Array<Any?>, count: Int, format: String, call: String): String =
        String.format(format, *args.copyOf(count))
}
