/*
 * Reads and writes rows of the DEVICES table as Device objects. Callers open the database with
 * readable or writable access before a query or change and close it afterwards; only open assigns
 * the database field. allColumns fixes the column order that cursorToDevice relies on when it
 * reads values by index.
 */
package ixretix.apps.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DevicesDataSource {
	private SQLiteDatabase database;
	  private IxretixSQLiteOpenHelper dbHelper;
	  /**
	   * The order matters: cursorToDevice reads index 0 as the id through index 8 as the APN
	   * password.
	   */
	  private String[] allColumns = { IxretixSQLiteOpenHelper.DEVICES_TABLE_ID_COL,
			  IxretixSQLiteOpenHelper.DEVICES_TABLE_NAME_COL,
			  IxretixSQLiteOpenHelper.DEVICES_TABLE_NUMBER_COL,
			  IxretixSQLiteOpenHelper.DEVICES_TABLE_PASS_COL,
			  IxretixSQLiteOpenHelper.DEVICES_TABLE_IP1_COL,
			  IxretixSQLiteOpenHelper.DEVICES_TABLE_IP2_COL,
			  IxretixSQLiteOpenHelper.DEVICES_TABLE_APN_COL,
			  IxretixSQLiteOpenHelper.DEVICES_TABLE_APN_USR_COL,
			  IxretixSQLiteOpenHelper.DEVICES_TABLE_APN_PASS_COL};

	  public DevicesDataSource(Context context) {
	      dbHelper = new IxretixSQLiteOpenHelper(context);
	  }

	  /**
	   * Returns false instead of throwing when the helper cannot open the database, and leaves
	   * database unchanged in that case.
	   */
	  public boolean open(boolean readable) {
		  boolean res = false;
		  try{
			  if (readable)
				  database = dbHelper.getReadableDatabase();
			  else
				  database = dbHelper.getWritableDatabase();
			  res = true;
		  }catch (Exception e){
			  
		  }
		  return res;
	  }

	  public void close() {
	    dbHelper.close();
	  }

	  public void createDevice(Device dev) {
	    ContentValues values = new ContentValues();
	    // The id is written into the integer primary key column itself. A duplicate id makes
	    // insert return -1 rather than throw, and this method does not check the return value.
	    values.put(IxretixSQLiteOpenHelper.DEVICES_TABLE_ID_COL, dev.getId());
	    values.put(IxretixSQLiteOpenHelper.DEVICES_TABLE_NAME_COL, dev.getName());
	    values.put(IxretixSQLiteOpenHelper.DEVICES_TABLE_NUMBER_COL, dev.getNumber());
	    values.put(IxretixSQLiteOpenHelper.DEVICES_TABLE_PASS_COL, dev.getPass());
	    values.put(IxretixSQLiteOpenHelper.DEVICES_TABLE_IP1_COL, dev.getIp1());
	    values.put(IxretixSQLiteOpenHelper.DEVICES_TABLE_IP2_COL, dev.getIp2());
	    values.put(IxretixSQLiteOpenHelper.DEVICES_TABLE_APN_COL, dev.getApn());
	    values.put(IxretixSQLiteOpenHelper.DEVICES_TABLE_APN_USR_COL, dev.getApnUser());
	    values.put(IxretixSQLiteOpenHelper.DEVICES_TABLE_APN_PASS_COL, dev.getApnPass());
	    database.insert(IxretixSQLiteOpenHelper.DEVICES_TABLE_NAME, null, values);
	  }

	  public void deleteDevice(Device dev) {
	    String id = dev.getId();
	    // Matches rows on the id column through a bound argument rather than pasting the value
	    // into the SQL.
	    database.delete(IxretixSQLiteOpenHelper.DEVICES_TABLE_NAME, IxretixSQLiteOpenHelper.DEVICES_TABLE_ID_COL
	        + " = ?", new String[] { String.valueOf(id) });
	  }

	  public ArrayList<Device> getAllDEVICES() {
		  ArrayList<Device> devices = new ArrayList<Device>();

		  Cursor cursor = database.query(IxretixSQLiteOpenHelper.DEVICES_TABLE_NAME,
		        allColumns, null, null, null, null, null);

	    // On an empty table moveToFirst finds no row and isAfterLast is already true, so an empty
	    // list is returned.
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	Device device = cursorToDevice(cursor);
	    	devices.add(device);
	      cursor.moveToNext();
	    }
	    // make sure to close the cursor
	    cursor.close();
	    return devices;
	  }
	  private Device cursorToDevice(Cursor cursor) {
		  Device device = new Device();
		  // Every column is read as a string, including the integer id.
		  device.setId(cursor.getString(0));
		  device.setName(cursor.getString(1));
		  device.setNumber(cursor.getString(2));
		  device.setPass(cursor.getString(3));
		  device.setIp1(cursor.getString(4));
		  device.setIp2(cursor.getString(5));
		  device.setApn(cursor.getString(6));
		  device.setApnUser(cursor.getString(7));
		  device.setApnPass(cursor.getString(8));
	    return device;
	  }
	  public void deleteAll(){
		  // A null where-clause removes every row.
		  database.delete(IxretixSQLiteOpenHelper.DEVICES_TABLE_NAME, null, null);
	  }
	  
	  public Device getDevice(String ID){
		  // This blank Device is returned when no row matches. Because _id is the primary key, at
		  // most one row can match.
		  Device device = new Device();
		  String selection = IxretixSQLiteOpenHelper.DEVICES_TABLE_ID_COL + " = ?";
		  Cursor cursor = database.query(IxretixSQLiteOpenHelper.DEVICES_TABLE_NAME, allColumns, selection, new String[] { String.valueOf(ID) }, null, null, null);
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	device = cursorToDevice(cursor);
		      cursor.moveToNext();
		    }
		    // make sure to close the cursor
		    cursor.close();
		  
		  return device;
	  }
	}
