/*
 * Checks that MaInfoPushDataBase stores, overwrites, reads and deletes a device's longitude and
 * latitude by device id.
 */
package com.database;

import static org.junit.Assert.*;

import com.struct.StructDevLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaInfoPushDataBaseTest {
    @Test
    public void deviceLocations() {
        MaInfoPushDataBase db = new MaInfoPushDataBase(MaDataBaseTest.start());
        assertTrue(db.insertLocationData("d1", "113.9", "22.5"));
        // A second insert for the same id still returns true, and the query afterwards gives the
        // newer coordinates.
        assertTrue(db.insertLocationData("d1", "114.0", "22.6"));
        StructDevLocation loc = db.QueryDevLocationData("d1");
        assertEquals("114.0", loc.getM_strDevLongitude());
        assertEquals("22.6", loc.getM_strDevLatitude());
        assertTrue(db.deleteDevLocationData("d1"));
        // Once deleted, the query gives null rather than an empty location.
        assertNull(db.QueryDevLocationData("d1"));
    }
}
