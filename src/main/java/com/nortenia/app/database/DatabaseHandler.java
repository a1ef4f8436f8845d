/*
 * Keeps a local SQLite table of news ids, each with a category id, and offers insert, list,
 * delete, update and existence checks keyed by news id. Each method opens the database through the
 * helper itself. onCreate builds the single table, and onUpgrade drops and rebuilds it, so a
 * version change discards every stored row.
 */
package com.nortenia.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Vector;

public class DatabaseHandler extends SQLiteOpenHelper 
	{
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_NAME = "newsdb";

	private static final String TABLE_READNEWS = "readnews";

	private static final String ADD_id = "add_id";
	private static final String ADD_category = "add_category";

	public DatabaseHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}





	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String CREATE_READNEWS_TABLE = "CREATE TABLE " + TABLE_READNEWS + "("
				+ ADD_id + " TEXT NOT NULL UNIQUE,"
				+ ADD_category + " TEXT " + ")";
		db.execSQL(CREATE_READNEWS_TABLE);
	}



	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_READNEWS);

		onCreate(db);
	}

//***********************************************Add Notifynumber***********************************************//

	public void addNotifyNumber(ReadItem readItem) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(ADD_id, readItem.getNewsID());
		values.put(ADD_category, readItem.getCategory_id());


		// Because of the UNIQUE id column, adding the same news id twice keeps one row;
		// SQLiteDatabase.insert returns -1 on the second call instead of throwing.
		db.insert(TABLE_READNEWS, null, values);
		db.close();
	}

//***********************************************Get Add Notify number***********************************************//

	public Vector<ReadItem> getAllNotifyNumber() {
		Vector<ReadItem> readItems = new Vector<ReadItem>();

		String selectQuery = "SELECT  * FROM " + TABLE_READNEWS;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// Columns 0 and 1 follow the CREATE TABLE order, id then category. An empty table skips
		// the loop and returns an empty Vector.
		if (cursor.moveToFirst()) {
			do {
				ReadItem readItem = new ReadItem();
				readItem.setNewsID(cursor.getString(0));
				readItem.setCategory_id(cursor.getString(1));

				readItems.addElement(readItem);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return readItems;
	}


//***********************************************Delete Add Notify number***********************************************//

	public void deleteNotifyNumber(ReadItem readItem) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_READNEWS, ADD_id + " = ?",
				new String[]{String.valueOf(readItem.getNewsID())});
		db.close();
	}


//***********************************************Update Add Notify number***********************************************//
	
	public int updateNotifyNumber(ReadItem readItem) {
		// Matches on the id it also writes, so in effect only the category changes. The return is
		// the count of changed rows: 0 when no row has that id, and at most 1 because ids are
		// unique.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(ADD_id, readItem.getNewsID());
		values.put(ADD_category, readItem.getCategory_id());
		return db.update(TABLE_READNEWS, values, ADD_id + " = ?",
				new String[] { String.valueOf(readItem.getNewsID()) });
	}


	
	/**
	 * True when a row has the given id, since moveToFirst fails on an empty result.
	 */
	public boolean checkEvent(String newsID) {
	    String[] columns = { ADD_id };
	    SQLiteDatabase db = getReadableDatabase();
	    String selection = ADD_id + " = ?";
	    String[] selectionArgs = { newsID };
	    
	    Cursor cursor = db.query(TABLE_READNEWS, columns, selection, selectionArgs, null, null, null, null);
	    
	    boolean exists = cursor.moveToFirst();
	    cursor.close();
	    return exists;
	}
	/**
	 * Same check as checkEvent, done through isAfterLast after moveToFirst, with the id logged
	 * first.
	 */
	public boolean dididExist(String newsID)
	{
	SQLiteDatabase database = this.getWritableDatabase();

	Log.i("message_ID Are ", newsID);

	String[] allColumns = {  ADD_id};

	Cursor cursor = database.query(TABLE_READNEWS, allColumns,
			ADD_id + " = ?", new String[] { newsID }, null, null, null);
	cursor.moveToFirst();
	boolean retBool = false;
	if (!cursor.isAfterLast()) {
		retBool = true;
	}
	cursor.close();

	return retBool;
	}


	/**
	 * Removes the whole database file, not a single row, through the context passed in.
	 */
	public void delectedNotifyNumber(Context contex) {
		contex.deleteDatabase(DATABASE_NAME);
	}
}
