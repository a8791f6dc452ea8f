/*
 * Loads a session's drafts in the view model's coroutine scope and posts the text of the newest
 * non-empty draft through lastDraft, unless a draft with empty text is newer.
 */
package us.zoom.zmsg.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import us.zoom.proguard.Draft
import us.zoom.proguard.DraftsRepository
import us.zoom.proguard.SingleLiveEvent
import us.zoom.proguard.StringUtil

class ThreadDraftViewModel(private val draftsRepository: DraftsRepository) : ViewModel() {

    private val lastDraft = SingleLiveEvent<String>()

    fun getLastDraft(): SingleLiveEvent<String> {
        return lastDraft
    }

    fun loadLastDraft(sessionId: String?) = viewModelScope.launch {
        // 读取最新一个edit的草稿
        if (!draftsRepository.isEnabled) {
            return@launch
        }
        val drafts = draftsRepository.getDrafts(sessionId)
        // Nothing is posted when the repository returns null or an empty list.
        if (drafts.isNullOrEmpty()) {
            return@launch
        }
        // Despite its name, this holds the newest draft whose text is empty or null.
        var newestText: Draft? = null
        var latestSent: Draft? = null
        for (draft in drafts) {
            if (StringUtil.isEmptyOrNull(draft.text)) {
                if (newestText == null || newestText.time < draft.time) {
                    newestText = draft
                }
            }
            if (!StringUtil.isEmptyOrNull(draft.text) && (latestSent == null || latestSent.time < draft.time)) {
                latestSent = draft
            }
        }

        // A newer empty draft suppresses the post, but equal times still post: both at 5 gives 5 >
        // 5, which is false.
        if (newestText != null && latestSent != null && newestText.time > latestSent.time) {
            return@launch
        }

        latestSent?.text?.let {
            getLastDraft().postValue(it)
        }
    }
}
