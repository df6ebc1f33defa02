/*
 * Creates and versions the SQLite database that stores devices, with a single DEVICES table whose
 * column names are public constants shared with DevicesDataSource.
 */
package ixretix.apps.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IxretixSQLiteOpenHelper extends SQLiteOpenHelper {
	public final static String	DATABASE_NAME = "ixretix";
	/**
	 * Raising this number makes onUpgrade run on existing installs.
	 */
	public final static int		DATABASE_VERSION = 1;
	
	public final static String DEVICES_TABLE_NAME = "DEVICES";
	public final static String DEVICES_TABLE_ID_COL = "_id" ;
	public final static String DEVICES_TABLE_NAME_COL = "name" ;
	public final static String DEVICES_TABLE_NUMBER_COL = "num" ;
	public final static String DEVICES_TABLE_PASS_COL = "pass";
	public final static String DEVICES_TABLE_IP1_COL = "ip1";
	public final static String DEVICES_TABLE_IP2_COL = "ip2";
	public final static String DEVICES_TABLE_APN_COL = "apn";
	public final static String DEVICES_TABLE_APN_USR_COL = "apnUser";
	public final static String DEVICES_TABLE_APN_PASS_COL = "apnPass";

	/**
	 * Because _id is INTEGER PRIMARY KEY, SQLite assigns a value when none is given and rejects
	 * duplicates; every other column is TEXT.
	 */
	private final String CREATE_DEVICES_TABLE = "CREATE TABLE " + DEVICES_TABLE_NAME + "(" + 
	DEVICES_TABLE_ID_COL + " INTEGER PRIMARY KEY," + 
	DEVICES_TABLE_NAME_COL + " TEXT," + 
	DEVICES_TABLE_NUMBER_COL + " TEXT," + 
	DEVICES_TABLE_PASS_COL + " TEXT," +
	DEVICES_TABLE_IP1_COL + " TEXT," +
	DEVICES_TABLE_IP2_COL + " TEXT," +
	DEVICES_TABLE_APN_COL + " TEXT," +
	DEVICES_TABLE_APN_USR_COL + " TEXT," +
	DEVICES_TABLE_APN_PASS_COL + " TEXT)";
	
	public IxretixSQLiteOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_DEVICES_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		  // An upgrade discards all stored devices: the table is dropped and then rebuilt empty by
		  // onCreate.
		  db.execSQL("drop table if exists " + DEVICES_TABLE_NAME);
		  onCreate(db);
	
	}
	

}
