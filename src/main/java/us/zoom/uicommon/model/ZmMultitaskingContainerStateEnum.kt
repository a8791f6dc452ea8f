package us.zoom.uicommon.model

/** The states of the multitasking container (the bottom sheet beside the meeting video). */
enum class ZmMultitaskingContainerStateEnum {
    FULL_SCREEN,
    HALF_SCREEN,
    HIDDEN,
    NONE
}
