/*
 * Checks the ZMDB key-value store across a close and a reopen. Values go in by plain key or by
 * table and key. Only what was flushed before uninitialize is read back after the same file is
 * reopened. The instance is a shared singleton, so the whole lifecycle runs in order on one path.
 */
package us.zoom.zmdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ZMDBTest {

    @Test
    public void keepsValuesByKeyAcrossReopeningOnlyOnceFlushed() {
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zmdb/settings.db").getPath();
        ZMDB db = ZMDB.getInstance();
        // a store that isn't there is not opened unless asked to create it; until then nothing is kept
        assertFalse(db.initialize(path, true, false));
        db.setString("theme", "dark");
        assertEquals("none", db.getStringOrDefault("theme", "none"));

        // The third argument asks for the store to be created, so this open succeeds.
        assertTrue(db.initialize(path, true, true));
        db.setString("theme", "dark");
        db.setInteger("fontSize", 14);
        db.updateString("recent", "1", "ann@xmpp");
        db.updateString("recent", "2", "bob@xmpp");
        db.deleteByKey("recent", "1");
        assertTrue(db.tableExists("recent"));
        assertTrue(db.flush());
        db.setString("theme", "light"); // not flushed
        db.uninitialize();
        // Once uninitialized, reads return the given default.
        assertEquals(7, db.getInteger("fontSize", 7));

        assertTrue(db.initialize(path, true, false));
        assertEquals("dark", db.getStringOrDefault("theme", "none"));
        assertEquals(14, db.getInteger("fontSize", 0));
        assertEquals("bob@xmpp", db.getString("recent", "2", null));
        // Key 1 was deleted before the flush, so its default comes back.
        assertEquals("gone", db.getString("recent", "1", "gone"));
        // deleteAll drops the table itself, not only its rows.
        db.deleteAll();
        assertFalse(db.tableExists("recent"));
        db.uninitialize();
    }
}
