package net.melvorix.offline.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the irab entries, the reading settings (row 1 of font), the favourites and
 * the history. It is made and seeded on first use.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public DataBaseHelper(Context context) {
        super(context, "irab.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table irab (id integer primary key, icon text, judul text, arti text, kategori integer)");
        // Column 1 is a full CSS font size; a setting is on when it holds "Active".
        db.execSQL("create table font (id integer primary key, ukuran text, modebaca text, terjemah text,"
                + " favorite text, artiindo text, suara text, salin text)");
        db.execSQL("create table favorite (id integer primary key)");
        db.execSQL("create table favorite_artikel (id integer primary key, judul text)");
        db.execSQL("create table riwayat (no integer primary key autoincrement, id integer unique, judul text)");

        db.execSQL("insert into font values (1, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"18px", "Terang", "Active", "Active", "Active", "Active", "Active"});
        Object[][] entries = {
                {1, "أ", "أَبَدًا", "<b>أَبَدًا</b>: ظرف زمان لاستغراق المستقبل، منصوب على الظرفية.", 1},
                {2, "ب", "بَلْ", "<b>بَلْ</b>: حرف إضراب مبني على السكون لا محل له من الإعراب.", 2},
                {3, "ث", "ثُمَّ", "<b>ثُمَّ</b>: حرف عطف يفيد الترتيب مع التراخي، مبني على الفتح.", 4},
                {4, "ي", "يَا", "<b>يَا</b>: حرف نداء مبني على السكون لا محل له من الإعراب.", 28},
        };
        for (Object[] entry : entries) {
            db.execSQL("insert into irab values (?, ?, ?, ?, ?)", entry);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns true when it added the id, false when it was a favourite already. */
    public boolean addFavoriteitem(int id) {
        if (getFavoritesItemsByItemId(id)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("id", id);
        return getWritableDatabase().insert("favorite", null, values) != -1;
    }

    /** Returns true when it removed the id. */
    public boolean deleteFavoriteitem(int id) {
        return getWritableDatabase().delete("favorite", "id=?", new String[]{String.valueOf(id)}) > 0;
    }

    public boolean getFavoritesItemsByItemId(int id) {
        Cursor cursor = getReadableDatabase().rawQuery("select id from favorite where id=?",
                new String[]{String.valueOf(id)});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    /** Keeps the entry itself, its id and title, for a favourites list. */
    public void addFavoriteitemArtikel(int id) {
        getWritableDatabase().execSQL("insert or replace into favorite_artikel (id, judul)"
                + " select id, judul from irab where id=?", new Object[]{id});
    }

    public void deleteFavoriteitemArtikel(int id) {
        getWritableDatabase().delete("favorite_artikel", "id=?", new String[]{String.valueOf(id)});
    }

    /** Records the entry as the newest in the history and keeps only the newest max rows. */
    public void addRiwayatItem(int id, int max, String judul) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("riwayat", "id=?", new String[]{String.valueOf(id)});
        db.execSQL("insert into riwayat (id, judul) values (?, ?)", new Object[]{id, judul});
        db.execSQL("delete from riwayat where no not in (select no from riwayat order by no desc limit ?)",
                new Object[]{max});
    }
}
