/*
 * Checks MaDataBase and MaMsmDataBase on Robolectric's database for a freshly set-up MainActivity.
 * It covers duplicate handling on insert, lookups by device id, alarm-log ordering and clearing,
 * and dropping and deleting the sql.db file.
 */
package com.database;

import static com.database.MaDataBase.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;

import com.alarmwisetechpro.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MaDataBaseTest {
    /**
     * Builds and sets up MainActivity, so each test gets a full application context. The other
     * database tests reuse this helper.
     */
    static Context start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void areasAndDevices() {
        MaDataBase db = new MaDataBase(start());
        HashMap<String, Object> area = new HashMap<>();
        area.put(KEY_AREA_NODE_ID, "n1");
        area.put(KEY_AREA_NODE_NAME, "Hall");
        db.insertAreaInfo(Collections.singletonList(area));
        // The same area node id is inserted twice, and the size check below shows the second
        // insert adds no row. The device inserts repeat this for dev ids.
        db.insertAreaInfo(Collections.singletonList(area));
        assertEquals("Hall", db.fetchAreaAllData().get(0).get(KEY_AREA_NODE_NAME));
        assertEquals(1, db.fetchAreaAllData().size());

        HashMap<String, Object> dev = new HashMap<>();
        dev.put(KEY_DEVICE_DEV_ID, "d1");
        dev.put(KEY_DEVICE_DEV_ALIAS, "Gate");
        dev.put(KEY_DEVICE_P2P_ID, "p1");
        db.insertDeviceInfo(Collections.singletonList(dev));
        db.insertDeviceInfo(Collections.singletonList(dev));
        assertEquals("Gate", db.fetchDeviceAllData().get(0).get(KEY_DEVICE_DEV_ALIAS));
        assertEquals(1, db.fetchDeviceAllData().size());
        assertEquals("p1", db.getDevP2pId("d1"));
        assertEquals("Gate", db.getDevAlias("d1"));
        // An id with no row gives null rather than an empty alias.
        assertNull(db.getDevAlias("d2"));
        assertTrue(db.isExistDevId("d1"));
        assertFalse(db.isExistDevId("d2"));
    }

    @Test
    public void alarmLogAndIds() {
        MaDataBase db = new MaDataBase(start());
        // Dropping and recreating the log table leaves only this test's two rows, so the count of
        // 2 holds however the database was left.
        if (db.isTableExist(TABLE_ALARM_LOG)) db.deleteTable(TABLE_ALARM_LOG);
        db.createTableAlarmLog();
        db.insertAlarmLogsData("1130", "2024-01-01 10:00", "1", "Door");
        db.insertAlarmLogsData("1131", "2024-01-02 10:00", "2", "Window");
        // Sorting by time puts the later entry ("Window", 2024-01-02) first. Column 4 holds the
        // last argument given to insertAlarmLogsData.
        Cursor c = db.fetchAllAlarmLogsDataSortByTime();
        c.moveToFirst();
        assertEquals("Window", c.getString(4));
        c.close();
        // Without sorting, rows come back in insertion order, so "Door" is first.
        c = db.fetchAllAlarmLogsData();
        c.moveToFirst();
        assertEquals("Door", c.getString(4));
        assertEquals(2, c.getCount());
        c.close();
        db.deleteAlarmLogsData();
        c = db.fetchAllAlarmLogsData();
        assertEquals(0, c.getCount());
        c.close();
        // nanoTime makes an id no earlier run stored. isInsertAlarmId is true on the first call
        // and false once the id exists.
        String id = "a" + System.nanoTime();
        assertTrue(db.isInsertAlarmId(id));
        assertFalse(db.isInsertAlarmId(id));
    }

    @Test
    public void databaseFile() {
        Context ctx = start();
        MaDataBase db = new MaDataBase(ctx);
        MaMsmDataBase sms = new MaMsmDataBase(ctx);
        assertEquals(1, db.getVersion());
        assertTrue(db.isTableExist(TABLE_DEVICE));
        assertFalse(db.isTableExist(null));
        sms.deleteTable(MaMsmDataBase.TABLE_LOG);
        assertFalse(sms.tabIsExist(MaMsmDataBase.TABLE_LOG));
        sms.initLogTable();
        assertTrue(sms.tabIsExist(MaMsmDataBase.TABLE_LOG));
        // The shared helper may hold an earlier test's context, so open sql.db at this one's path.
        new DatabaseHelper(ctx).getWritableDatabase();
        // deleteDatabase is true when it removed the file and false when there was none, as the
        // second call shows.
        assertTrue(db.deleteDatabase(ctx));
        assertFalse(ctx.getDatabasePath("sql.db").exists());
        assertFalse(db.deleteDatabase(ctx));
    }
}
