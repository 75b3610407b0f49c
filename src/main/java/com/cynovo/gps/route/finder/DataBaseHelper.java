/*
 * Keeps one SQLite table of visited places, one row per address, with latitude, longitude and date
 * stored as text. Callers add a row with insertData, read every row back as Place objects with
 * getData, and remove rows by id or all at once. Each of these methods opens its own database
 * handle and closes it before returning, so no connection stays open between calls.
 */
package com.cynovo.gps.route.finder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

   // Logcat tag
   private static final String TAG = DataBaseHelper.class.getSimpleName();
   // Database Version
   private static final int DATABASE_VERSION = 1;
   // Database Name
   private static final String DATABASE_NAME = "gpsroutefinder.db";

   public DataBaseHelper(Context context) {
      // Raising DATABASE_VERSION runs onUpgrade, which drops the table and so discards all stored
      // history.
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
   }

   // Creating Tables
   @Override
   public void onCreate(SQLiteDatabase db) {
      // address is UNIQUE, so inserting an address that is already stored fails instead of adding
      // a second row; id is an INTEGER PRIMARY KEY that SQLite fills in, because insertData never
      // supplies it.
      String CREATE_LOCATION_HISTORY_TABLE = "CREATE TABLE " + "location_history" + "(" + "id" + " INTEGER PRIMARY KEY," + "lat1" + " TEXT," + "address" + " TEXT UNIQUE," + "lng1" + " TEXT," + "date" + " TEXT" + ")";
      db.execSQL(CREATE_LOCATION_HISTORY_TABLE);

      Log.d(TAG, "Database tables created");
   }

   // Upgrading database
   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // Drop older table if existed
      db.execSQL("DROP TABLE IF EXISTS " + "location_history");

      // Create tables again
      onCreate(db);
   }
   
   /**
    * Storing a location in the history table
    * */

   public void insertData(String loc, String lat1, String lng1, String date) {
      SQLiteDatabase db = this.getWritableDatabase();

      ContentValues values = new ContentValues();
      values.put("address", loc);
      values.put("lat1", lat1);
      values.put("lng1", lng1);
      values.put("date", date);

      // Inserting Row
      long id = db.insert("location_history", null, values);
      db.close(); // Closing database connection

      // insert returns the new row id, or -1 when the row is rejected (a repeated address, for
      // example), so a logged -1 means nothing was stored.
      Log.d(TAG, "New user inserted into sqlite: " + id);
   }
     
   public ArrayList<Place> getData() {
      ArrayList<Place> placesHistoryList = new ArrayList<>();
      String[] columns = new String[]{"id", "lat1", "address", "lng1", "date"};


      SQLiteDatabase db = this.getReadableDatabase();

      Cursor cursor = db.query("location_history", columns, null, null, null, null, null);
      int addressIndex = cursor.getColumnIndex("address");
      int latitudeIndex = cursor.getColumnIndex("lat1");
      int longitudeIndex = cursor.getColumnIndex("lng1");
      int idIndex = cursor.getColumnIndex("id");
      int dateIndex = cursor.getColumnIndex("date");

      // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
      // skipped and an empty list is returned.
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
         Place place = new Place();
         place.setAddress(cursor.getString(addressIndex));
         place.setLatitude(cursor.getString(latitudeIndex));
         place.setLongitude(cursor.getString(longitudeIndex));
         // The INTEGER id is read back as a string for Place.
         place.setId(cursor.getString(idIndex));
         place.setDate(cursor.getString(dateIndex));
         placesHistoryList.add(place);
         cursor.moveToNext();
      }
      cursor.close();

      // Closing connection
      db.close();

      return placesHistoryList;
   }


   public void deleteHistory(int id) {
      // The id is passed as a bound argument; an id with no matching row deletes nothing and
      // raises no error.
      SQLiteDatabase db = this.getWritableDatabase();
      // delete history record by id
      db.delete("location_history", "id=?", new String[]{String.valueOf(id)});
      db.close();
      Log.d(TAG, "Deleted single info from sqlite");
   }



   /**
    * Deleting all history
    * */
   public void deletAll() {
      // A null where clause makes delete remove every row while keeping the table itself.
      SQLiteDatabase db = this.getWritableDatabase();

      // Delete All Rows
      db.delete("location_history", null, null);
      db.close();
      Log.d(TAG, "Deleted all user info from sqlite");
   }

}
