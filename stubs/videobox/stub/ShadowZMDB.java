/*
 * Stand-in for the native key/value store behind us.zoom.zmdb.ZMDB, served to its natives under Robolectric. A
 * store is a file: opening it reads the file (or starts empty when create is asked and there is no file; else the
 * open fails), values live in memory by key and subkey (integers as their text), and flushing writes them back to
 * the file. A key with values counts as an existing table. The store's encryption is not rebuilt: files are plain.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

@Implements(className = "us.zoom.zmdb.ZMDB", isInAndroidSdk = false)
public class ShadowZMDB {

    /** Between a key and its subkey in the file's names. */
    private static final String SEPARATOR = "\u0001";

    private static final Map<Long, Store> stores = new HashMap<>();
    private static long nextHandle = 1;

    private static final class Store {
        final File file;
        final Properties values = new Properties();

        Store(File file) {
            this.file = file;
        }
    }

    @Resetter
    public static void reset() {
        stores.clear();
        nextHandle = 1;
    }

    private static Store store(long handle) {
        return stores.get(handle);
    }

    private static String name(String key, String subkey) {
        return key + SEPARATOR + (subkey == null ? "" : subkey);
    }

    @Implementation
    protected long initializeImpl(String path, boolean encrypt, boolean create) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        Store store = new Store(new File(path));
        if (store.file.isFile()) {
            try (InputStream in = new FileInputStream(store.file)) {
                store.values.load(in);
            } catch (IOException e) {
                return 0;
            }
        } else if (!create) {
            return 0;
        }
        long handle = nextHandle++;
        stores.put(handle, store);
        return handle;
    }

    @Implementation
    protected String getStringImpl(long handle, String key, String subkey, String default_val) {
        Store store = store(handle);
        return store == null ? default_val : store.values.getProperty(name(key, subkey), default_val);
    }

    @Implementation
    protected void unInitializeImpl(long handle) {
        stores.remove(handle);
    }

    @Implementation
    protected void UpdateStringImpl(long handle, String key, String subkey, String val) {
        Store store = store(handle);
        if (store != null && val != null) {
            store.values.setProperty(name(key, subkey), val);
        }
    }

    @Implementation
    protected void UpdateIntegerImpl(long handle, String key, String subkey, int val) {
        UpdateStringImpl(handle, key, subkey, Integer.toString(val));
    }

    @Implementation
    protected int GetIntegerImpl(long handle, String key, String subkey, int default_val) {
        String value = getStringImpl(handle, key, subkey, null);
        try {
            return value == null ? default_val : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return default_val;
        }
    }

    @Implementation
    protected boolean FlushDataToDiskImpl(long handle) {
        Store store = store(handle);
        if (store == null) {
            return false;
        }
        File parent = store.file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(store.file)) {
            store.values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected void DeleteAllImpl(long handle) {
        Store store = store(handle);
        if (store != null) {
            store.values.clear();
        }
    }

    @Implementation
    protected void DeleteByKeyImpl(long handle, String key, String subkey) {
        Store store = store(handle);
        if (store != null) {
            store.values.remove(name(key, subkey));
        }
    }

    @Implementation
    protected boolean TableAlreadyExistedImpl(long handle, String tableName) {
        Store store = store(handle);
        if (store == null || tableName == null) {
            return false;
        }
        for (String name : store.values.stringPropertyNames()) {
            if (name.startsWith(tableName + SEPARATOR)) {
                return true;
            }
        }
        return false;
    }
}
