/*
 * Keeps favourite image URLs, each with an integer type, in a one-table SQLite database. Callers
 * get an instance from create and must call open before isFavorite, addFavorite or removeFavorite,
 * because those use the database field that open fills. The helper runs onCreate to make the table
 * the first time the file is opened.
 */
package com.bratetra.style.mehedidesign.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourite images, by URL, in the SQLite table "favourite".
 */
public class FavoriteStore extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favourites.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "favourite";

    private SQLiteDatabase database;

    private FavoriteStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static FavoriteStore create(Context context) {
        return new FavoriteStore(context);
    }

    public FavoriteStore open() {
        database = getWritableDatabase();
        return this;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, so each URL is stored at most once.
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavorite(String url) {
        Cursor cursor = database.query(TABLE, null, "url = ?", new String[]{url}, null, null, null);
        try {
            // The cursor is closed in finally even if getCount throws.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public void addFavorite(String url, int type) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("type", type);
        // CONFLICT_REPLACE turns a second add of the same URL into an overwrite that updates its
        // type, where a plain insert would fail on the key.
        database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String url) {
        // Removing a URL that isn't stored deletes no rows and raises no error.
        database.delete(TABLE, "url = ?", new String[]{url});
    }
}
