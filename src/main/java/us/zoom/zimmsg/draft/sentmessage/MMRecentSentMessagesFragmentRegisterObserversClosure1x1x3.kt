/*
 * Consumes each loaded page of sent messages for the fragment; a null result or a fragment that is
 * not resumed is dropped, so only a visible screen updates.
 */
package us.zoom.zimmsg.draft.sentmessage

import us.zoom.proguard.DraftSentMessage

internal class MMRecentSentMessagesFragmentRegisterObserversClosure1x1x3(
    private val fragment: MMRecentSentMessagesFragment
) : (Pair<List<DraftSentMessage>, Boolean>?, Int) -> Unit {

    override fun invoke(pair: Pair<List<DraftSentMessage>, Boolean>?, page: Int) {
        if (pair == null || !fragment.isResumed()) {
            return
        }
        fragment.loadingLiveData.setValue(false)
        val adapter: RecentSentMessagesAdapter = fragment.mAdapter
        adapter.addMessages(pair.first, pair.second)
        // Only page 1 runs the first-page handling, after its items have reached the adapter.
        if (page == 1) {
            fragment.onFirstPage()
        }
    }
}
