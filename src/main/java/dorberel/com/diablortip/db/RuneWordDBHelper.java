/*
 * Keeps BaseDataObj.Runeword entries in their own SQLite database file, with a single Runeword
 * table created on first open. The same helper is responsible for inserting, looking up, updating,
 * deleting and listing rows. A Runeword passes through it as strings, id included, so SQLite's
 * integer affinity on id turns bound text such as "7" into 7 when comparing. Every call opens the
 * database itself, and no call order is required.
 */
package dorberel.com.diablortip.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import dorberel.com.diablortip.retrofit.BaseDataObj;

public class RuneWordDBHelper extends SQLiteOpenHelper {

    /**
     * File name of this database; the version given in the constructor is 1, and raising it runs
     * onUpgrade.
     */
    public static final String DATABASE_NAME = "RuneWordDB.db";
    public static final String WORD_COLUMN_ID = "id";
    public static final String WORD_COLUMN_NAME = "name";
    public static final String WORD_COLUMN_LEVEL = "level";
    /**
     * Stored as wheres because a bare where would clash with the SQL keyword; the object side
     * still uses getWhere and setWhere.
     */
    public static final String WORD_COLUMN_WHERE = "wheres";
    public static final String WORD_COLUMN_RUNE = "rune";
    public static final String WORD_COLUMN_SKILL = "skill";
    public static final String WORD_COLUMN_TMP = "tmp";
    public static final String WORD_COLUMN_TMP1 = "tmp1";
    public static final String WORD_TABLE_NAME = "Runeword";


    public RuneWordDBHelper(Context context) {

        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Builds the table with id as integer primary key and all other columns as text. This runs
        // only when the file is first created.
        db.execSQL(
                "create table " + WORD_TABLE_NAME +
                        " (" + WORD_COLUMN_ID + " integer primary key, " + WORD_COLUMN_NAME + " text, " + WORD_COLUMN_LEVEL + " text, " +
                        WORD_COLUMN_WHERE + " text," + WORD_COLUMN_RUNE + " text, " + WORD_COLUMN_SKILL + " text, " + WORD_COLUMN_TMP + " text, " +
                        WORD_COLUMN_TMP1 + " text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // A version bump discards all stored rune words and starts again with an empty table.
        db.execSQL("DROP TABLE IF EXISTS Runeword");
        onCreate(db);
    }

    /**
     * Stores name, level, wheres, rune and skill; the word's own id is not written, so SQLite
     * assigns a new one. Returns true regardless of what insert reports.
     */
    public boolean insertRuneword(BaseDataObj.Runeword word) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("name", word.getName());
        contentValues.put("level", word.getLevel());
        contentValues.put("wheres", word.getWhere());
        contentValues.put("rune", word.getRune());
        contentValues.put("skill", word.getSkill());

        db.insert(WORD_TABLE_NAME, null, contentValues);

        return true;
    }

    /**
     * Hands back an open cursor over the row with this id, before its first row; closing it is the
     * caller's job.
     */
    public Cursor getData(int id) {

        SQLiteDatabase db = getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + WORD_TABLE_NAME + " where id=" + id, null);

        return res;
    }


    /**
     * Returns the id when a row matches both the name and the id text, else -1. Because the id is
     * also a filter, a hit just confirms aId; for example ("X", "4") returns 4 only if row 4 is
     * named X.
     */
    public long is(String aName,String aId) {

        SQLiteDatabase db = getReadableDatabase();

        Cursor res = db.rawQuery("select * from " + WORD_TABLE_NAME +
                " where name= ? AND id= ?", new String[]{aName,aId});

        long ret = -1;
        if (res.getCount() > 0) {
            // Moves from before-first onto the first matching row.
            res.moveToNext();

            ret = res.getInt(res.getColumnIndex(WORD_COLUMN_ID));
        }
        res.close();
        return ret;
    }

    /**
     * True when a row has this exact name and its id is positive; with no match the cursor is
     * empty and the result stays false.
     */
    public boolean isData(String aName) {

        SQLiteDatabase db = getReadableDatabase();

        Cursor res = db.rawQuery("select * from " + WORD_TABLE_NAME +
                " where name= ?", new String[]{aName});

        boolean ret = false;
        if (res.getCount() > 0) {
            res.moveToNext();

            int i = res.getInt(res.getColumnIndex(WORD_COLUMN_ID));

            if (i > 0)
                ret = true;
        }
        res.close();
        return ret;

    }


    /**
     * Row count from DatabaseUtils, cast from long to int.
     */
    public int numberOfRows() {
        SQLiteDatabase db = getReadableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, WORD_TABLE_NAME);
        return numRows;
    }

    /**
     * Rewrites the five data columns of the row whose id equals word.getId(). Null getters store
     * NULL, and the method returns true even when no row matched.
     */
    public boolean updateWord(BaseDataObj.Runeword word) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("name", word.getName());
        contentValues.put("level", word.getLevel());
        contentValues.put("wheres", word.getWhere());
        contentValues.put("rune", word.getRune());
        contentValues.put("skill", word.getSkill());

        db.update(WORD_TABLE_NAME, contentValues, "id = ? ", new String[]{word.getId()});
        return true;
    }

    /**
     * Removes all rows with this name across every wheres value and returns the count removed.
     */
    public Integer deleteWord(String aname) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.delete(WORD_TABLE_NAME,
                "name = ?",
                new String[]{aname});
    }

    /**
     * Narrower delete: a row must match both name and wheres.
     */
    public Integer deleteWord(String aname, String awhere) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.delete(WORD_TABLE_NAME,
                "name= ? AND wheres = ?",
                new String[]{aname, awhere});
    }

    /**
     * Deletes the row whose id equals this text; true only when something was removed.
     */
    public Boolean deleteWordId(String aId) {
        SQLiteDatabase db = this.getWritableDatabase();

        int ret = db.delete(WORD_TABLE_NAME,
                "id = ? ",
                new String[]{aId});

        return ret > 0;
    }


    /**
     * Deletes all rows. The result is true only if the delete reports removed rows, so an already
     * empty table yields false.
     */
    public boolean deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        int ret = db.delete(WORD_TABLE_NAME,
                null,
                null);

        return ret > 0;
    }


    /**
     * Gathers every row's name in query order. An empty table leaves the cursor after the last row
     * at once, giving an empty list.
     */
    public ArrayList<String> getWordNames() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + WORD_TABLE_NAME, null);
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            array_list.add(res.getString(res.getColumnIndex(WORD_COLUMN_NAME)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * Turns each row into a Runeword. id comes back through getString as text, for example "12",
     * and tmp and tmp1 are never read.
     */
    public ArrayList<BaseDataObj.Runeword> getAllData() {

        ArrayList<BaseDataObj.Runeword> array_list = new ArrayList<BaseDataObj.Runeword>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + WORD_TABLE_NAME, null);
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            BaseDataObj.Runeword data = new BaseDataObj.Runeword();

            data.setId( res.getString(res.getColumnIndex(WORD_COLUMN_ID)));
            data.setName( res.getString(res.getColumnIndex(WORD_COLUMN_NAME)));
            data.setLevel( res.getString(res.getColumnIndex(WORD_COLUMN_LEVEL)));
            data.setWhere(res.getString(res.getColumnIndex(WORD_COLUMN_WHERE)));
            data.setRune(res.getString(res.getColumnIndex(WORD_COLUMN_RUNE)));
            data.setSkill( res.getString(res.getColumnIndex(WORD_COLUMN_SKILL)));

            array_list.add(data);
            res.moveToNext();
        }
        res.close();

        return array_list;
    }
}
