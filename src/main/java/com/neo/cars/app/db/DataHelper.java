/*
 * Keeps one shared handle to the "Neocars.db" SQLite database for the whole app. getDataHelper
 * creates it lazily and creates it again if the previous open left no database handle. On first
 * creation, OpenHelper builds the schema by running the lines of the bundled "NeocarsSql" asset.
 * The remaining methods pass table names, values and where clauses through to SQLiteDatabase;
 * selectAll copies a query result into a String matrix. close drops the shared instance, so the
 * next getDataHelper call opens the database again.
 */
package com.neo.cars.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DataHelper {

    private static final String DATABASE_NAME = "Neocars.db";
    /**
     * onCreate runs only when the database file does not exist yet; the version number is what
     * SQLiteOpenHelper compares to decide on onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private Context context;

    public OpenHelper openHelper;

    private SQLiteDatabase db;
    /**
     * Shared by every query method, so it holds whichever cursor the last call produced.
     */
    Cursor cursor;

    private static DataHelper dataHelperObj = null;

    private DataHelper(Context context) {
        this.context = context;

        openHelper = new OpenHelper(this.context);
        try {
            // If opening fails, the error is only logged and db stays null; getDataHelper sees
            // that and builds a new instance on its next call.
            db = openHelper.getWritableDatabase();
        } catch (Exception e) {
            Log.d(null, "error: " + e);
        }
    }

    public static synchronized DataHelper getDataHelper(Context context) {
        // synchronized on the class, so two threads cannot both create the instance.
        if (dataHelperObj == null || dataHelperObj.db == null) {
            dataHelperObj = new DataHelper(context);
        }
        return dataHelperObj;
    }

    private class OpenHelper extends SQLiteOpenHelper {
        Context myNewContext;

        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.myNewContext = context;
        }

        // runs each statement of the bundled SQL script, one per line
        @Override
        public void onCreate(SQLiteDatabase db) {
            AssetManager manager = myNewContext.getAssets();
            InputStream inputStream = null;
            try {
                inputStream = manager.open("NeocarsSql");

                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every line, blank lines included, must contain a semicolon: otherwise
                    // lastIndexOf returns -1 and substring throws, which the IOException handler
                    // does not catch.
                    line = line.substring(0, line.lastIndexOf(";"));
                    db.execSQL(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public long insert(String tableName, ContentValues values) {
        long ret = -1;
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        ret = db.insert(tableName, null, values);
        return ret;
    }

    public void insert(String sqlQuery) {
        db.execSQL(sqlQuery);
    }

    public void deleteAll(String tableName) {
        db.delete(tableName, null, null);
    }

    public int deleteData(String tablename, String whereClause) {
        // Returns the number of rows removed; the clause takes no bind arguments, so its values
        // must be written inline.
        return db.delete(tablename, whereClause, null);
    }

    public void myRawQuery(String sql, String[] whereArgs) {
        // A null or empty argument array goes to the execSQL overload without bind arguments.
        if (whereArgs == null || whereArgs.length == 0) {
            db.execSQL(sql);
        } else {
            db.execSQL(sql, whereArgs);
        }
    }

    public Cursor rawQuery(String sql, String[] whereArgs) {
        return db.rawQuery(sql, whereArgs);
    }

    public String[][] selectAll(String tableName, String[] coloumns,
            String whereClause, String orderBy) {
        String res[][] = null;
        cursor = null;
        try {
            cursor = db.query(tableName, coloumns, whereClause, null, null,
                    null, orderBy);
            int resCount = cursor.getCount();
            // The matrix width comes from the requested columns; a null column array throws here
            // and ends in the "Operation Failed" result.
            int colCount = coloumns.length;
            // With no matching rows the result is an empty array with no rows, not null.
            res = new String[resCount][colCount];
            Log.d(null, "resCount: " + resCount + ", colCount: " + colCount);
            int resCurrentCount = 0;
            if (resCount != 0) {
                if (cursor.moveToFirst()) {
                    do {
                        for (int i = 0; i < colCount; i++) {
                            res[resCurrentCount][i] = cursor.getString(i);
                        }
                        resCurrentCount++;
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Any error returns a 1x1 matrix holding "Operation Failed", so callers have to check
            // for that text rather than for null.
            res = new String[1][1];
            res[0][0] = "Operation Failed";
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return res;
    }

    public Cursor selectCursor(String tableName, String[] coloumns,
            String whereClause, String orderBy) {
        try {
            // The cursor stays open and belongs to the caller, who must close it.
            cursor = db.query(tableName, coloumns, whereClause, null, null,
                    null, orderBy);
            return cursor;
        } catch (Exception e) {
            Log.d(null, "Operation Failed" + e);
            return null;
        }
    }

    public int countData(String tableName, String whereClause) {
        // Counts rows by querying the "_id" column, so the table needs a column by that name.
        cursor = db.query(tableName, new String[] { "_id" }, whereClause,
                null, null, null, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public boolean updateAll(String tableName, ContentValues cv,
            String selection) {
        boolean t = true;
        try {
            // Returns true even when no row matches; only an SQLiteException gives false.
            db.update(tableName, cv, selection, null);
        } catch (SQLiteException se) {
            Log.d(null, "Update SQLiteException: " + se);
            t = false;
        }
        return t;
    }

    public void close() {
        db.close();
        // Clearing the shared instance makes the next getDataHelper call open a fresh database.
        dataHelperObj = null;
    }
}
