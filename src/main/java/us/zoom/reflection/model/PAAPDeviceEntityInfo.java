/*
 * A plain data holder describing a device's vendor, OS, hardware, display, network and language.
 * Every field is public, there is no logic, and RAM is the only int field.
 */
package us.zoom.reflection.model;

public class PAAPDeviceEntityInfo {
    public String vendor;
    public String os;
    public String os_version;
    public String device_name;
    public String serial_number;
    public String model;
    public String screen_size_in;
    public String region_name;
    public String network_type;
    public String resolution;
    public int total_RAM_gb;
    public String cpu_type;
    public String gpu_model;
    public String platform;
    public String language_setting;
}
