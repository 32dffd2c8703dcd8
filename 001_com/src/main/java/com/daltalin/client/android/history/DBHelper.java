package com.daltalin.client.android.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 存储到本地数据库
 */
public final class DBHelper extends SQLiteOpenHelper {

  /**
   * Each *_NUM is the zero-based position of its column in the CREATE TABLE below. Index-based
   * cursor reads stay right only while the two orders match.
   */
  static final String ID_COL = "id";
  static final int ID_NUM = 0;

  static final String TEXT_COL = "text";
  static final int TEXT_NUM = 1;
  
  static final String FORMAT_COL = "format";
  static final int FORMAT_NUM = 2;
  
  static final String DISPLAY_COL = "display";
  static final int DISPLAY_NUM = 3;

  static final String TIMESTAMP_COL = "timestamp";
  static final int TIMESTAMP_NUM = 4;

  static final String BARCODE_TYPE_COL = "barcode_type";
  static final int BARCODE_TYPE_NUM = 5;

  static final String CELL_ID_COL = "cell_id";
  static final int CELL_ID_NUM = 6;

  static final String LATITUDE_COL = "latitude";
  static final int LATITUDE_NUM = 7;

  static final String LONGITUDE_COL = "longitude";
  static final int LONGITUDE_NUM = 8;

  static final String MCC_COL = "mcc";
  static final int MCC_NUM = 9;
  
  static final String MNC_COL = "mnc";
  static final int MNC_NUM = 10;
  
  static final String LOCATION_COL = "location";
  static final int LOCATION_NUM = 11;

  static final String MOBILE_OS_COL = "mobile_os";
  static final int MOBILE_OS_NUM = 12;

  static final String MOBILE_MODEL_COL = "mobile_model";
  static final int MOBILE_MODEL_NUM = 13;

  static final String RELEASE_TIME_COL = "release_time";
  static final int RELEASE_TIME_NUM = 14;

  static final String MOBILE_PRICE_COL = "mobile_price";
  static final int MOBILE_PRICE_NUM = 15;

  static final String CHL_ID_COL = "chl_id";
  static final int CHL_ID_NUM = 16;

  static final String IMSI_COL = "imsi";
  static final int IMSI_NUM = 17;

  static final String SEND_FLAG_COL = "send_flag";
  static final int SEND_FLAG_NUM = 18;

  private static final String DB_NAME = "barcode_scanner_history.db";
  /**
   * Raising DB_VERSION makes onUpgrade run on existing installs, and that drops all stored history
   * rows.
   */
  private static final int DB_VERSION = 6;
  
  static final String TABLE_NAME = "history";

  public DBHelper(Context context) {
    super(context, DB_NAME, null, DB_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // "id INTEGER PRIMARY KEY" makes id an alias of SQLite's rowid, so an insert that omits id
    // gets a new one. Timestamp is the only other INTEGER column; every other column is TEXT.
    db.execSQL("CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY, " + 
                                                TEXT_COL + " TEXT, " +
                                                FORMAT_COL + " TEXT, " +
                                                DISPLAY_COL + " TEXT, " +
                                                TIMESTAMP_COL + " INTEGER, " +
                                                BARCODE_TYPE_COL + " TEXT, " +
                                                CELL_ID_COL + " TEXT, " +
                                                LATITUDE_COL + " TEXT, " +
                                                LONGITUDE_COL + " TEXT, " +
                                                MCC_COL + " TEXT, " +
                                                MNC_COL + " TEXT, " +
                                                LOCATION_COL + " TEXT, " +
                                                MOBILE_OS_COL + " TEXT, " +
                                                MOBILE_MODEL_COL + " TEXT, " +
                                                RELEASE_TIME_COL + " TEXT, " +
                                                MOBILE_PRICE_COL + " TEXT, " +
                                                CHL_ID_COL + " TEXT, " +
                                                IMSI_COL + " TEXT, " +
                                                SEND_FLAG_COL + " TEXT " +
                                                ");");
    // Creates the index history_send_flag so rows can be looked up by send flag without scanning
    // the whole table.
    StringBuffer nomeidbx = new StringBuffer();
    nomeidbx.append("create index ");
    nomeidbx.append(TABLE_NAME);
    nomeidbx.append("_send_flag on ");
    nomeidbx.append(TABLE_NAME);
    nomeidbx.append("(");
    nomeidbx.append(SEND_FLAG_COL);
    nomeidbx.append(")");
    db.execSQL(nomeidbx.toString());
    
    // Creates the index history_text on the scanned text column.
    StringBuffer nomeidbx1 = new StringBuffer();
    nomeidbx1.append("create index ");
    nomeidbx1.append(TABLE_NAME);
    nomeidbx1.append("_text on ");
    nomeidbx1.append(TABLE_NAME);
    nomeidbx1.append("(");
    nomeidbx1.append(TEXT_COL);
    nomeidbx1.append(")");
    db.execSQL(nomeidbx1.toString());
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // The table is rebuilt rather than migrated, so any version change discards every row.
    // onCreate then recreates the table and both indexes.
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    onCreate(db);
  }

}
