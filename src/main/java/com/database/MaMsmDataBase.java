/*
 * Keeps SMS-controlled alarm devices, plus a log of sent and received messages, in the SmsSql.db
 * SQLite database. The singleton DatabaseHelper creates no tables, so callers must run
 * initDeviceTable and initLogTable before inserting or querying. Each of those creates its table
 * only when sqlite_master lacks it. Each device row stores a name, a phone number and eight
 * ready-made command texts built from a string-array resource and the device password. The fetch
 * methods return open cursors that the caller must close.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alarmwisetechpro.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MaMsmDataBase {
	
	// For Table
	public static String KEY_ID =  "_id" ;
	public static String TABLE_CONTENT  = "table_content" ;
	public static String TABLE_DEVICE = "table_device" ;
	
	// For Device
	public static String KEY_ALARM_NAME = "alarm_name" ; 
	public static String KEY_ALARM_ARM = "alarm_arm" ;
	public static String KEY_ALARM_DISARM = "alarm_disarm" ;
	public static String KEY_ALARM_STAY = "alarm_stay" ;
	public static String KEY_ALARM_STATUS = "alarm_status" ;
	public static String KEY_ALARM_CLEAR = "alarm_clear" ;
	public static String KEY_ALARM_CUSTOM = "alarm_custom" ;
	public static String KEY_ALARM_SWITCH_ON = "alarm_switch_on" ;
	public static String KEY_ALARM_SWITCH_OFF = "alarm_switch_off" ;
	public static String KEY_ALARM_TEL = "alarm_tel" ;
	public static String KEY_ALARM_CONTENT = "alarm_content" ;
	
	// For Database
	private static String DB_NAME = "SmsSql.db" ;
	/**
	 * onUpgrade is empty, so raising this number would reopen the existing file without changing
	 * its schema.
	 */
	private static int DB_VERSION = 1 ;
	private Context m_Context = null ;
	private SQLiteDatabase m_sqliteDatabase = null ;
	private DatabaseHelper m_databaseHelper = null ;
	
	public MaMsmDataBase(Context context){
		m_Context = context ;
		// Every instance shares the one helper and therefore the same database connection.
		m_databaseHelper = DatabaseHelper.getInstance(m_Context) ;
		m_sqliteDatabase = m_databaseHelper.getWritableDatabase() ;
	}
	
	public int getVersion(){
		return  m_sqliteDatabase.getVersion()  ;
	}
	
	//Oprate Table
    public void createTable(String strTable)
    {
    	// Create a table
    	m_sqliteDatabase.execSQL(strTable);    	
    }
    
    // delete this database
    public boolean deleteDatabase(Context context)
    {
    	return m_databaseHelper.deleteDatabase(context) ;
    }
    
    // delete a row
    public boolean deleteData(String strTableName,long rowId)
    {
    	// rowId is a long, so concatenating it keeps the where clause a plain numeric comparison.
    	return m_sqliteDatabase.delete(strTableName, KEY_ID + "=" + rowId, null) > 0;
    }
	
    // delete a table 
    public void deleteTable(String table){
    	// DROP TABLE without IF EXISTS throws an SQLException when the table is absent.
    	m_sqliteDatabase.execSQL("DROP TABLE "+ table);  
	}
	
 // 判断是否在数据库中存在指定的表  
	public boolean tabIsExist(String tabName){  
	    boolean result = false ;  
	    if(tabName == null){  
	        return false;  
	    }
	    
	    // Any exception, such as one from a closed database, is swallowed, and the table is
	    // reported as absent.
	    try {  
	        String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";  
	        Cursor cursor = m_sqliteDatabase.rawQuery(sql, new String[] { tabName.trim() });  
	        if(cursor.moveToNext()){  
	            int count = cursor.getInt(0);  
	            if(count > 0){  
	                result = true ;  
	            }  
	        }  
	    } catch (Exception e) {  

	    }  
	    return result ;  
	}
	
    // get number tables 
    public int getTableCount(){
    	int tabCount  = 0 ;
    	try {  
	        // Counts every table in sqlite_master, including tables the Android framework adds,
	        // such as android_metadata. Returns 0 if the query fails.
	        String sql = "select count(*) as c from sqlite_master where type ='table';";
	        Cursor cursor = m_sqliteDatabase.rawQuery(sql, null);  
	        if(cursor.moveToNext()){  
	            tabCount = cursor.getInt(0);  
	        }  
	    } catch (Exception e) {  

	    }  
    	return tabCount ;
    }
    

    // Operate Device
    public void initDeviceTable()
    {
    	// Must run before any device insert or fetch, because the helper's onCreate creates no
    	// tables.
    	if(!tabIsExist(MaMsmDataBase.TABLE_DEVICE)){
    		String strTable = "CREATE TABLE " + TABLE_DEVICE + " (" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_ALARM_NAME + " TEXT,"+ KEY_ALARM_TEL + " TEXT,"+ KEY_ALARM_ARM + " TEXT,"
			+ KEY_ALARM_DISARM + " TEXT," + KEY_ALARM_STAY + " TEXT," + KEY_ALARM_STATUS + " TEXT,"
			+ KEY_ALARM_CLEAR + " TEXT," + KEY_ALARM_CUSTOM + " TEXT,"+ KEY_ALARM_SWITCH_ON + " TEXT,"
			+ KEY_ALARM_SWITCH_OFF + " TEXT)" ;
    		createTable(strTable) ;
    	}
    }

    // insert a device with its SMS commands
    public long insertDeviceData(String strName,String strPsw,String strTel)
    {
    	// The resource array needs at least nine entries. Entry 0 is a prefix placed before the
    	// password, and entries 1 to 8 give the command for each column. For password p, each
    	// stored command is entry 0, then p, a newline, then that command's entry.
    	String[] m_strSms = m_Context.getResources().getStringArray(R.array.SmsContent);
    	ContentValues args = new ContentValues();
    	args.put(KEY_ALARM_NAME, strName);
    	args.put(KEY_ALARM_TEL, strTel);
    	args.put(KEY_ALARM_ARM, m_strSms[0]+strPsw+"\n"+m_strSms[1]);
    	args.put(KEY_ALARM_DISARM, m_strSms[0]+strPsw+"\n"+m_strSms[2]);
    	args.put(KEY_ALARM_STAY, m_strSms[0]+strPsw+"\n"+m_strSms[3]);
    	args.put(KEY_ALARM_STATUS, m_strSms[0]+strPsw+"\n"+m_strSms[4]);
    	args.put(KEY_ALARM_CLEAR, m_strSms[0]+strPsw+"\n"+m_strSms[5]);
    	args.put(KEY_ALARM_CUSTOM, m_strSms[0]+strPsw+"\n"+m_strSms[6]);
    	args.put(KEY_ALARM_SWITCH_ON, m_strSms[0]+strPsw+"\n"+m_strSms[7]);
    	args.put(KEY_ALARM_SWITCH_OFF, m_strSms[0]+strPsw+"\n"+m_strSms[8]);
    	// Returns the new row id, or -1 if the insert fails.
    	return m_sqliteDatabase.insert(TABLE_DEVICE, KEY_ID, args);
    }

    // check whether this device name exists
    public boolean isExistDeviceName(String strName) throws SQLException {
    	if(strName == null)
    		return false ;
    	// A distinct query on the exact name, where any returned row means the name is taken. A
    	// null name returns false without querying.
    	Cursor cursor = m_sqliteDatabase.query(true, TABLE_DEVICE, new String[] {KEY_ALARM_NAME }, 
    			KEY_ALARM_NAME + "=?", new String[] { strName },
    			null, null, null, null) ;
    	if(cursor.moveToNext())
    	{
    		if(cursor.getCount() > 0)
    			return true ;
    	}
		return false ;
    }
    
    // update a device
    public boolean updateDeviceData(long id,String strTitle,String strContent)
    {
    	ContentValues args = new ContentValues();
    	// strTitle is used as the column name, so it must be one of the KEY_ALARM_ columns. Only
    	// that single column of the row with this id changes, and the result is true when a row
    	// was updated.
    	args.put(strTitle,strContent);
    	return m_sqliteDatabase.update(TABLE_DEVICE, args, KEY_ID + "= " + id, null) > 0;
    }
    
    // delete a device
    public boolean deleteDeviceData(long rowId)
    {
    	return deleteData(TABLE_DEVICE,rowId) ;
    }
    
    // fetch all devices
    public Cursor fetchDeviceAllData() {

        return m_sqliteDatabase.query(TABLE_DEVICE, new String[] { KEY_ID,KEY_ALARM_NAME,
        		KEY_ALARM_TEL, KEY_ALARM_ARM, KEY_ALARM_DISARM, KEY_ALARM_STAY, KEY_ALARM_STATUS,
        		KEY_ALARM_CLEAR, KEY_ALARM_CUSTOM, KEY_ALARM_SWITCH_ON, KEY_ALARM_SWITCH_OFF }, 
        		null, null, null, null, null);
    }

    // fetch the data of one device
    public Cursor fetchDeviceData(long id) throws SQLException{
    	
    	Cursor mCursor = m_sqliteDatabase.query(true, TABLE_DEVICE, new String[] { KEY_ID,KEY_ALARM_NAME,
    			KEY_ALARM_TEL, KEY_ALARM_ARM, KEY_ALARM_DISARM, KEY_ALARM_STAY, KEY_ALARM_STATUS,
        		KEY_ALARM_CLEAR, KEY_ALARM_CUSTOM, KEY_ALARM_SWITCH_ON, KEY_ALARM_SWITCH_OFF}, 
        		KEY_ID + "= " + id,null, null, null, null, null);
    	
        if (mCursor != null) {
            // If the id is absent the cursor is empty and moveToFirst returns false, so callers
            // must check the count before reading.
            mCursor.moveToFirst();
        }
        return mCursor;

    }
    
    // Operate Log
    public static String KEY_LOG_NAME = "log_name" ; 
    public static String KEY_LOG_TEL = "log_tel" ;
    public static String KEY_LOG_CONTENT = "log_content" ;
    public static String KEY_LOG_TIME = "log_time" ;
    public static String KEY_LOG_TYPE = "log_type" ;
    /**
     * Values stored in log_type to mark the direction of a message.
     */
    public static int LOG_RECV = 0 ;
    public static int LOG_SEND = 1 ;
    public static String TABLE_LOG = "table_log" ;
    
    public void initLogTable()
    {
    	// Like initDeviceTable, this must run before the log methods are used.
    	if(!tabIsExist(MaMsmDataBase.TABLE_LOG)){
    		String strTable = "CREATE TABLE " + TABLE_LOG + " (" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_LOG_NAME + " TEXT,"+ KEY_LOG_TEL + " TEXT,"+ KEY_LOG_CONTENT + " TEXT,"
			+ KEY_LOG_TIME + " TEXT," + KEY_LOG_TYPE + " INTERGER)" ;
    		createTable(strTable) ;
    	}
    }

    // insert a log entry stamped with the current time
    public long insertLogData(String strName,String strTel,String strContent,int nType)
    {
    	// The time is stored as text in the default time zone, with two spaces between date and
    	// time. Because the fields run from year down to second, sorting the text sorts by time.
    	SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd  HH:mm:ss");     
		Date curDate = new Date(System.currentTimeMillis()); 
		String strTime = formatter.format(curDate); 
    	ContentValues args = new ContentValues();
    	args.put(KEY_LOG_NAME, strName);
    	args.put(KEY_LOG_TEL, strTel);
    	args.put(KEY_LOG_CONTENT, strContent);
    	args.put(KEY_LOG_TIME, strTime);
    	args.put(KEY_LOG_TYPE, nType);
    	
    	return m_sqliteDatabase.insert(TABLE_LOG, KEY_ID, args);
    }
    
    // fetch all Log
    public Cursor fetchLogAllData(){
    	
    	// No ORDER BY is given, so rows come back in SQLite's scan order.
    	return m_sqliteDatabase.query(TABLE_LOG, new String[] { KEY_ID, KEY_LOG_NAME, 
    			KEY_LOG_TEL, KEY_LOG_CONTENT, KEY_LOG_TIME, KEY_LOG_TYPE}, 
        		null, null, null, null, null);
    }
    
    // delete the log entries with this name
    public boolean DeleteLog(String strName){
    	// Removes every log entry with this name, not just one, and returns true when at least one
    	// was deleted.
    	return m_sqliteDatabase.delete(TABLE_LOG, KEY_LOG_NAME + "=?", new String[] { String.valueOf(strName) }) > 0;
    }

	// Operate Database
	public static class DatabaseHelper extends SQLiteOpenHelper {
		private static DatabaseHelper m_instance = null;
		
		DatabaseHelper(Context context){
			super(context, DB_NAME, null, DB_VERSION) ;
		}
		
		/**
		 * Creates nothing, because tables are made on demand by initDeviceTable and initLogTable.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			
		}
		
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
		
		public boolean deleteDatabase(Context context)
		{
			return context.deleteDatabase(DB_NAME) ;
		}
		
		/**
		 * The single helper is created lazily, and the synchronized method keeps two first calls
		 * from creating two helpers. The context passed on later calls is ignored.
		 */
		static synchronized DatabaseHelper getInstance(Context context) {
			if(m_instance == null) {
				m_instance = new DatabaseHelper(context) ;
			}
			return m_instance ;
		}
		
	}


}
