package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/** Hands the answers of the meeting's service ([MeetingRequest]) to the features that collect [requests]. */
class MeetingRequestHandler {
    private val _requests = MutableSharedFlow<MeetingRequest>()
    val requests: SharedFlow<MeetingRequest> = _requests

    fun dispatch(scope: CoroutineScope, request: MeetingRequest): Job = scope.launch { _requests.emit(request) }
}
