package us.zoom.zmsg.util

/** The code, message and cause of a failed request, for the log. */
fun formatError(code: Int?, message: String?, throwable: Throwable?): String =
    ", code=$code, message=$message" + (throwable?.let { ", error=$it" } ?: "")
