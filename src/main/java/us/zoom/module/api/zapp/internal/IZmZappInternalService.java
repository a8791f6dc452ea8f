package us.zoom.module.api.zapp.internal;

import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.IZmBaseService;

/** The Zoom Apps module's service to the other modules of its process. */
public interface IZmZappInternalService extends IZmBaseService {

    /** The class of the Zoom Apps page that a request of this type opens (e.g. a phone app's SMS summary). */
    String getMainZappFragmentClass(ZmZappMsgType msgType);
}
