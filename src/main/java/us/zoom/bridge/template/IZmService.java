package us.zoom.bridge.template;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.proguard.DocsModule;
import us.zoom.proguard.IZmBaseService;
import us.zoom.proguard.ModuleMessage;

/**
 * A service that a module offers to the other modules through the {@link us.zoom.proguard.ServiceLocator}: it names
 * its module, creates the module for the mainboard of its process, and receives the module messages sent to it.
 */
public interface IZmService extends IZmBaseService {

    String getModuleName();

    DocsModule createModule(ZmMainboardType mainboardType);

    <T> void onMessageReceived(ModuleMessage<T> message);
}
