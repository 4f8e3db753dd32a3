/*
 * Stores an area tree, a device list, seen alarm ids and an alarm log in one SQLite file on
 * Android, and converts rows to and from lists of string-valued hash maps. The outer class opens
 * one writable database through a process-wide helper singleton, and every public method runs
 * against that shared handle. The helper creates the area and device tables when the file is new
 * and checks for them again on every open. The constructor checks a third time. The insert methods
 * drop and rebuild those tables, so each call replaces the whole table. The alarm-id table is made
 * lazily on first use, while the alarm-log table has to be created explicitly before logs are
 * written or read.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance holds the writable handle obtained at construction. Several instances share the
 * same underlying helper because the helper is a singleton, so they all work on the same file.
 */
public class MaDataBase {

    /**
     * Integer primary key column shared by every table here. No insert sets it, so SQLite assigns
     * each row's value.
     */
    public static String KEY_ID = "_id";

    //area table.
    public static String TABLE_AREA = "TableArea";
    /**
     * Area column names double as the keys of the maps passed to insertAreaInfo and returned by
     * fetchAreaAllData. A map key that differs from these strings is silently ignored on insert.
     */
    public static String KEY_AREA_DEPTH = "Depth";
    /**
     * Holds the same string as KEY_DEVICE_PARENT_ID. This causes no clash because the two columns
     * live in different tables.
     */
    public static String KEY_AREA_PARENT_ID = "ParentId";
    public static String KEY_AREA_NODE_ID = "NodeId";
    public static String KEY_AREA_NODE_NAME = "NodeName";

    //device table.
    public static String TABLE_DEVICE = "TableDevice";
    /**
     * Device column names are also the map keys used by insertDeviceInfo and fetchDeviceAllData.
     * Every column is TEXT, so numbers and flags travel as strings.
     */
    public static String KEY_DEVICE_PARENT_ID = "ParentId";
    public static String KEY_DEVICE_NODE_ID = "NodeId";
    public static String KEY_DEVICE_DEV_ID = "DevId";
    public static String KEY_DEVICE_DEV_ALIAS = "DevAlias";
    public static String KEY_DEVICE_CHANNEL_INFO = "ChannelInfo";
    public static String KEY_DEVICE_CHANNELS = "Channels";
    public static String KEY_DEVICE_DEV_TYPE = "DevType";
    public static String KEY_DEVICE_OPERATE_AUTH = "OperateAuth";
    public static String KEY_DEVICE_P2P_ID = "P2pId";
    public static String KEY_DEVICE_P2P_USER_PWD = "P2pUserPwd";
    public static String KEY_DEVICE_STATE = "DevState";
    public static String KEY_DEVICE_ALARM_STATE = "AlarmState";
    public static String KEY_DEVICE_CHN_STATUS = "ChnStatus";
    public static String KEY_DEVICE_SOURCE_TYPE = "SourceType";
    public static String KEY_DEVICE_BUSINESS_TYPE = "BusinessType";

    //save alarm id table.
    public static String TABLE_ALARM_ID = "table_alarm_id";
    /**
     * Sole data column of the alarm-id table. isInsertAlarmId uses it to remember which ids have
     * already been handled.
     */
    public static String KEY_ALARM_ID = "alarm_id";

    /**
     * File name passed to SQLiteOpenHelper and to Context.deleteDatabase. Both have to agree for
     * deleteDatabase to remove the file the helper opened.
     */
    private static String DB_NAME  = "sql.db" ;
    /**
     * Schema version handed to SQLiteOpenHelper. It stays at 1 and onUpgrade does nothing, so no
     * migration path runs.
     */
    private static int DB_VERSION  = 1;

    //alarm logs.
    public static String TABLE_ALARM_LOG = "table_alarm_log";
    /**
     * Alarm time is stored as TEXT. Sorting on it therefore compares strings character by
     * character, not numbers or dates.
     */
    public static String KEY_ALARM_TIME = "alarm_time";
    public static String KEY_ALARM_CID = "alarm_cid";
    public static String KEY_ALARM_ZONE = "alarm_zone";
    public static String KEY_ALARM_ZONE_NAME = "alarm_zone_name";

    private Context m_context = null;
    private SQLiteDatabase m_sqliteDatabase = null;
    private DatabaseHelper m_databaseHelper = null;

    /**
     * Opening the writable database runs the helper's onCreate on a new file and its onOpen every
     * time. The table checks below then find both tables present and usually skip creation.
     */
    public MaDataBase(Context context) {
        m_context = context;
        m_databaseHelper = DatabaseHelper.getInstance(m_context);
        m_sqliteDatabase = m_databaseHelper.getWritableDatabase();

        // Guards against CREATE TABLE failing on an existing table. Existing rows are kept when
        // the table is already there.
        if(!isTableExist(TABLE_AREA)) {
            String strTableCreate = "CREATE TABLE " + TABLE_AREA + " ("
                    + KEY_ID + " INTEGER PRIMARY KEY,"
                    + KEY_AREA_DEPTH + " TEXT,"
                    + KEY_AREA_PARENT_ID + " TEXT,"
                    + KEY_AREA_NODE_ID + " TEXT,"
                    + KEY_AREA_NODE_NAME + " TEXT)";

            createTable(strTableCreate);
        }

        if(!isTableExist(TABLE_DEVICE)) {
            String strTableCreate = "CREATE TABLE " + TABLE_DEVICE + " ("
                    + KEY_ID + " INTEGER PRIMARY KEY,"
                    + KEY_DEVICE_PARENT_ID + " TEXT,"
                    + KEY_DEVICE_NODE_ID + " TEXT,"
                    + KEY_DEVICE_DEV_ID + " TEXT,"
                    + KEY_DEVICE_DEV_ALIAS + " TEXT,"
                    + KEY_DEVICE_CHANNEL_INFO + " TEXT,"
                    + KEY_DEVICE_CHANNELS + " TEXT,"
                    + KEY_DEVICE_DEV_TYPE + " TEXT,"
                    + KEY_DEVICE_OPERATE_AUTH + " TEXT,"
                    + KEY_DEVICE_P2P_ID + " TEXT,"
                    + KEY_DEVICE_P2P_USER_PWD + " TEXT,"
                    + KEY_DEVICE_STATE + " TEXT,"
                    + KEY_DEVICE_ALARM_STATE + " TEXT,"
                    + KEY_DEVICE_CHN_STATUS + " TEXT,"
                    + KEY_DEVICE_SOURCE_TYPE+ " TEXT,"
                    + KEY_DEVICE_BUSINESS_TYPE+ " TEXT)";

            createTable(strTableCreate);
        }
    }

    /**
     * Returns SQLite's user_version, which SQLiteOpenHelper sets to DB_VERSION, so this is 1 here.
     */
    public int getVersion() {
        return m_sqliteDatabase.getVersion();
    }

    /**
     * Runs any SQL statement given, not only CREATE. A CREATE TABLE for a name that already exists
     * makes SQLite throw, which is why callers check isTableExist first.
     */
    public void createTable(String strTableCreate) {
        m_sqliteDatabase.execSQL(strTableCreate);
    }

    /**
     * Delegates to the helper, which deletes the file by name through the given Context. The
     * handle held in m_sqliteDatabase is not reopened afterwards.
     */
    public boolean deleteDatabase(Context context) {
        return m_databaseHelper.deleteDatabase(context);
    }

    /**
     * DROP TABLE without IF EXISTS throws when the table is absent. Callers therefore test
     * existence first. The table name is concatenated directly into the SQL text.
     */
    public void deleteTable(String strTable) {
        m_sqliteDatabase.execSQL("DROP TABLE " + strTable);
    }

    /**
     * Looks the name up in sqlite_master and returns true when at least one table row matches. It
     * returns false for a null name, for no match, and for any query exception, which is printed
     * rather than thrown. Leading and trailing spaces are trimmed, so " TableArea " matches
     * TableArea.
     */
    public boolean isTableExist(String strTableName) {
        boolean bReturn = false;
        boolean bIsResult = false;
        if(strTableName != null) {
            String strSql;
            Cursor cursor = null;
            try{
                strSql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
                cursor = m_sqliteDatabase.rawQuery(strSql, new String[]{strTableName.trim()});
                if(cursor.moveToNext()){
                    int count = cursor.getInt(0);
                    if(count > 0){
                        bIsResult = true;
                    }
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
            // Closing outside the try releases the cursor both after success and after a caught
            // exception. A failed rawQuery leaves cursor null, so the null check is needed.
            if(cursor != null) {
                cursor.close();
            }

            bReturn = bIsResult;
        }

        return bReturn;
    }

    /**
     * Replaces the whole area table with the given rows: it drops the table, recreates it, then
     * inserts each map inside one transaction. An empty list leaves an empty table, and a null
     * list throws. Row ids start again from 1 after the drop.
     */
    public void insertAreaInfo(List<HashMap<String, Object>> listMapMainArea) {
        if(isTableExist(TABLE_AREA)) {
            deleteTable(TABLE_AREA);
        }

        String strTableCreate = "CREATE TABLE " + TABLE_AREA + " ("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_AREA_DEPTH + " TEXT,"
                + KEY_AREA_PARENT_ID + " TEXT,"
                + KEY_AREA_NODE_ID + " TEXT,"
                + KEY_AREA_NODE_NAME + " TEXT)";

        createTable(strTableCreate);

        // Wrapping all inserts in one transaction means SQLite commits once instead of once per
        // row, which keeps large lists fast.
        largeDataWriteBegin();
        HashMap<String, Object> hmData;
        for (int i = 0; i < listMapMainArea.size(); i++) {
            hmData = listMapMainArea.get(i);
            ContentValues initialValues = new ContentValues();

            // A key missing from a map leaves that column NULL for the row. A present value must
            // be a String (or null), or the cast throws ClassCastException.
            if(hmData.containsKey(KEY_AREA_DEPTH)) {
                initialValues.put(KEY_AREA_DEPTH, (String) hmData.get(KEY_AREA_DEPTH));
            }

            if(hmData.containsKey(KEY_AREA_PARENT_ID)) {
                initialValues.put(KEY_AREA_PARENT_ID, (String) hmData.get(KEY_AREA_PARENT_ID));
            }

            if(hmData.containsKey(KEY_AREA_NODE_ID)) {
                initialValues.put(KEY_AREA_NODE_ID, (String) hmData.get(KEY_AREA_NODE_ID));
            }

            if(hmData.containsKey(KEY_AREA_NODE_NAME)) {
                initialValues.put(KEY_AREA_NODE_NAME, (String) hmData.get(KEY_AREA_NODE_NAME));
            }

            m_sqliteDatabase.insert(TABLE_AREA, null, initialValues);
        }
        largeDataWriteEnd();
    }

    /**
     * Reads every area row into a new map per row keyed by the column names. _id is queried but
     * not copied into the maps. No ORDER BY is given, so row order is whatever SQLite returns.
     * NULL columns come back as null map values.
     */
    public List<HashMap<String, Object>> fetchAreaAllData() {
        HashMap<String, Object> hmData;
        List<HashMap<String, Object>> listMapMainArea = new ArrayList<>();
        Cursor cursor = m_sqliteDatabase.query(TABLE_AREA,
                new String[]{KEY_ID,
                        KEY_AREA_DEPTH,
                        KEY_AREA_PARENT_ID,
                        KEY_AREA_NODE_ID,
                        KEY_AREA_NODE_NAME},
                null, null, null, null, null);

        while(cursor.moveToNext()) {
            hmData = new HashMap<>();

            // getColumnIndex resolves each name against the projection above. A name missing from
            // that projection would give -1 here.
            hmData.put(KEY_AREA_DEPTH, cursor.getString(cursor.getColumnIndex(KEY_AREA_DEPTH)));
            hmData.put(KEY_AREA_PARENT_ID, cursor.getString(cursor.getColumnIndex(KEY_AREA_PARENT_ID)));
            hmData.put(KEY_AREA_NODE_ID, cursor.getString(cursor.getColumnIndex(KEY_AREA_NODE_ID)));
            hmData.put(KEY_AREA_NODE_NAME, cursor.getString(cursor.getColumnIndex(KEY_AREA_NODE_NAME)));

            listMapMainArea.add(hmData);
        }
        cursor.close();

        return listMapMainArea;
    }

    /**
     * Same drop, recreate and batch-insert pattern as insertAreaInfo, applied to the device table.
     * Every previous device row is discarded on each call. The log lines bracket the work for
     * timing in logs.
     */
    public void insertDeviceInfo(List<HashMap<String, Object>> listMapMainDevice) {
        LogUtil.d("insertDeviceInfo start");

        if(isTableExist(TABLE_DEVICE)) {
            deleteTable(TABLE_DEVICE);
        }

        String strTableCreate = "CREATE TABLE " + TABLE_DEVICE + " ("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_DEVICE_PARENT_ID + " TEXT,"
                + KEY_DEVICE_NODE_ID + " TEXT,"
                + KEY_DEVICE_DEV_ID + " TEXT,"
                + KEY_DEVICE_DEV_ALIAS + " TEXT,"
                + KEY_DEVICE_CHANNEL_INFO + " TEXT,"
                + KEY_DEVICE_CHANNELS + " TEXT,"
                + KEY_DEVICE_DEV_TYPE + " TEXT,"
                + KEY_DEVICE_OPERATE_AUTH + " TEXT,"
                + KEY_DEVICE_P2P_ID + " TEXT,"
                + KEY_DEVICE_P2P_USER_PWD + " TEXT,"
                + KEY_DEVICE_STATE + " TEXT,"
                + KEY_DEVICE_ALARM_STATE + " TEXT,"
                + KEY_DEVICE_CHN_STATUS + " TEXT,"
                + KEY_DEVICE_SOURCE_TYPE+ " TEXT,"
                + KEY_DEVICE_BUSINESS_TYPE+ " TEXT)";

        createTable(strTableCreate);

        largeDataWriteBegin();

        HashMap<String, Object> hmData;
        for (int i = 0; i < listMapMainDevice.size(); i++) {
            hmData = listMapMainDevice.get(i);
            ContentValues initialValues = new ContentValues();

            // Each column is copied only when its key is present in the map. For example, a map
            // with only DevId "d1" and DevAlias "Cam" yields a row where the other thirteen data
            // columns are NULL.
            if(hmData.containsKey(KEY_DEVICE_PARENT_ID)) {
                initialValues.put(KEY_DEVICE_PARENT_ID, (String) hmData.get(KEY_DEVICE_PARENT_ID));
            }
            if(hmData.containsKey(KEY_DEVICE_NODE_ID)) {
                initialValues.put(KEY_DEVICE_NODE_ID, (String) hmData.get(KEY_DEVICE_NODE_ID));
            }
            if(hmData.containsKey(KEY_DEVICE_DEV_ID)) {
                initialValues.put(KEY_DEVICE_DEV_ID, (String) hmData.get(KEY_DEVICE_DEV_ID));
            }
            if(hmData.containsKey(KEY_DEVICE_DEV_ALIAS)) {
                initialValues.put(KEY_DEVICE_DEV_ALIAS, (String) hmData.get(KEY_DEVICE_DEV_ALIAS));
            }
            if(hmData.containsKey(KEY_DEVICE_CHANNEL_INFO)) {
                initialValues.put(KEY_DEVICE_CHANNEL_INFO, (String) hmData.get(KEY_DEVICE_CHANNEL_INFO));
            }
            if(hmData.containsKey(KEY_DEVICE_CHANNELS)) {
                initialValues.put(KEY_DEVICE_CHANNELS, (String) hmData.get(KEY_DEVICE_CHANNELS));
            }
            if(hmData.containsKey(KEY_DEVICE_DEV_TYPE)) {
                initialValues.put(KEY_DEVICE_DEV_TYPE, (String) hmData.get(KEY_DEVICE_DEV_TYPE));
            }
            if(hmData.containsKey(KEY_DEVICE_OPERATE_AUTH)) {
                initialValues.put(KEY_DEVICE_OPERATE_AUTH, (String) hmData.get(KEY_DEVICE_OPERATE_AUTH));
            }
            if(hmData.containsKey(KEY_DEVICE_P2P_ID)) {
                initialValues.put(KEY_DEVICE_P2P_ID, (String) hmData.get(KEY_DEVICE_P2P_ID));
            }
            if(hmData.containsKey(KEY_DEVICE_P2P_USER_PWD)) {
                initialValues.put(KEY_DEVICE_P2P_USER_PWD, (String) hmData.get(KEY_DEVICE_P2P_USER_PWD));
            }
            if(hmData.containsKey(KEY_DEVICE_STATE)) {
                initialValues.put(KEY_DEVICE_STATE, (String) hmData.get(KEY_DEVICE_STATE));
            }
            if(hmData.containsKey(KEY_DEVICE_ALARM_STATE)) {
                initialValues.put(KEY_DEVICE_ALARM_STATE, (String) hmData.get(KEY_DEVICE_ALARM_STATE));
            }
            if(hmData.containsKey(KEY_DEVICE_CHN_STATUS)) {
                initialValues.put(KEY_DEVICE_CHN_STATUS, (String) hmData.get(KEY_DEVICE_CHN_STATUS));
            }
            if(hmData.containsKey(KEY_DEVICE_SOURCE_TYPE)) {
                initialValues.put(KEY_DEVICE_SOURCE_TYPE, (String) hmData.get(KEY_DEVICE_SOURCE_TYPE));
            }
            if(hmData.containsKey(KEY_DEVICE_BUSINESS_TYPE)) {
                initialValues.put(KEY_DEVICE_BUSINESS_TYPE, (String) hmData.get(KEY_DEVICE_BUSINESS_TYPE));
            }

            m_sqliteDatabase.insert(TABLE_DEVICE, null, initialValues);
        }
        largeDataWriteEnd();

        LogUtil.d("insertDeviceInfo end");
    }

    /**
     * Builds one map per device row. The projection leaves out the P2pUserPwd column, so the
     * returned maps never carry that key even when the column holds data.
     */
    public List<HashMap<String, Object>> fetchDeviceAllData() {
        LogUtil.d("fetchDeviceAllData start");

        HashMap<String, Object> hmData;
        List<HashMap<String, Object>> listMapMainDevice = new ArrayList<>();
        Cursor cursor = m_sqliteDatabase.query(TABLE_DEVICE,
                new String[]{KEY_ID,
                        KEY_DEVICE_PARENT_ID,
                        KEY_DEVICE_NODE_ID,
                        KEY_DEVICE_DEV_ID,
                        KEY_DEVICE_DEV_ALIAS,
                        KEY_DEVICE_CHANNEL_INFO,
                        KEY_DEVICE_CHANNELS,
                        KEY_DEVICE_DEV_TYPE,
                        KEY_DEVICE_OPERATE_AUTH,
                        KEY_DEVICE_P2P_ID,
                        KEY_DEVICE_STATE,
                        KEY_DEVICE_ALARM_STATE,
                        KEY_DEVICE_CHN_STATUS,
                        KEY_DEVICE_SOURCE_TYPE,
                        KEY_DEVICE_BUSINESS_TYPE},
                null, null, null, null, null);

        while(cursor.moveToNext()) {
            hmData = new HashMap<>();

            hmData.put(KEY_DEVICE_PARENT_ID, cursor.getString(cursor.getColumnIndex(KEY_DEVICE_PARENT_ID)));
            hmData.put(KEY_DEVICE_NODE_ID, cursor.getString(cursor.getColumnIndex(KEY_DEVICE_NODE_ID)));
            hmData.put(KEY_DEVICE_DEV_ID, cursor.getString(cursor.getColumnIndex(KEY_DEVICE_DEV_ID)));
            hmData.put(KEY_DEVICE_DEV_ALIAS, cursor.getString(cursor.getColumnIndex(KEY_DEVICE_DEV_ALIAS)));
            hmData.put(KEY_DEVICE_CHANNEL_INFO, cursor.getString(cursor.getColumnIndex(KEY_DEVICE_CHANNEL_INFO)));
            hmData.put(KEY_DEVICE_CHANNELS, cursor.getString(cursor.getColumnIndex(KEY_DEVICE_CHANNELS)));
            hmData.put(KEY_DEVICE_DEV_TYPE, cursor.getString(cursor.getColumnIndex(KEY_DEVICE_DEV_TYPE)));
            hmData.put(KEY_DEVICE_OPERATE_AUTH, cursor.getString(cursor.getColumnIndex(KEY_DEVICE_OPERATE_AUTH)));
            hmData.put(KEY_DEVICE_P2P_ID, cursor.getString(cursor.getColumnIndex(KEY_DEVICE_P2P_ID)));
            hmData.put(KEY_DEVICE_STATE, cursor.getString(cursor.getColumnIndex(KEY_DEVICE_STATE)));
            hmData.put(KEY_DEVICE_ALARM_STATE, cursor.getString(cursor.getColumnIndex(KEY_DEVICE_ALARM_STATE)));
            hmData.put(KEY_DEVICE_CHN_STATUS, cursor.getString(cursor.getColumnIndex(KEY_DEVICE_CHN_STATUS)));
            hmData.put(KEY_DEVICE_SOURCE_TYPE, cursor.getString(cursor.getColumnIndex(KEY_DEVICE_SOURCE_TYPE)));
            hmData.put(KEY_DEVICE_BUSINESS_TYPE, cursor.getString(cursor.getColumnIndex(KEY_DEVICE_BUSINESS_TYPE)));

            listMapMainDevice.add(hmData);
        }
        cursor.close();

        LogUtil.d("fetchDeviceAllData end");

        return listMapMainDevice;
    }

    /**
     * Scans every device row in Java and returns the P2pId of the first row whose DevId equals
     * devId. It returns null when no row matches or the match's column is NULL. devId has to be
     * non-null because equals is called on it.
     */
    public String getDevP2pId(String devId) {
        String strDevP2pId = null;
        Cursor cursor = m_sqliteDatabase.query(TABLE_DEVICE,
                new String[]{KEY_DEVICE_DEV_ID, KEY_DEVICE_P2P_ID},
                null, null, null, null, null);

        while(cursor.moveToNext()) {
            // Comparison is exact and case-sensitive String.equals. The break keeps the first
            // match when DevId repeats.
            if(devId.equals(cursor.getString(cursor.getColumnIndex(KEY_DEVICE_DEV_ID)))) {
                strDevP2pId = cursor.getString(cursor.getColumnIndex(KEY_DEVICE_P2P_ID));
                break;
            }
        }
        cursor.close();

        return strDevP2pId;
    }
    
    /**
     * Same full-table scan as getDevP2pId, returning the DevAlias of the first matching DevId or
     * null. devId has to be non-null.
     */
    public String getDevAlias(String devId) {
        String strDevAlias = null;
        Cursor cursor = m_sqliteDatabase.query(TABLE_DEVICE,
                new String[]{KEY_DEVICE_DEV_ID, KEY_DEVICE_DEV_ALIAS},
                null, null, null, null, null);

        while(cursor.moveToNext()) {
            if(devId.equals(cursor.getString(cursor.getColumnIndex(KEY_DEVICE_DEV_ID)))) {
                strDevAlias = cursor.getString(cursor.getColumnIndex(KEY_DEVICE_DEV_ALIAS));
                break;
            }
        }
        cursor.close();

        return strDevAlias;
    }

    /**
     * Starts a transaction on the shared handle. It has to be paired with largeDataWriteEnd on the
     * same thread, or the transaction stays open.
     */
    public void largeDataWriteBegin() {
        m_sqliteDatabase.beginTransaction();
    }

    /**
     * Marks the transaction successful before ending it, so ending it commits every write made
     * since largeDataWriteBegin.
     */
    public void largeDataWriteEnd() {
        m_sqliteDatabase.setTransactionSuccessful();
        m_sqliteDatabase.endTransaction();
    }

    /**
     * Creates the alarm-log table without an existence check. It must be called once before
     * insertAlarmLogsData or either fetch method, and calling it again when the table exists makes
     * SQLite throw.
     */
    public void createTableAlarmLog() {
        String strTableCreate = "CREATE TABLE " + TABLE_ALARM_LOG + " ("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_ALARM_CID + " TEXT,"
                + KEY_ALARM_TIME + " TEXT,"
                + KEY_ALARM_ZONE + " TEXT,"
                + KEY_ALARM_ZONE_NAME + " TEXT)";

        createTable(strTableCreate);
    }

    /**
     * Returns all alarm-log rows newest first by alarm_time compared as text. For example, "2"
     * sorts ahead of "10" in descending order, so times need a fixed-width format to order
     * correctly. A failed query is printed and null is returned. The caller owns the cursor and
     * must close it.
     */
    public Cursor fetchAllAlarmLogsDataSortByTime() {
        Cursor mCursor = null;
        try {
            // The leading false means duplicate rows are not removed. The trailing null means no
            // LIMIT is applied.
            mCursor = m_sqliteDatabase.query(false, TABLE_ALARM_LOG, new String[] {
                    KEY_ID, KEY_ALARM_CID, KEY_ALARM_TIME, KEY_ALARM_ZONE, KEY_ALARM_ZONE_NAME}, null, null, null, null, KEY_ALARM_TIME + " desc", null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mCursor;
    }

    /**
     * Adds one alarm-log row and returns SQLite's new row id, or -1 when the insert fails, as
     * SQLiteDatabase.insert reports. The table must already exist.
     */
    public long insertAlarmLogsData(String strCid, String strTime, String strZone, String strZoneName) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_ALARM_CID, strCid);
        contentValues.put(KEY_ALARM_TIME, strTime);
        contentValues.put(KEY_ALARM_ZONE, strZone);
        contentValues.put(KEY_ALARM_ZONE_NAME, strZoneName);
        // Naming KEY_ID as the null-column hack lets SQLite build a valid INSERT even when every
        // value is null.
        return m_sqliteDatabase.insert(TABLE_ALARM_LOG, KEY_ID, contentValues);
    }

    /**
     * Returns true and records the id the first time a given alarm id is seen, and false on every
     * later call with the same id. For example, "A1" gives true then false. The table is created
     * here on first use, so no separate setup call is needed.
     */
    public boolean isInsertAlarmId(String strAlarmId) {
        boolean bIsInsertAlarmId = false;
        if(!isTableExist(TABLE_ALARM_ID)) {
            String strTableCreate = "CREATE TABLE " + TABLE_ALARM_ID + " ("
                    + KEY_ID + " INTEGER PRIMARY KEY,"
                    + KEY_ALARM_ID + " TEXT)";

            createTable(strTableCreate);
        }

        // Filtering in SQL with a bound argument avoids scanning every row in Java and keeps the
        // id out of the SQL text.
        Cursor cursor = m_sqliteDatabase.query(TABLE_ALARM_ID,
                new String[]{KEY_ALARM_ID},
                KEY_ALARM_ID + "=?", new String[]{strAlarmId}, null, null, null, null);

        // Any returned row means the id was stored before, so nothing is inserted and false is
        // returned.
        if(cursor.moveToNext()) {
            bIsInsertAlarmId = false;
            cursor.close();
        } else {
            bIsInsertAlarmId = true;
            cursor.close();

            ContentValues initialValues = new ContentValues();
            initialValues.put(KEY_ALARM_ID, strAlarmId);
            m_sqliteDatabase.insert(TABLE_ALARM_ID, KEY_ID, initialValues);
        }

        return bIsInsertAlarmId;
    }

    /**
     * Returns true when at least one device row has exactly this DevId, using a bound WHERE
     * argument rather than a Java scan.
     */
    public boolean isExistDevId(String strDevId) {
        boolean bIsExist = false;

        Cursor cursor = m_sqliteDatabase.query(TABLE_DEVICE,
                new String[]{KEY_DEVICE_DEV_ID},
                KEY_DEVICE_DEV_ID + "=?", new String[]{strDevId}, null, null, null, null);

        if(cursor.moveToNext()) {
            bIsExist = true;
        }
        cursor.close();

        return bIsExist;
    }

    /**
     * Deletes every alarm-log row but keeps the table, so inserts can continue without calling
     * createTableAlarmLog again. Exceptions, such as the table not existing, are printed and
     * swallowed.
     */
    public void deleteAlarmLogsData() {
        try {
            m_sqliteDatabase.delete(TABLE_ALARM_LOG, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as fetchAllAlarmLogsDataSortByTime but with no ORDER BY. It returns null on failure,
     * and the caller must close a non-null cursor.
     */
    public Cursor fetchAllAlarmLogsData() {
        Cursor cursor = null;
        try {
            cursor = m_sqliteDatabase.query(TABLE_ALARM_LOG,
                    new String[]{KEY_ID, KEY_ALARM_CID, KEY_ALARM_TIME, KEY_ALARM_ZONE, KEY_ALARM_ZONE_NAME},
                    null, null, null, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return cursor;
    }

    /**
     * Static nested helper that owns the file's lifecycle. Because it is static, it cannot reach
     * the outer instance's database, hence its own isTableExist taking a db argument.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Process-wide instance created on the first getInstance call and kept for the life of the
         * class.
         */
        private static DatabaseHelper m_instance = null;

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * Runs only when the database file is first created, building the area and device tables.
         * The alarm tables are not created here.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            String strAreaTableCreate = "CREATE TABLE " + TABLE_AREA + " ("
                    + KEY_ID + " INTEGER PRIMARY KEY,"
                    + KEY_AREA_DEPTH + " TEXT,"
                    + KEY_AREA_PARENT_ID + " TEXT,"
                    + KEY_AREA_NODE_ID + " TEXT,"
                    + KEY_AREA_NODE_NAME + " TEXT)";

            db.execSQL(strAreaTableCreate);

            String strDevTableCreate = "CREATE TABLE " + TABLE_DEVICE + " ("
                    + KEY_ID + " INTEGER PRIMARY KEY,"
                    + KEY_DEVICE_PARENT_ID + " TEXT,"
                    + KEY_DEVICE_NODE_ID + " TEXT,"
                    + KEY_DEVICE_DEV_ID + " TEXT,"
                    + KEY_DEVICE_DEV_ALIAS + " TEXT,"
                    + KEY_DEVICE_CHANNEL_INFO + " TEXT,"
                    + KEY_DEVICE_CHANNELS + " TEXT,"
                    + KEY_DEVICE_DEV_TYPE + " TEXT,"
                    + KEY_DEVICE_OPERATE_AUTH + " TEXT,"
                    + KEY_DEVICE_P2P_ID + " TEXT,"
                    + KEY_DEVICE_P2P_USER_PWD + " TEXT,"
                    + KEY_DEVICE_STATE + " TEXT,"
                    + KEY_DEVICE_ALARM_STATE + " TEXT,"
                    + KEY_DEVICE_CHN_STATUS + " TEXT,"
                    + KEY_DEVICE_SOURCE_TYPE+ " TEXT,"
                    + KEY_DEVICE_BUSINESS_TYPE+ " TEXT)";

            db.execSQL(strDevTableCreate);
        }

        /**
         * Empty because DB_VERSION has only ever been 1 in this code, so no upgrade steps exist.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public boolean deleteDatabase(Context context) {
            return context.deleteDatabase(DB_NAME);
        }

        /**
         * Synchronized so concurrent first calls cannot build two helpers. The Context from the
         * first call is the one kept, and later contexts are ignored.
         */
        static synchronized DatabaseHelper getInstance(Context context) {
            if(m_instance == null) {
                m_instance = new DatabaseHelper(context);
            }

            return m_instance;
        }
        
        /**
         * Runs on every open, including right after onCreate, and recreates the area or device
         * table if either is missing. For a brand-new file both checks find the tables already
         * made by onCreate.
         */
        @Override
        public void onOpen(SQLiteDatabase db) {
            if(!isTableExist(db, TABLE_AREA)) {
                String strTableCreate = "CREATE TABLE " + TABLE_AREA + " ("
                        + KEY_ID + " INTEGER PRIMARY KEY,"
                        + KEY_AREA_DEPTH + " TEXT,"
                        + KEY_AREA_PARENT_ID + " TEXT,"
                        + KEY_AREA_NODE_ID + " TEXT,"
                        + KEY_AREA_NODE_NAME + " TEXT)";

                db.execSQL(strTableCreate);
            }

            if(!isTableExist(db, TABLE_DEVICE)) {
                String strTableCreate = "CREATE TABLE " + TABLE_DEVICE + " ("
                        + KEY_ID + " INTEGER PRIMARY KEY,"
                        + KEY_DEVICE_PARENT_ID + " TEXT,"
                        + KEY_DEVICE_NODE_ID + " TEXT,"
                        + KEY_DEVICE_DEV_ID + " TEXT,"
                        + KEY_DEVICE_DEV_ALIAS + " TEXT,"
                        + KEY_DEVICE_CHANNEL_INFO + " TEXT,"
                        + KEY_DEVICE_CHANNELS + " TEXT,"
                        + KEY_DEVICE_DEV_TYPE + " TEXT,"
                        + KEY_DEVICE_OPERATE_AUTH + " TEXT,"
                        + KEY_DEVICE_P2P_ID + " TEXT,"
                        + KEY_DEVICE_P2P_USER_PWD + " TEXT,"
                        + KEY_DEVICE_STATE + " TEXT,"
                        + KEY_DEVICE_ALARM_STATE + " TEXT,"
                        + KEY_DEVICE_CHN_STATUS + " TEXT,"
                        + KEY_DEVICE_SOURCE_TYPE+ " TEXT,"
                        + KEY_DEVICE_BUSINESS_TYPE+ " TEXT)";

                db.execSQL(strTableCreate);
            }
            // The superclass hook is called last, after the tables are guaranteed to exist.
            super.onOpen(db);
        }

        /**
         * Same sqlite_master count query as the outer isTableExist, run against the database
         * passed in. It returns false for a null name, no match, or a caught exception.
         */
        private boolean isTableExist(SQLiteDatabase db, String strTableName) {
            boolean bReturn = false;
            boolean bIsResult = false;
            if(strTableName != null) {
                String strSql;
                Cursor cursor = null;
                try{
                    strSql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
                    cursor = db.rawQuery(strSql, new String[]{strTableName.trim()});
                    if(cursor.moveToNext()){
                        int count = cursor.getInt(0);
                        if(count > 0){
                            bIsResult = true;
                        }
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }
                if(cursor != null) {
                    cursor.close();
                }

                bReturn = bIsResult;
            }

            return bReturn;
        }
    }
}
