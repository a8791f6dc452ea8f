/*
 * Source-only marker annotation, applied to the dialog's heightMode property.
 */
package us.zoom.prism.bottomsheet

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class ExpandedStyle
