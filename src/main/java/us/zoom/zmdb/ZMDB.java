/*
 * Wraps a native key-value store in a process-wide singleton that holds a native handle.
 * initialize opens the store and records the handle. While it is not initialized, every read
 * returns the caller's default and every write, delete or flush is skipped. Values are addressed
 * by a key and a subkey. uninitialize closes the handle and resets the state so initialize can be
 * called again.
 */
package us.zoom.zmdb;

public class ZMDB {
    /**
     * Volatile so the unsynchronized first read in getInstance sees a fully constructed object.
     */
    private static volatile ZMDB instance;

    /**
     * Native handle returned by initializeImpl. Zero means no store is open.
     */
    private long handle;
    private boolean initialized = false;

    private ZMDB() {}

    public static ZMDB getInstance() {
        ZMDB temp;
        // Double-checked locking: once the instance exists the lock is skipped, and the second
        // check inside the lock stops two threads from each creating one.
        if (null != (temp = instance))
            return temp;
        synchronized (ZMDB.class) {
            if (null != (temp = instance))
                return temp;

            temp = new ZMDB();
            instance = temp;
        }
        return temp;
    }

    // Opens the native store; the other methods do nothing until this has succeeded.
    public boolean initialize(String path, boolean encrypt, boolean create) {
        handle = initializeImpl(path, encrypt, create);
        // Only a nonzero handle sets the flag, and the method reports the flag.
        if (0 != handle)
            initialized = true;

        return initialized;
    }

    public String getString(String key, String subkey, String default_val) {
        if (!this.isInitialized())
            return default_val;
        return getStringImpl(handle, key, subkey, default_val);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void uninitialize() {
        if (!initialized)
            return;

        // The native handle is released before the flag and handle are reset, so later calls fall
        // back to defaults.
        unInitializeImpl(handle);

        initialized = false;
        handle = 0;
    }

    /**
     * setInteger, setString, getStringOrDefault, the two-argument getInteger and deleteKey all
     * delegate to their subkey form with an empty subkey.
     */
    public void setInteger(String key, int value) {
        if (!isInitialized()) return;

        updateInteger(key, "", value);
    }

    public boolean tableExists(String tableName) {
        if (!isInitialized())
            return false;

        // Reports false when the store is not initialized, whether or not the table exists on
        // disk.
        return TableAlreadyExistedImpl(handle, tableName);
    }

    public void updateString(String key, String subkey, String val) {
        if (!isInitialized()) return;
        UpdateStringImpl(handle, key, subkey, val);
    }

    public void updateInteger(String key, String subkey, int value) {
        if (!isInitialized()) return;
        UpdateIntegerImpl(handle, key, subkey, value);
    }

    public int getInteger(String key, String subkey, int default_val) {
        if (!isInitialized()) return default_val;

        return GetIntegerImpl(handle, key, subkey, default_val);
    }

    public String getStringOrDefault(String key, String default_val) {
        if (!isInitialized())
            return default_val;
        return getString(key, "", default_val);
    }

    public void setString(String key, String value) {
        if (!isInitialized()) return;

        updateString(key, "", value);
    }

    public int getInteger(String key, int default_val) {
        if (!isInitialized())
            return default_val;
        return getInteger(key, "", default_val);
    }

    public boolean flush() {
        // Returns false when not initialized; otherwise it returns what the native flush reports.
        if (isInitialized()) return FlushDataToDiskImpl(handle);

        return false;
    }

    public void deleteAll() {
        if (!isInitialized()) return;
        DeleteAllImpl(handle);
    }

    public void deleteKey(String key) {
        if (!isInitialized()) return;

        deleteByKey(key, "");
    }
    public void deleteByKey(String key, String subkey) {
        if (!isInitialized()) return;
        DeleteByKeyImpl(handle, key, subkey);
    }

    private native long initializeImpl(String path, boolean encrypt, boolean create);
    private native String getStringImpl(long handle, String key, String subkey, String default_val);
    private native void unInitializeImpl(long handle);
    private native void UpdateStringImpl(long handle, String key, String subkey, String val);
    private native void UpdateIntegerImpl(long handle, String key, String subkey, int val);
    private native int GetIntegerImpl(long handle, String key, String subkey, int default_val);
    private native boolean FlushDataToDiskImpl(long handle);
    private native void DeleteAllImpl(long handle);
    private native void DeleteByKeyImpl(long handle, String key, String subkey);
    private native boolean TableAlreadyExistedImpl(long handle, String tableName);
}
