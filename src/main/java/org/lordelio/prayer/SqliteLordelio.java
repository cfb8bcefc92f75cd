/*
 * Wraps the app's SQLite database file salatdb. open creates a helper and stores a writable handle
 * in ourdb, the query methods read through that handle, and close closes it, so open must come
 * before any query. The helper's onCreate and onUpgrade do nothing, so the tables and rows must
 * already be in the database file.
 */
package org.lordelio.prayer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SqliteLordelio {
	public static final String DBNAME = "salatdb";
	public static final int DB_VER = 1;
	private static final String TABLE1 = "main_menu";
	public final Context ourContext;
	public ourHelper helper;
	public SQLiteDatabase ourdb;

	public SqliteLordelio(Context c) {
		ourContext = c;
	}

	public SqliteLordelio open() throws Exception {

		helper = new ourHelper(ourContext);
		ourdb = helper.getWritableDatabase();
		return this;

	}

	public void close() {
		ourdb.close();
	}

	public String[] getSpecificData( String table , String []Fields, String Select, String orderby){
		String []lastarray ;
		// The selection string is used as given with no arguments, and only column 0 of each row
		// is collected, in the given order.
		Cursor c = ourdb.query(table, Fields,Select, null, null, null, orderby);
		ArrayList <String> data = new ArrayList<String>();
		c.moveToFirst();
		while(!c.isAfterLast()){
			String item=c.getString(0);
			data.add(item);
			c.moveToNext();
		}
		c.close();
		// No matching rows give a zero-length array, not null.
		String[]sizearray = new String[data.size()];
		lastarray = data.toArray(sizearray);

		return lastarray;

	}



	/**
	 * Returns column 0 of the first matching row, or null when nothing matches.
	 */
	public String getOneRaw(String table , String [] Fileds, String select, String orderby) {
		String Value = null;
		Cursor c = ourdb.query(table, Fileds, select, null, null, null, orderby);
		if(c.moveToFirst()){
			Value =c.getString(0);
		}
		c.close();
		return Value;
	}
	

	public int getProfilesCount(String TABLE_NAME) {
		// Counts by fetching every row of the named table; the name is concatenated into the SQL.
		String countQuery = "SELECT  * FROM " + TABLE_NAME;
		Cursor cursor = ourdb.rawQuery(countQuery, null);
		int cnt = cursor.getCount();
		cursor.close();
		return cnt;
	}

	private class ourHelper extends SQLiteOpenHelper {

		public ourHelper(Context context) {
			// Raising DB_VER would make SQLiteOpenHelper call onUpgrade, which changes nothing.
			super(context, DBNAME, null, DB_VER);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}
}
