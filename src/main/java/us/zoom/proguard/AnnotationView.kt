package us.zoom.proguard

/** The annotation view over a share: it closes, and keeps the states its toolbar observes. */
interface AnnotationView : LiveDataOwner {
    fun close()
}
