/*
 * Maps the numeric error codes used by view models to named constants. fromErrorCode scans all
 * values for a matching code and falls back to UNKNOWN_ERROR. For example, 0 gives NO_ERROR and
 * 500 gives UNKNOWN_ERROR.
 */
package us.zoom.zmsg.viewmodel

enum class CommonErrorType(
    val errorCode: Int,
) {

    NO_NETWORK(-50),
    DELETE_ERROR(-25),
    NO_ERROR(0),
    UNKNOWN_ERROR(-1),

    NO_PERMISSION(4011),
    APP_DISABLED_BY_ADMIN(4038),
    APP_DISABLED_BY_ZOOM(4039),
    APP_NOT_FOUND(4041),
    RESOURCE_NOT_EXIST(4044),
    RESOURCE_CONFLICTS(4091),
    SYSTEM_BUSY(10011),

    FILE_INTEGRATION_ERROR_NEED_OAUTH(40300),
    FILE_INTEGRATION_ERROR_FILE_NOT_FOUND(30003),
    FILE_INTEGRATION_ERROR_NAME_EXISTED(30004),
    FILE_INTEGRATION_ERROR_RESOURCE_NOT_READY(30005),
    FILE_INTEGRATION_ERROR_FILE_IS_OPENING(30006),
    ;

    companion object {
        fun fromErrorCode(errorCode: Int): CommonErrorType {
            // values() builds a fresh array on each call, and the first match wins.
            return values().find { it.errorCode == errorCode } ?: UNKNOWN_ERROR
        }
    }
}
