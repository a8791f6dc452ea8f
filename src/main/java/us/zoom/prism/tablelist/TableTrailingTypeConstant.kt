/*
 * Declares a marker annotation kept only in source, not in bytecode.
 */
package us.zoom.prism.tablelist

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class TableTrailingTypeConstant
