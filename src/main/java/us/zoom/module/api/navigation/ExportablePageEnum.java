package us.zoom.module.api.navigation;

/**
 * The pages that other modules (and links) may open by path. Each page's path is its ui value; the module that owns
 * the page replaces that path with its own fragment route (a path replace interceptor).
 */
public enum ExportablePageEnum {
    WHITEBOARD("/exportable/whiteboard"),
    DOCS("/exportable/docs"),
    APPS("/exportable/apps"),
    WORKSPACES("/exportable/workspaces"),
    AVAYA_PHONE_CALL("/exportable/avayaPhoneCall"),
    IM_COMMENTS("/exportable/imComments");

    private final String uiVal;

    ExportablePageEnum(String uiVal) {
        this.uiVal = uiVal;
    }

    public String getUiVal() {
        return uiVal;
    }
}
