/*
 * Memberless marker for parameters and functions; SOURCE retention drops it at compile time, so
 * reflection never sees it.
 */
package us.zoom.zmsg.message.send

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
@Retention(
    AnnotationRetention.SOURCE
)
annotation class StateCodeRestrict
