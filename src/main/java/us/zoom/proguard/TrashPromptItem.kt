package us.zoom.proguard

/** The row at the top of the call history's trash: how long deleted calls are kept. */
class TrashPromptItem(val prompt: CharSequence)
