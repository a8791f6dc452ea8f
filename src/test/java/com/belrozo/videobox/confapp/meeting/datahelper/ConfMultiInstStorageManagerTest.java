/*
 * Checks the manager that hands out one storage object per meeting instance type plus one shared
 * storage. Repeated lookups of one type give the same object, and different types give different
 * objects. The shared storage counts end-to-end ids and clears share file info. clear, called
 * through the companion's instance, drops every storage, so later lookups through the Java facade
 * build new ones.
 */
package com.belrozo.videobox.confapp.meeting.datahelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfInstanceType;
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfMultiInstStorage;
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfSharedStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfMultiInstStorageManagerTest {

    @Test
    public void eachInstanceKeepsItsOwnStorageAndTheSharedOneCountsAndClears() {
        IConfMultiInstStorage main = ConfMultiInstStorageManagerForJava.getSpecificStorage(IConfInstanceType.DefaultType.INSTANCE);
        IConfMultiInstStorage breakout = ConfMultiInstStorageManagerForJava.getSpecificStorage(IConfInstanceType.NewBoType.INSTANCE);
        assertNotSame(main, breakout);
        assertSame(main, ConfMultiInstStorageManagerForJava.getSpecificStorage(IConfInstanceType.DefaultType.INSTANCE));

        IConfSharedStorage shared = ConfMultiInstStorageManagerForJava.getSharedStorage();
        // The end-to-end map counts calls per id: two "alice" calls read 2, one "bob" call reads
        // 1, and a null id reads 0 even after updateE2eIdMap(null).
        shared.updateE2eIdMap("alice");
        shared.updateE2eIdMap("alice");
        shared.updateE2eIdMap("bob");
        shared.updateE2eIdMap(null);
        assertEquals(2, shared.getE2eCountById("alice"));
        assertEquals(1, shared.getE2eCountById("bob"));
        assertEquals(0, shared.getE2eCountById(null));
        // clearInfoForShareFileFromPT removes the file set just before it; only the file is read
        // back afterwards.
        shared.setShareFileFromPT(Uri.parse("content://files/report.pdf"));
        shared.setShouldShowShareFileTip(true);
        shared.clearInfoForShareFileFromPT();
        assertNull(shared.getShareFileFromPT());

        // After clear, the shared storage and the default instance's storage are new objects, so
        // references taken earlier no longer match what the manager returns.
        ConfMultiInstStorageManager.Companion.instance().clear();
        assertNotSame(shared, ConfMultiInstStorageManagerForJava.getSharedStorage());
        assertNotSame(main, ConfMultiInstStorageManagerForJava.getSpecificStorage(IConfInstanceType.DefaultType.INSTANCE));
    }
}
