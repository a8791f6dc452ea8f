package us.zoom.proguard

/** The drafts of the chat messages, by session. */
interface DraftsRepository {

    /** Whether drafts are kept (the feature is on). */
    val isEnabled: Boolean

    /** The drafts of the session, null when there are none. */
    suspend fun getDrafts(sessionId: String?): List<Draft>?
}
