/*
 * Two orientations of the PiP window; PipController checks for PORTRAIT.
 */
package com.galsalin.pip.utils

enum class WindowRatioEnum {
    LANDSCAPE,
    PORTRAIT,
}
