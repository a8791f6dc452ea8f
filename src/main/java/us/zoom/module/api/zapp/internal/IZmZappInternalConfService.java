package us.zoom.module.api.zapp.internal;

/**
 * The Zoom Apps module's service in the meeting's process (the sidecar, the meeting's chat apps).
 */
public interface IZmZappInternalConfService extends IZmZappInternalService {
}
