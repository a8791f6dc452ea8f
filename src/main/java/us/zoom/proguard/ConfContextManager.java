package us.zoom.proguard;

import android.util.SparseArray;

import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.CmmWebWbSettings;
import com.belrozo.videobox.conference.jni.confinst.CmmConfContext;
import com.belrozo.videobox.conference.jni.confinst.CmmConfInstance;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;

/**
 * The entry to the conference core's meeting instances: which instance is current, the context and users of
 * each instance, and the meeting's web whiteboard settings.
 */
public class ConfContextManager {
    private static final String TAG = "ConfContextManager";

    /** The type of the main meeting instance. */
    private static final int DEFAULT_CONF_INST_TYPE = 1;

    private static ConfContextManager instance;

    private final SparseArray<CmmConfInstance> confInstances = new SparseArray<>();

    private ConfContextManager() {
    }

    public static synchronized ConfContextManager getInstance() {
        if (instance == null) {
            instance = new ConfContextManager();
        }
        return instance;
    }

    /** The type of the meeting instance the user is in now. */
    public int getCurrentConfInstType() {
        return getCurrentConfInstTypeImpl();
    }

    /** The meeting instance of {@code confInstType}. */
    public synchronized CmmConfInstance getConfInstance(int confInstType) {
        CmmConfInstance confInstance = confInstances.get(confInstType);
        if (confInstance == null) {
            confInstance = new CmmConfInstance(confInstType);
            confInstances.put(confInstType, confInstance);
        }
        return confInstance;
    }

    /** The meeting instance the user is in now. */
    public CmmConfInstance getCurrentConfInst() {
        return getConfInstance(getCurrentConfInstType());
    }

    /** The context of the main meeting, or null if there is no meeting. */
    public IDefaultConfContext getDefaultConfContext() {
        return getConfContext(DEFAULT_CONF_INST_TYPE);
    }

    /** The context of the meeting instance the user is in now, or null if there is no meeting. */
    public IDefaultConfContext getCurrentContext() {
        return getConfContext(getCurrentConfInstType());
    }

    /** The users of the meeting instance of {@code confInstType}. */
    public CmmUserList getUserList(int confInstType) {
        return new CmmUserList(getUserListImpl(confInstType));
    }

    /** The web whiteboard settings of the meeting. */
    public CmmWebWbSettings getWebWbSettings() {
        return new CmmWebWbSettings(getWebWbSettingsImpl());
    }

    private IDefaultConfContext getConfContext(int confInstType) {
        long handle = getConfContextImpl(confInstType);
        if (handle == 0) {
            return null;
        }
        return new CmmConfContext(handle);
    }

    private native int getCurrentConfInstTypeImpl();

    private native long getConfContextImpl(int confInstType);

    private native long getUserListImpl(int confInstType);

    private native long getWebWbSettingsImpl();
}
