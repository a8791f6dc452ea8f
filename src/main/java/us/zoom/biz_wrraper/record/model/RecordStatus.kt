/*
 * Lists four recording states: stop, start, pause and connecting.
 */
package us.zoom.biz_wrraper.record.model

enum class RecordStatus {
    CMM_RECORD_STATUS_STOP,
    CMM_RECORD_STATUS_START,
    CMM_RECORD_STATUS_PAUSE,
    CMM_RECORD_STATUS_CONNECTING,
}
