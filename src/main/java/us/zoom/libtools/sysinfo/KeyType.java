/*
 * Lists system-information keys, each paired with a fixed string returned by getTypeName. That
 * string often differs from the constant's name, as DENSITY gives "displayDensity", so code that
 * needs the key text must call getTypeName rather than name().
 */
package us.zoom.libtools.sysinfo;

/**
 * Key Type in the system information.
 */
public enum KeyType {
    FORMAT("format"),
    OS("os"),
    VERSION("version"),
    DEVICE_ID("deviceID"),
    MANUFACTURER("manufacturer"),
    MODEL("model"),
    CPU_ABI("CPU_ABI"),
    PRODUCT("product"),
    FINGER_PRINT("fingerPrint"),
    DISPLAY_SIZE("displaySize"),
    DENSITY("displayDensity"),
    SCREEN_CATEGORY("screenCategory"),
    MCC("mcc"),
    MNC("mnc"),
    COUNTRY("country"),
    LANGUAGE("language"),
    KERNEL("cpuKernels"),
    CPU_MODEL("CPUModel"),
    FREQUENCY("cpuFrequency");

    private final String typeName;

    KeyType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
