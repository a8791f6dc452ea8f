package com.belrozo.annotate

/** The annotation core's drawing state: whether the user annotates now (edit mode) and the tool in hand. */
class AnnoDataMgr internal constructor() {

    fun isEditMode(): Boolean = isEditModeImpl()

    /** Whether the tool in hand is the text box. */
    fun isTextBox(): Boolean = isTextBoxImpl()

    /** Puts the core's default tool back in hand. */
    fun resetTool() {
        resetToolImpl()
    }

    private external fun isEditModeImpl(): Boolean

    private external fun isTextBoxImpl(): Boolean

    private external fun resetToolImpl()
}
