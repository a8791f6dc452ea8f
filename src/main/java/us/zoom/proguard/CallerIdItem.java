package us.zoom.proguard;

/**
 * A number the user may show as caller id: its name (of the line or the extension), the number as shown, the
 * number formatted, and the id of the extension it belongs to.
 */
public class CallerIdItem {
    private String name;
    private String displayNumber;
    private String formattedNumber;
    private String extensionId;

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayNumber(String displayNumber) {
        this.displayNumber = displayNumber;
    }

    public void setFormattedNumber(String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }

    public void setExtensionId(String extensionId) {
        this.extensionId = extensionId;
    }

    public String getName() {
        return name;
    }

    public String getDisplayNumber() {
        return displayNumber;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public String getExtensionId() {
        return extensionId;
    }
}
