/*
 * Robolectric tests that pin down rules the app's screens depend on: which strings count as a
 * vibration pattern and how they turn into a long array; that SecuritySharedPreference values read
 * back in a second instance without plain text on disk; that DBManager updates and deletes touch
 * only the row with the given id; and that each theme index gives its colour as colorPrimary. The
 * store test's row counts assume the database is empty when the test starts, which Robolectric's
 * fresh application for each test provides.
 */
package com.evderen.vibrator;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.util.TypedValue;

import com.evderen.vibrator.bean.Vibrator;
import com.evderen.vibrator.db.DBManager;
import com.evderen.vibrator.security.SecuritySharedPreference;
import com.evderen.vibrator.utils.StringUtils;
import com.evderen.vibrator.utils.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * The rules the screens rest on: pattern parsing, encrypted settings, the pattern store, theme choice.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void patternsAreDigitsAndSpacesWithANumber() {
        // Digits separated by any number of spaces pass, and spaces at either end are allowed.
        assertTrue(StringUtils.isNumOrSpace("0 100  200"));
        assertTrue(StringUtils.isNumOrSpace(" 7 "));
        // Input with no digit at all is rejected, as are commas and a minus sign, so a pattern
        // needs at least one digit and may hold only digits and spaces.
        assertFalse(StringUtils.isNumOrSpace(""));
        assertFalse(StringUtils.isNumOrSpace("   "));
        assertFalse(StringUtils.isNumOrSpace("100,200"));
        assertFalse(StringUtils.isNumOrSpace("-100"));
        // Both calls trim the ends and treat each run of spaces as one separator, so "  0 100
        // 200 " gives three entries and no empty ones.
        assertEquals("0 100 200", StringUtils.formatStr("  0 100   200 "));
        assertArrayEquals(new long[]{0, 100, 200}, StringUtils.spaceStrToLongArray("  0 100   200 "));
    }

    @Test
    public void settingsReadBackInAnyInstanceAndStoreNoPlainText() {
        Context context = App.context();
        // All five value types are written in a single commit so that each one's encoding is
        // checked on read-back.
        new SecuritySharedPreference(context, "setting", Context.MODE_PRIVATE).edit()
                .putString("creat", "100 200").putInt("num", 8).putBoolean("goon", true)
                .putFloat("f", 1.5f).putLong("l", 1L << 40).commit();
        // A separate instance on the same file name has to decode what the first one wrote, so
        // decoding cannot depend on state held only by the first instance.
        SecuritySharedPreference other = new SecuritySharedPreference(context, "setting", Context.MODE_PRIVATE);
        assertEquals("100 200", other.getString("creat", null));
        assertEquals(8, other.getInt("num", 1));
        assertTrue(other.getBoolean("goon", false));
        assertEquals(1.5f, other.getFloat("f", 0f), 0f);
        assertEquals(1L << 40, other.getLong("l", 0L));
        // A key that was never written gives the caller's default, and the "theme" file does not
        // see the 8 written to "setting".
        assertEquals(3, other.getInt("missing", 3));
        assertEquals(0, new SecuritySharedPreference(context, "theme", Context.MODE_PRIVATE).getInt("num", 0));

        // This reads the raw file through the plain SharedPreferences API; the text may contain
        // neither the key names nor the values, so keys and values are both stored encoded.
        String stored = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getAll().toString();
        for (String plain : new String[]{"creat", "100 200", "num", "goon", "true"}) {
            assertFalse(stored, stored.contains(plain));
        }
    }

    @Test
    public void storeUpdatesAndDeletesOnlyTheRowWithThatId() {
        DBManager db = new DBManager(App.context());
        // Both rows are inserted with id 0 but must end up with different ids, otherwise the
        // update of the second row below would also change the first row's data, which is checked.
        db.insert(new Vibrator(0, "a", "1 2", true, false));
        db.insert(new Vibrator(0, "b", "3 4", false, true));
        // The ids are read back rather than assumed, and index 0 is taken to be "a", so findAll is
        // expected to list rows in insertion order.
        int first = db.findAll(Vibrator.class).get(0).getId();
        int second = db.findAll(Vibrator.class).get(1).getId();
        ContentValues values = new ContentValues();
        values.put("data", "5 6");
        values.put("repeat", false);
        db.updateById(Vibrator.class, values, second);
        Vibrator updated = db.findById(Vibrator.class, second);
        assertEquals("5 6", updated.getData());
        assertFalse(updated.getRepeat());
        // updateById changes only the columns present in values; the first flag is not in values,
        // so it keeps its inserted value.
        assertTrue(updated.getFirst());
        assertEquals("1 2", db.findById(Vibrator.class, first).getData());

        // After the delete the id no longer resolves, findById gives null, and allCaseNum counts
        // the one row that is left.
        db.deleteById(Vibrator.class, (long) first);
        assertNull(db.findById(Vibrator.class, first));
        assertEquals(1, db.allCaseNum());
        assertEquals("b", db.findAll(Vibrator.class).get(0).getTitle());
    }

    @Test
    public void eachGridIndexPicksTheThemeOfItsColour() {
        // grid[i] is the colour that the theme from mapValueToTheme(i) must give as colorPrimary;
        // its 21 entries cover indices 0 to 20.
        int[] grid = {R.color.red, R.color.brown, R.color.blue, R.color.blue_grey, R.color.yellow,
                R.color.deep_purple, R.color.pink, R.color.green, R.color.qgreen, R.color.orange,
                R.color.ya_green, R.color.hblack, R.color.kuanGreen, R.color.cloudRed, R.color.tengluoPurple,
                R.color.seaBlue, R.color.grassGreen, R.color.coffeeBrown, R.color.lemonOrange, R.color.startSkyGray,
                R.color.gold};
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        TypedValue primary = new TypedValue();
        // The same activity is re-themed on each pass, and colorPrimary is resolved again into the
        // reused TypedValue.
        for (int i = 0; i < grid.length; i++) {
            ThemeUtils.changeTheme(activity, ThemeUtils.Theme.mapValueToTheme(i));
            activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
            assertEquals("index " + i, activity.getColor(grid[i]), primary.data);
        }
        // Index 21, one past the last entry, falls back to DEFAULT.
        assertEquals(ThemeUtils.Theme.DEFAULT, ThemeUtils.Theme.mapValueToTheme(21));
        // BLUE is expected here even though the last theme applied in the loop was the one for
        // index 20.
        assertEquals(ThemeUtils.Theme.BLUE, ThemeUtils.getCurrentTheme(activity));
    }
}
