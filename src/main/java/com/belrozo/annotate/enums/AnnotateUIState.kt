package com.belrozo.annotate.enums

/** How the annotation toolbar shows: hidden, as the full bar, or folded to its menu icon. */
enum class AnnotateUIState {
    GONE,
    BAR,
    MENU;

    fun isBar(): Boolean = this == BAR

    fun isGone(): Boolean = this == GONE
}
