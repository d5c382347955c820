/*
 * Opens the dictionary file at AppConstants' path and shares one handle through a singleton.
 * getInstance makes a new instance when the path changes. Every access goes through getDatabase,
 * which opens the file on demand, so close() can be called and later queries reopen it. Several
 * methods are other names for rawQuery or execSQL on that same handle.
 */
package com.solrivo.android.main.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrivo.android.main.utility.AppConstants;

/**
 * The dictionary data file that DBhandlerActivityActivity unzips to AppConstants.getDatabasePath,
 * opened once and shared. Queries are plain SQL strings run on that file.
 */
public class WordDatabase {

    /** The data version the app expects; the shipped file stores it as its user_version. */
    public static final int DATABASE_VERSION = 11;

    /**
     * The shared instance. It is replaced only when the database path for the given context
     * differs.
     */
    private static WordDatabase instance;

    private final String path;
    private SQLiteDatabase database;

    private WordDatabase(Context context) {
        path = AppConstants.getDatabasePath(context);
    }

    public static synchronized WordDatabase getInstance(Context context) {
        // If the path changes, a new instance is made. The old one's handle is not closed here.
        if (instance == null || !instance.path.equals(AppConstants.getDatabasePath(context))) {
            instance = new WordDatabase(context);
        }
        return instance;
    }

    public synchronized void open() {
        // Opens read-write on first use and again after close() or an outside close.
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
            // Clearing the field lets the next getDatabase open the file again.
            database = null;
        }
    }

    /**
     * Not synchronized itself, but open() is, so each call makes sure the handle is open first.
     */
    public SQLiteDatabase getDatabase() {
        open();
        return database;
    }

    /**
     * Runs the SQL as given with no bind arguments. The caller owns and must close the cursor.
     */
    public Cursor rawQuery(String sql) {
        return getDatabase().rawQuery(sql, null);
    }

    /**
     * This and the next three methods all run rawQuery unchanged.
     */
    public Cursor query(String sql) {
        return rawQuery(sql);
    }

    public Cursor runQuery(String sql) {
        return rawQuery(sql);
    }

    public Cursor executeQuery(String sql) {
        return rawQuery(sql);
    }

    public Cursor findWords(String sql) {
        return rawQuery(sql);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        // The caller owns and must close the returned cursor.
        return getDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public void execSql(String sql) {
        getDatabase().execSQL(sql);
    }

    public void execute(String sql) {
        execSql(sql);
    }

    public long insert(String table, ContentValues values) {
        return getDatabase().insert(table, null, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getDatabase().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return getDatabase().delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    /** Commits what was written since beginTransaction. */
    public void endTransaction() {
        // Always marks the transaction successful before ending it, so everything written is
        // committed. Without an open transaction it does nothing.
        SQLiteDatabase db = getDatabase();
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /** True when the file on disk holds an older data version than the app expects. */
    public boolean hasPendingUpgrade() {
        // getVersion reads the file's user_version. For example, a file at 10 gives true, and one
        // at 11 gives false.
        return getDatabase().getVersion() < DATABASE_VERSION;
    }
}
