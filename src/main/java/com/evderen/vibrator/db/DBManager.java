package com.evderen.vibrator.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evderen.vibrator.bean.Vibrator;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the saved patterns. The class passed to each method names its table, which
 * holds the columns of {@link Vibrator}; the database gives each row its id.
 */
public class DBManager extends SQLiteOpenHelper {

    public DBManager(Context context) {
        super(context, "vibrator.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Vibrator (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
                + "data TEXT, repeat INTEGER, first INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(Vibrator vibrator) {
        ContentValues values = new ContentValues();
        values.put("title", vibrator.getTitle());
        values.put("data", vibrator.getData());
        values.put("repeat", vibrator.getRepeat());
        values.put("first", vibrator.getFirst());
        return getWritableDatabase().insert(Vibrator.class.getSimpleName(), null, values);
    }

    private List<Vibrator> query(Class<?> table, String selection, String[] selectionArgs) {
        List<Vibrator> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(table.getSimpleName(),
                new String[]{"id", "title", "data", "repeat", "first"}, selection, selectionArgs,
                null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new Vibrator(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getInt(3) != 0, cursor.getInt(4) != 0));
            }
        }
        return list;
    }

    public List<Vibrator> findAll(Class<?> table) {
        return query(table, null, null);
    }

    /**
     * Null when no row has this id.
     */
    public Vibrator findById(Class<?> table, long id) {
        List<Vibrator> list = query(table, "id=?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public int updateById(Class<?> table, ContentValues values, long id) {
        return getWritableDatabase().update(table.getSimpleName(), values, "id=?",
                new String[]{String.valueOf(id)});
    }

    public int deleteById(Class<?> table, long id) {
        return getWritableDatabase().delete(table.getSimpleName(), "id=?",
                new String[]{String.valueOf(id)});
    }

    /**
     * The number of saved patterns.
     */
    public long allCaseNum() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), Vibrator.class.getSimpleName());
    }
}
