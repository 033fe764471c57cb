/*
 * Opens the jokes SQLite database through one lazily created helper and hands out one shared DAO.
 * The database file counts as present only if it exists at the configured path with the exact
 * expected byte length. Otherwise the helper opens and closes it once so that a file gets created.
 * Upgrades add favourite support through two fixed SQL statements.
 */
package com.cyneno.jokespack.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyneno.jokespack.common.utils.Constants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Opening a database stored with a lower version runs onUpgrade.
     */
    private static final int dbVersion = 2;
    private static JokesDaoI jokesDAO;
    private final Context myContext;
    private SQLiteDatabase myDataBase;

    private static DataBaseHelper db;


    public DataBaseHelper(Context context) {
        super(context, Constants.DB_NAME, null, dbVersion);
        this.myContext = context;
    }

    /**
     * The helper is created on the first call, and the context from that call is kept for all
     * later calls.
     */
    public static SQLiteDatabase getSqlLiteConnection(Context context) {
        if (db == null) {
            db = new DataBaseHelper(context);
        }
        return db.getWritableDatabase();
    }

    public static JokesDaoI getJokesDAO() {
        if (jokesDAO == null) {
            jokesDAO = new JokesDaoImpl();
        }
        return jokesDAO;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both statements run whatever oldVersion is.
        db.execSQL(Constants.ADD_FAVORITE_COLUMN);
        db.execSQL(Constants.ADD_FAVORITE_CATEGORY);
    }


    /*
     * Opens the database once if it isn't present yet.
     * @return whether the database already existed
     */
    public boolean createDataBase() {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening through SQLiteOpenHelper creates the file if needed. onCreate adds no
            // tables.
            this.getReadableDatabase();
            this.close();
        }
        return dbExist;
    }

    /*
     * Check if the database file exists and has the expected size.
     * @return true if it exists with that size, false otherwise
     */
    private boolean checkDataBase() {
        File file = new File(Constants.DB_PATH + Constants.DB_NAME);
        // Any other length counts as missing, so createDataBase reports false.
        return (file.exists() && file.length() == Constants.DB_SIZE);
    }
    /**
     * Streams the bundled asset that has the database's name. The caller must close it.
     */
    public InputStream returnOpenedBD() throws IOException {
        return myContext.getAssets().open(Constants.DB_NAME);
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();

        super.close();
    }

}
