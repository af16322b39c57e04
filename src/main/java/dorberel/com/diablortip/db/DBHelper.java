/*
 * Stores bookmark records in a local SQLite database, one row of the inven table per
 * GetBookmarkData. SQLiteOpenHelper opens the file on the first getReadableDatabase or
 * getWritableDatabase call and runs onCreate once to build the table. Each method opens the
 * database itself, so callers need no setup order. Writes take a GetBookmarkData, and reads either
 * return a raw cursor or turn rows back into GetBookmarkData objects or title lists.
 */
package dorberel.com.diablortip.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import dorberel.com.diablortip.retrofit.GetBookmarkData;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Name of the database file; the version passed with it in the constructor is 1, and raising
     * that number makes the helper run onUpgrade.
     */
    public static final String DATABASE_NAME = "MyINVENDB.db";
    /**
     * Column names shared by the create statement, the ContentValues keys and the cursor reads. id
     * is an integer primary key, so SQLite assigns it when an insert leaves it out.
     */
    public static final String INVEN_COLUMN_ID = "id";
    public static final String INVEN_COLUMN_TITLE = "title";
    public static final String INVEN_COLUMN_INFO = "info";
    public static final String INVEN_COLUMN_TIME = "time";
    public static final String INVEN_COLUMN_TMP = "tmp";
    public static final String INVEN_COLUMN_URL = "url";
    public static final String INVEN_COLUMN_IMG = "img";
    public static final String INVEN_TABLE_NAME = "inven";


    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs only when the database file does not exist yet; existing installs see schema
        // changes only through onUpgrade.
        db.execSQL(
                "create table " + INVEN_TABLE_NAME +
                        " (" + INVEN_COLUMN_ID + " integer primary key, " + INVEN_COLUMN_TITLE + " text, " + INVEN_COLUMN_INFO + " text, " +
                        INVEN_COLUMN_TIME + " text," + INVEN_COLUMN_URL + " text, " + INVEN_COLUMN_IMG + " text, " + INVEN_COLUMN_TMP + " text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version change drops the table with every stored bookmark and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS inven");
        onCreate(db);
    }

    /**
     * Puts title, info, time, url and img but not id, so SQLite picks the next rowid. Returns true
     * whatever the insert call reports.
     */
    public boolean insertInven(GetBookmarkData inven) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("title", inven.title);
        contentValues.put("info", inven.info);
        contentValues.put("time", inven.time);
        contentValues.put("url", inven.url);
        contentValues.put("img", inven.img);

        db.insert(INVEN_TABLE_NAME, null, contentValues);

        return true;
    }

    /**
     * Returns the open cursor for the row with this id, holding zero or one row and positioned
     * before it; the caller must move and close it.
     */
    public Cursor getData(int id) {

        SQLiteDatabase db = getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + INVEN_TABLE_NAME + " where id=" + id, null);

        return res;
    }


    /**
     * Returns the id of the first row whose title and url both equal the arguments, or -1 if none
     * do. String.valueOf turns a null argument into the text "null", so it never matches a NULL
     * column.
     */
    public long is(String aTitle, String aUrl) {


        SQLiteDatabase db = getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + INVEN_TABLE_NAME + " where title= ? AND url= ?",
                new String[]{String.valueOf(aTitle), String.valueOf(aUrl)});
        long ret = -1;
        if (res.getCount() > 0) {
            // The cursor starts before the first row, so one step lands on the first match.
            res.moveToNext();
            ret = res.getInt(res.getColumnIndex(INVEN_COLUMN_ID));
        }
        res.close();
        return ret;
    }

    /**
     * True when a row has exactly this title and the first such row's id is above zero. With a row
     * titled "A" and id 3, "A" gives true but "a" gives false, because = compares text
     * case-sensitively.
     */
    public boolean isData(String atitle) {

        SQLiteDatabase db = getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + INVEN_TABLE_NAME + " where title= ?",
                new String[]{String.valueOf(atitle)});
        boolean ret = false;
        if (res.getCount() > 0) {
            res.moveToNext();

            int i = res.getInt(res.getColumnIndex(INVEN_COLUMN_ID));

            if (i > 0) ret = true;
        }
        res.close();
        return ret;

    }


    /**
     * Counts all rows with a COUNT query and narrows the long result to int.
     */
    public int numberOfRows() {
        SQLiteDatabase db = getReadableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, INVEN_TABLE_NAME);
        return numRows;
    }

    /**
     * Finds the row by inven.id and overwrites all five data columns, nulls included. Returns true
     * even when no row has that id.
     */
    public boolean updateInven(GetBookmarkData inven) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", inven.title);
        contentValues.put("info", inven.info);
        contentValues.put("time", inven.time);
        contentValues.put("url", inven.url);
        contentValues.put("img", inven.img);

        db.update(INVEN_TABLE_NAME, contentValues, "id = ? ", new String[]{Integer.toString(inven.id)});
        return true;
    }

    /**
     * Deletes every row with this title, whatever its url, and returns how many were removed.
     */
    public Integer deleteInven(String atitle) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(INVEN_TABLE_NAME, "title = ?", new String[]{atitle});
    }

    /**
     * Deletes only rows that match both title and url, so same-titled bookmarks with different
     * urls go one at a time.
     */
    public Integer deleteInven(String atitle, String aurl) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(INVEN_TABLE_NAME,
                "title = ? AND url = ?",
                new String[]{atitle, aurl});
    }

    /**
     * Deletes by primary key and returns true only when a row was removed. A null id throws
     * NullPointerException when it is unboxed for Integer.toString.
     */
    public Boolean deleteInvenId(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();

        int ret =  db.delete(INVEN_TABLE_NAME,
                "id = ? ",
                new String[]{Integer.toString(id)});

        return ret > 0;
    }


    /**
     * Clears the table. Returns true only when the delete reports at least one removed row, so an
     * empty table gives false.
     */
    public boolean deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        int ret = db.delete(INVEN_TABLE_NAME,
                null,
                null);

        return ret > 0;
    }


    /**
     * Lists every row's title. On an empty table moveToFirst leaves the cursor after the last row,
     * so the loop never runs and the list is empty.
     */
    public ArrayList<String> getInvenTitles() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + INVEN_TABLE_NAME, null);
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            array_list.add(res.getString(res.getColumnIndex(INVEN_COLUMN_TITLE)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * Builds one GetBookmarkData per row with id, time, title, info, url and img filled in; tmp is
     * not read.
     */
    public ArrayList<GetBookmarkData> getAllData() {

        ArrayList<GetBookmarkData> array_list = new ArrayList<GetBookmarkData>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + INVEN_TABLE_NAME, null);
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            GetBookmarkData inven = new GetBookmarkData();

            inven.id = res.getInt(res.getColumnIndex(INVEN_COLUMN_ID));
            inven.time = res.getString(res.getColumnIndex(INVEN_COLUMN_TIME));
            inven.title = res.getString(res.getColumnIndex(INVEN_COLUMN_TITLE));
            inven.info = res.getString(res.getColumnIndex(INVEN_COLUMN_INFO));
            inven.url = res.getString(res.getColumnIndex(INVEN_COLUMN_URL));
            inven.img = res.getString(res.getColumnIndex(INVEN_COLUMN_IMG));
            array_list.add(inven);
            res.moveToNext();
        }
        res.close();

        return array_list;
    }
}
