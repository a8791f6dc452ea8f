package us.zoom.module.api.businesscommon;

/** The business-common module's service, as found through the ServiceLocator. */
public interface IBusinessCommonService {
    /** Whether the device has no camera. */
    boolean isDeviceNoCamera();
}
