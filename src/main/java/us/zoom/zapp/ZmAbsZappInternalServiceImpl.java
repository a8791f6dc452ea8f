/*
 * Builds one base module per service instance and routes internal event messages to it.
 * createModule first lets the subclass create its common module, then picks the module kind from
 * the mainboard type, and later calls return that same module. onMessageReceived keeps only
 * messages addressed to this module's id and passes the payload and type to the subclass, but only
 * once a module exists. Feature toggles reach the module only when it is present, and the fragment
 * getters simply pass their arguments to factories.
 */
package us.zoom.zapp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.ZmModules;
import us.zoom.module.api.zapp.internal.IZmZappInternalService;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.DocsModule;
import us.zoom.proguard.EventMessage;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ZappBaseModule;
import us.zoom.proguard.ZappChatModule;
import us.zoom.proguard.ZappCommonModule;
import us.zoom.proguard.ZappFragmentClasses;
import us.zoom.proguard.ZappVideoModule;
import us.zoom.zapp.onzoom.entrance.ZMEventsEntryFragment;
import us.zoom.zapp.workspace.ZmWorkspaceFragment;

public abstract class ZmAbsZappInternalServiceImpl implements IZmZappInternalService {

    private static final String TAG = "ZmZappInternalServiceImpl";

    /**
     * Stays null until createModule meets a supported mainboard type. Message handling and feature
     * toggles check it before use.
     */
    protected ZappBaseModule mBaseModule;

    abstract void checkAndCreateZappCommonModule(ZmMainboardType mainboardType);
    protected abstract ZappCommonModule getCommonZappModule();

    @Override
    public DocsModule createModule(ZmMainboardType mainboardType) {
        // Once a module exists the argument is ignored: a later call with a different type still
        // returns the first module and does not repeat checkAndCreateZappCommonModule.
        if (mBaseModule != null) {
            return mBaseModule;
        }
        // This runs before the module kind is chosen, even for a type that matches no branch
        // below.
        checkAndCreateZappCommonModule(mainboardType);
        // Video and SDK mainboards both get a ZappVideoModule, and chat gets a ZappChatModule. Any
        // other type leaves the field null and returns null, so the next call tries again.
        if (mainboardType == ZmMainboardType.zVideoApp) {
            mBaseModule = new ZappVideoModule();
        } else if (mainboardType == ZmMainboardType.zChatApp) {
            mBaseModule = new ZappChatModule();
        } else if (mainboardType == ZmMainboardType.zSdkApp) {
            mBaseModule = new ZappVideoModule();
        }
        return mBaseModule;
    }

    @Override
    public <T> void onMessageReceived(EventMessage<T> msg) {
        // The message's module id is compared with the ordinal of MODULE_ZAPP_INTERNAL, so senders
        // must use that ordinal as the id.
        if (msg.getModuleId() != ZmModules.MODULE_ZAPP_INTERNAL.ordinal()) {
            Logger2.d(TAG, "no zapp module => onMessageReceived msg");
            // ignore the event if it's not for Zapp
            return;
        }
        Logger2.d(TAG, "onMessageReceived msg=" + msg);
        // Messages that arrive before createModule are dropped, not queued.
        if (this.mBaseModule == null) {
            return;
        }
        onMessageReceived(msg.getData(), msg.getType());
    }

    @Override
    public String getModuleName() {
        // This returns the base class's private TAG, so the subclass, which declares its own TAG,
        // reports the same module name.
        return TAG;
    }

    protected abstract <T> void onMessageReceived(T data, int msgType);

    @Override
    public void onToggleFeature(int feature, boolean enable) {
        if (mBaseModule != null) {
            mBaseModule.toggleFeature(feature, enable);
        }
    }

    public ZappBaseModule getModule() {
        return mBaseModule;
    }

    @Override
    public Fragment getWorkSpaceFragment(Bundle args) {
        // return WorkSpace fragment
        return ZmWorkspaceFragment.newInstance(args);
    }

    @Override
    public Fragment getZoomEventFragment(Bundle args) {
        return ZMEventsEntryFragment.newInstance(args);
    }

    @Override
    public String getMainZappFragmentClass(ZmZappMsgType msgType) {
        return ZappFragmentClasses.forType(msgType);
    }
}
