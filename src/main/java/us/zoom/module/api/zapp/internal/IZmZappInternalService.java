package us.zoom.module.api.zapp.internal;

import us.zoom.proguard.IZmBaseService;

/** The Zoom Apps module's service to the other modules of its process. */
public interface IZmZappInternalService extends IZmBaseService {
}
