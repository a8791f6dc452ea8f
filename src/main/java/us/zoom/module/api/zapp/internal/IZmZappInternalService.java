package us.zoom.module.api.zapp.internal;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.DocsModule;
import us.zoom.proguard.EventMessage;
import us.zoom.proguard.IZmBaseService;

/**
 * The Zoom Apps module's service inside the app: it creates the module for the process's mainboard, takes the module
 * messages meant for it, turns the zApp SDK's features on and off, and gives the pages other modules show.
 */
public interface IZmZappInternalService extends IZmBaseService {

    String getModuleName();

    DocsModule createModule(ZmMainboardType mainboardType);

    <T> void onMessageReceived(EventMessage<T> msg);

    void onToggleFeature(int feature, boolean enable);

    Fragment getWorkSpaceFragment(Bundle args);

    Fragment getZoomEventFragment(Bundle args);

    /** The class name of the fragment that shows the message's page. */
    String getMainZappFragmentClass(ZmZappMsgType msgType);
}
