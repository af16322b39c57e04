/*
 * Exercises the two bookmark databases directly on the Robolectric application context, with no
 * activity. DBHelper holds tips posts matched by title and URL. RuneWordDBHelper holds runewords
 * matched by name and slot text.
 */
package dorberel.com.diablortip.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import dorberel.com.diablortip.retrofit.BaseDataObj;
import dorberel.com.diablortip.retrofit.GetBookmarkData;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDBTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills the public title and url fields, which are the only ones these checks use.
     */
    private static GetBookmarkData post(String title, String url) {
        GetBookmarkData post = new GetBookmarkData();
        post.title = title;
        post.url = url;
        return post;
    }

    @Test
    public void tipsBookmarksAreFoundByTitleAndUrlAndDeletedOnlyWhenBothMatch() {
        DBHelper db = new DBHelper(context);
        // The store starts empty in a fresh test, and deleteAll reports false when it removes
        // nothing.
        assertFalse(db.deleteAll());
        db.insertInven(post("룬 가이드", "http://a/1"));
        // The same title with a second URL is stored as a separate row.
        db.insertInven(post("룬 가이드", "http://a/2"));

        // is returns a positive value for a title and URL pair that exists, and -1 otherwise, even
        // when the title alone matches.
        assertTrue(db.is("룬 가이드", "http://a/1") > 0);
        assertEquals(-1, db.is("룬 가이드", "http://a/3"));
        // isData matches on the title only.
        assertTrue(db.isData("룬 가이드"));
        assertFalse(db.isData("없는 글"));

        // deleteInven returns the number of rows removed: 0 when the title matches but the URL
        // does not, and 1 for the exact pair. The other row with that title survives.
        assertEquals(Integer.valueOf(0), db.deleteInven("룬 가이드", "http://a/3"));
        assertEquals(Integer.valueOf(1), db.deleteInven("룬 가이드", "http://a/1"));
        assertEquals(-1, db.is("룬 가이드", "http://a/1"));
        assertTrue(db.is("룬 가이드", "http://a/2") > 0);
        // The first call removes the remaining row and returns true. The second finds nothing and
        // returns false.
        assertTrue(db.deleteAll());
        assertFalse(db.deleteAll());
    }

    @Test
    public void runewordBookmarksAreStoredReadAndDeletedByNameAndWhere() {
        RuneWordDBHelper db = new RuneWordDBHelper(context);
        BaseDataObj.Runeword word = new BaseDataObj.Runeword();
        // The five spaces are part of the stored name, and isData needs the whole string: "스텔스"
        // alone does not match.
        word.setName("스텔스     Stealth");
        word.setLevel("17");
        word.setWhere("갑옷 2홈");
        word.setRune("탈 룬     에드 룬");
        word.setSkill("민첩 +6");
        db.insertRuneword(word);

        assertTrue(db.isData("스텔스     Stealth"));
        assertFalse(db.isData("스텔스"));
        List<BaseDataObj.Runeword> all = db.getAllData();
        assertEquals(1, all.size());
        // The database assigns the id, starting at 1, and getAllData returns it as a string. The
        // other fields come back exactly as inserted.
        assertEquals("1", all.get(0).getId());
        assertEquals("갑옷 2홈", all.get(0).getWhere());
        assertEquals("탈 룬     에드 룬", all.get(0).getRune());
        assertEquals("민첩 +6", all.get(0).getSkill());

        // deleteWord removes a row only when both the name and the slot text match, so the wrong
        // slot removes 0 rows.
        assertEquals(Integer.valueOf(0), db.deleteWord("스텔스     Stealth", "방패 3홈"));
        assertEquals(Integer.valueOf(1), db.deleteWord("스텔스     Stealth", "갑옷 2홈"));
        assertFalse(db.isData("스텔스     Stealth"));
        assertTrue(db.getAllData().isEmpty());
    }
}
