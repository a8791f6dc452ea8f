/*
 * Implements the spaces module service. createModule builds a new ZSpacesPTModule and keeps it,
 * the getters expose that module, the spaces fragment and its class name, and onMessageReceived
 * routes incoming module messages to the kept module. Messages tagged with another module type are
 * ignored. Init and option-change messages reach the module only after createModule has run;
 * before that they are dropped.
 */
package us.zoom.zspaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.ZmModules;
import us.zoom.module.api.zspaces.IZSpacesService;
import us.zoom.module.data.types.ZSpacesMsgType;
import us.zoom.proguard.DocsModule;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.ZSpacesPTModule;
import us.zoom.zspaces.view.ZmSpacesFragment;

public class ZSpacesServiceImpl implements IZSpacesService {
    private static final String TAG = "ZSpacesServiceImpl";
    @Nullable private ZSpacesPTModule zSpacesPTModule;

    @Nullable
    @Override
    public DocsModule createModule(@Nullable ZmMainboardType zmMainboardType) {
        // Each call replaces the module held before, so later messages go only to the newest one.
        zSpacesPTModule = new ZSpacesPTModule();
        return zSpacesPTModule;
    }

    @Nullable
    public ZSpacesPTModule getModule() {
        return zSpacesPTModule;
    }

    @NonNull
    @Override
    public String getModuleName() {
        return ZmModules.MODULE_ZSPACES.name();
    }

    @NonNull
    @Override
    public Fragment getZSpaceFragment() {
        return ZmSpacesFragment.createFragment();
    }

    @Override
    public String getZSpacesFragmentClass() {
        return ZmSpacesFragment.class.getName();
    }

    @Override
    public <T> void onMessageReceived(ModuleMessage<T> msg) {
        Logger2.d(TAG, "onMessageReceived() called with: msg = [" + msg + "]");
        // Matching is by enum ordinal, so reordering ZmModules changes which messages pass this
        // filter.
        if (msg.getModuleType() != ZmModules.MODULE_ZSPACES.ordinal()) {
            return;
        }

        msg.getData();

        int type = msg.getMessageType();


        // Any message type other than these two falls through with no effect.
        if (type == ZSpacesMsgType.ZSPACES_INIT.ordinal()) {
            if (zSpacesPTModule != null) {
                zSpacesPTModule.initialize();
            }
        } else if (type == ZSpacesMsgType.ZSPACES_OPTION_CHANGE.ordinal()){
            if (zSpacesPTModule != null) {
                zSpacesPTModule.onOptionsChanged();
            }
        }
    }
}
