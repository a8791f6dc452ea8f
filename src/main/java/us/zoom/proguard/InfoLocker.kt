package us.zoom.proguard

/** Holds back the notifications while a block runs. */
class InfoLocker {
    private var depth = 0

    fun execute(block: () -> Unit) {
        depth++
        try {
            block()
        } finally {
            depth--
        }
    }

    fun isLocked(): Boolean = depth > 0
}
