/*
 * Stores one text longitude/latitude pair per device id in a table of a shared SQLite database.
 * The constructor gets the writable database from the singleton returned by the nested helper's
 * getInstance, which is a MaDataBase helper. It creates the table when a sqlite_master lookup does
 * not find it, and insertLocationData and QueryDevLocationData repeat that check before each use.
 * insertLocationData works as an upsert keyed on dev_id, QueryDevLocationData scans for a matching
 * id, and deleteDevLocationData removes rows by id.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.struct.StructDevLocation;
import com.util.LogUtil;

public class MaInfoPushDataBase {
	private Context m_context = null;
	private SQLiteDatabase m_sqliteDatabase = null;
	private MaDataBase.DatabaseHelper m_databaseHelper = null;

	public static String KEY_ID =  "_id" ;
	public static final String KEY_DEVICE_ID = "dev_id" ;
	public static final String KEY_DEVICE_LONGITUDE = "dev_longitude" ;
	public static final String KEY_DEVICE_LATITUDE = "dev_latitude" ;
	public static final String TABLE_INFO_PUSH = "table_info_push" ;
	private static final String DB_NAME = "sql.db" ;
	private static final int DB_VERSION = 1 ;

	public MaInfoPushDataBase(Context context)
	{
		m_context = context ;
		// The helper held here is the MaDataBase one, so this class does not rely on the nested
		// helper's onCreate or onOpen hooks to make the table and checks for it itself.
		m_databaseHelper = DatabaseHelper.getInstance(m_context) ;				
		m_sqliteDatabase = m_databaseHelper.getWritableDatabase() ;
		boolean tableExists = isTableExist(MaInfoPushDataBase.TABLE_INFO_PUSH);
		if(!tableExists)
        {
			String strTableCreate = "CREATE TABLE " + TABLE_INFO_PUSH + " (" + KEY_ID + " INTEGER PRIMARY KEY,"
								+ KEY_DEVICE_ID + " TEXT," + KEY_DEVICE_LONGITUDE + " TEXT," + KEY_DEVICE_LATITUDE + " TEXT)" ; 
			createTable(strTableCreate);
        }
		
	}
	
	//Oprate Table
    public void createTable(String strTableCreate)
    {
    	
    	// Create a Table
    	m_sqliteDatabase.execSQL(strTableCreate);    	
    }
    
    /**
     * Counts sqlite_master entries of type table with the trimmed name, and any count above zero
     * means the table is present. A null name returns false at once, and a query exception is
     * printed and also reported as false.
     */
    public boolean isTableExist(String tableName)
	{
		boolean result = false;
    	if(tableName==null) {
              return false;
        }
    	Cursor cursor = null; 
    	   try {
    	       String sql = "select count(*) as c from sqlite_master where type ='table' and name =? "; 
    	       cursor = m_sqliteDatabase.rawQuery(sql, new String[] { tableName.trim() }); 
    	       if(cursor.moveToNext()){ 
    	           int count = cursor.getInt(0); 
    	           if(count>0){ 
    	               result = true; 
    	           } 
    	       } 
    	       
    	   } catch (Exception e) { 
    		   e.printStackTrace() ;
    	   }
		cursor.close() ;
    	return result; 
	}
    
 // Operate Device
 	public boolean insertLocationData(String strDevId,String strDevLongitude,String strDevLatitude)
 	{
 		long position = 0;
 		 
 		// The table is checked again on each call, so an insert still works if the table was
 		// dropped after construction.
 		if(!isTableExist(MaInfoPushDataBase.TABLE_INFO_PUSH)){ 
 			String strTableCreate = "CREATE TABLE " + TABLE_INFO_PUSH + " (" + KEY_ID + " INTEGER PRIMARY KEY,"
							+ KEY_DEVICE_ID + " TEXT," + KEY_DEVICE_LONGITUDE + " TEXT," + KEY_DEVICE_LATITUDE + " TEXT)" ;
			createTable(strTableCreate);
 		}
 		// Existing rows for the id are looked up first. If one exists, its coordinates are updated
 		// in place and the result tells whether any row changed. Otherwise a new row is inserted
 		// and true is returned. For example, a second call for device "A" updates the row and
 		// still leaves one row for "A".
 		Cursor cursor = m_sqliteDatabase.query(TABLE_INFO_PUSH,new String[] { KEY_DEVICE_ID },KEY_DEVICE_ID + "=?",new String[] { strDevId },null,null,null,null );
 		if(cursor.moveToNext()){
 			cursor.close() ;
 			ContentValues args = new ContentValues();
 			args.put(KEY_DEVICE_LONGITUDE, strDevLongitude);
 			args.put(KEY_DEVICE_LATITUDE, strDevLatitude);
 			position = m_sqliteDatabase.update(TABLE_INFO_PUSH,args,KEY_DEVICE_ID + "=?", new String[] { String.valueOf(strDevId) });
 			return position > 0 ? true : false ;
 		}
 		else
 		{
 			cursor.close() ;
 			ContentValues args = new ContentValues();
 			args.put(KEY_DEVICE_ID, strDevId);
 			args.put(KEY_DEVICE_LONGITUDE, strDevLongitude);
 			args.put(KEY_DEVICE_LATITUDE, strDevLatitude);
 			//将设备信息插入表中
 			m_sqliteDatabase.insert(TABLE_INFO_PUSH, null, args);
 			return true ;
 		}
 	}
 	
 	public StructDevLocation QueryDevLocationData(String strDevId)
 	{
 		if(!isTableExist(MaInfoPushDataBase.TABLE_INFO_PUSH)){ 
 			String strTableCreate = "CREATE TABLE " + TABLE_INFO_PUSH + " (" + KEY_ID + " INTEGER PRIMARY KEY,"
							+ KEY_DEVICE_ID + " TEXT," + KEY_DEVICE_LONGITUDE + " TEXT," + KEY_DEVICE_LATITUDE + " TEXT)" ;
			createTable(strTableCreate);
 		}
 		// Every row is read and dev_id is compared in Java with equals. The first match is
 		// returned, and null is returned when no row matches.
 		Cursor cursor = m_sqliteDatabase.query(TABLE_INFO_PUSH, new String[] { KEY_ID,KEY_DEVICE_ID,KEY_DEVICE_LONGITUDE,KEY_DEVICE_LATITUDE }, null, null, null,null,null);
 		LogUtil.d("QueryDevLocationData cursor=" + cursor.getCount()) ;
 		while(cursor.moveToNext())
 		{
 			if(cursor.getString(cursor.getColumnIndex(KEY_DEVICE_ID)).equals(strDevId))
 			{
 				StructDevLocation structDevloc = new StructDevLocation();
 				structDevloc.setM_strDevId(cursor.getString(cursor.getColumnIndex(KEY_DEVICE_ID))) ;
 				structDevloc.setM_strDevLongitude(cursor.getString(cursor.getColumnIndex(KEY_DEVICE_LONGITUDE))) ;
 				structDevloc.setM_strDevLatitude(cursor.getString(cursor.getColumnIndex(KEY_DEVICE_LATITUDE))) ;
 				return structDevloc ;
 			}
 		}
 		cursor.close() ;
 		return null ;
 	}
 	
 	//删除设备
 	public boolean deleteDevLocationData(String strDevId)
 	{
 		// Returns true when at least one row with the id was removed. String.valueOf turns a null
 		// id into the text "null".
 		return m_sqliteDatabase.delete(TABLE_INFO_PUSH, KEY_DEVICE_ID + "=?", new String[] { String.valueOf(strDevId) }) > 0;
 		
 	}

	// Operate Database
	public static class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * Typed as the MaDataBase helper, so getInstance shares that helper rather than building
		 * instances of this nested class.
		 */
		private static MaDataBase.DatabaseHelper m_instance = null;
		
		/**
		 * The name, factory and version arguments are ignored. The database is always opened as
		 * DB_NAME at DB_VERSION with the default cursor factory.
		 */
		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
			super(context, DB_NAME, null, DB_VERSION) ;
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Create a table on the first run
			String strDevTableCreate = "CREATE TABLE " + TABLE_INFO_PUSH + " (" + KEY_ID + " INTEGER PRIMARY KEY,"
					+ KEY_DEVICE_ID + " TEXT," + KEY_DEVICE_LONGITUDE + " TEXT," + KEY_DEVICE_LATITUDE + " TEXT)" ;
			db.execSQL(strDevTableCreate);
			
		}
		
		/**
		 * Empty, so a version change performs no migration.
		 */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
		
		// delete this database
		public boolean deleteDatabase(Context context)
		{
			// Returns true only when the context removed the DB_NAME database.
			return context.deleteDatabase(DB_NAME) ;
		}
		
		// The shared instance is the helper of MaDataBase
		static synchronized MaDataBase.DatabaseHelper getInstance(Context context) {
			// The helper is created lazily once, and the synchronized method keeps concurrent
			// first calls from creating two. The context passed on later calls is ignored.
			if(m_instance == null) {
				m_instance = new MaDataBase.DatabaseHelper(context) ;
			}
			return m_instance ;
		}
		
		public void onOpen(SQLiteDatabase db)
		{
			// The table is checked on every open, not only at creation, before the base onOpen
			// runs.
			boolean tableExists = isTableExist(db,MaInfoPushDataBase.TABLE_INFO_PUSH);
			if(!tableExists)
	        {
				String strTableCreate = "CREATE TABLE " + TABLE_INFO_PUSH + " (" + KEY_ID + 
	            " INTEGER PRIMARY KEY," + KEY_DEVICE_ID + " TEXT," + KEY_DEVICE_LONGITUDE + " TEXT," + KEY_DEVICE_LATITUDE + " TEXT)" ;
				db.execSQL(strTableCreate);
	        }
			super.onOpen(db) ;
		}
		
		/**
		 * Same lookup as the outer isTableExist, but it runs against the database handed to the
		 * callback, because a static nested class cannot reach the outer instance's field.
		 */
		private boolean isTableExist(SQLiteDatabase database,String tableName)
		{
			boolean result = false;
	    	if(tableName==null) {
	              return false;
	        }
	    	Cursor cursor = null; 
	    	   try {
	    	       String sql = "select count(*) as c from sqlite_master where type ='table' and name =? "; 
	    	       cursor = database.rawQuery(sql, new String[] { tableName.trim() }); 
	    	       if(cursor.moveToNext()){ 
	    	           int count = cursor.getInt(0); 
	    	           if(count>0){ 
	    	               result = true; 
	    	           } 
	    	       } 
	    	       
	    	   } catch (Exception e) { 
	    		   e.printStackTrace() ;
	    	   }
			cursor.close() ;
	    	return result; 
		}
		
	}
}
