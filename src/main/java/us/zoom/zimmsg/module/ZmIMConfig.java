/*
 * Maps each IM configuration flag to the string name it is stored under, which is kept in
 * configName and read from there.
 */
package us.zoom.zimmsg.module;

public enum ZmIMConfig {
    IS_IM_ENABLE("isIMEnabled"),
    IS_IM_DISABLED("isIMDisabled"),
    IS_ENABLE_NEW_UREAD_STYLE("isEnableNewUnreadStyle"),
    IS_PRESENCE_DISABLED("isPresenceDisabled"),
    IS_IMAGE_FILE_SHARING_IMPROVEMENTS_FEATURE_ENABLE("isImageFileSharingImprovementsFeatureEnabled"),
    THREAD_SORT_TYPE("THREAD_SORT_TYPE");


    /**
     * THREAD_SORT_TYPE is the one constant whose name is stored in upper case.
     */
    public final String configName;

    ZmIMConfig(String configName) {
        this.configName = configName;
    }
}
