/*
 * Checks MaMsmDataBase's device rows, including the command texts built from the password, and its
 * send log, with counts and positions taken so leftover rows do not matter.
 */
package com.database;

import static org.junit.Assert.*;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaMsmDataBaseTest {
    @Test
    public void smsDevicesAndLog() {
        MaMsmDataBase db = new MaMsmDataBase(MaDataBaseTest.start());
        long id = db.insertDeviceData("Home", "1234", "555");
        // fetchDeviceData returns a cursor already on the row, so no move is needed before
        // reading.
        Cursor c = db.fetchDeviceData(id);
        // The insert builds command columns from the password: "#" + "1234" + a newline + the
        // command, e.g. ARM in column 3 and SWITCH OFF in column 10.
        assertEquals("#1234\nARM", c.getString(3));
        assertEquals("#1234\nSWITCH OFF", c.getString(10));
        c.close();
        assertTrue(db.isExistDeviceName("Home"));
        assertFalse(db.isExistDeviceName("Office"));
        assertTrue(db.updateDeviceData(id, MaMsmDataBase.KEY_ALARM_TEL, "556"));
        c = db.fetchDeviceAllData();
        // Other rows may be present, so the check reads the last row, which is the one just
        // inserted.
        c.moveToLast();
        assertEquals("556", c.getString(2));
        c.close();
        assertTrue(db.deleteDeviceData(id));
        assertFalse(db.isExistDeviceName("Home"));

        db.insertLogData("Home", "555", "#1234\nARM", MaMsmDataBase.LOG_SEND);
        c = db.fetchLogAllData();
        c.moveToLast();
        assertEquals("#1234\nARM", c.getString(3));
        assertEquals(MaMsmDataBase.LOG_SEND, c.getInt(5));
        c.close();
        // DeleteLog returns whether any row for the name was removed: true the first time, false
        // once none are left.
        assertTrue(db.DeleteLog("Home"));
        assertFalse(db.DeleteLog("Home"));
        assertEquals(3, db.getTableCount());
    }
}
