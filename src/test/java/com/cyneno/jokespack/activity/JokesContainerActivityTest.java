/*
 * Robolectric tests drive the container through its UI on the bundled database. launch() drops
 * DataBaseHelper's process-wide helper so each test opens a fresh copy, while start() re-creates
 * the screen over the open connection to check what survives. Small helpers pick spinner
 * positions, render list rows and build multi-pointer MotionEvents. The expectations rest on the
 * bundled data: category 1 has 23 jokes paged ten at a time, the Animals page starts at id 24, and
 * the third spinner entry lists starred jokes.
 */
package com.cyneno.jokespack.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyneno.jokespack.R;
import com.cyneno.jokespack.common.utils.Constants;
import com.cyneno.jokespack.dao.DataBaseHelper;
import com.cyneno.jokespack.model.Joke;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class JokesContainerActivityTest {

    /**
     * Launches the container as Android would in a new process, on this test's fresh files:
     * Robolectric keeps the helper that DataBaseHelper holds for the process, so it is closed and
     * dropped first.
     */
    public static JokesContainerActivity launch() throws Exception {
        // Reaches the private static field "db" by reflection, so renaming that field breaks every
        // test that launches.
        Field helper = DataBaseHelper.class.getDeclaredField("db");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((DataBaseHelper) helper.get(null)).close();
            helper.set(null, null);
        }
        return start();
    }

    /**
     * Starts the container in this process, as a re-created screen does.
     */
    private static JokesContainerActivity start() {
        // setup() runs the activity through create, start and resume. Idling the looper then
        // delivers the spinner's first selection, which loads the first page.
        JokesContainerActivity activity = Robolectric.buildActivity(JokesContainerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void startShowsCategoriesAndFirstPage() throws Exception {
        JokesContainerActivity activity = launch();
        Spinner categories = activity.findViewById(R.id.categories_list);
        ListView jokes = activity.findViewById(R.id.jokes_list);
        // The printout is only for reading the test log; nothing asserts on it.
        System.out.println("Categories:");
        for (int i = 0; i < categories.getCount(); i++) {
            System.out.println("  " + categories.getItemAtPosition(i));
        }
        System.out.println("Jokes:");
        for (int i = 0; i < jokes.getCount(); i++) {
            View row = jokes.getAdapter().getView(i, null, jokes);
            System.out.println("  " + ((TextView) row.findViewById(R.id.jokesItemText)).getText().toString().replace("\n", "\n    "));
        }

        // The bundled file was copied and is not empty.
        assertTrue(activity.getDatabasePath(Constants.DB_NAME).length() > 0);
        // Upgraded: category 46 is listed and every joke has the favourite column; 40 is left out.
        assertEquals("Programmers (23)", categories.getItemAtPosition(0));
        assertEquals("Animals (5)", categories.getItemAtPosition(1));
        // The third entry has an empty name and no starred jokes on a fresh copy.
        assertEquals(" (0)", categories.getItemAtPosition(2));
        assertEquals(3, categories.getCount());
        // Reads the table directly: on a fresh copy 30 rows hold 0 in the favorite column.
        Cursor c = DataBaseHelper.getSqlLiteConnection(activity).rawQuery("select count(*) from anek where favorite=0", null);
        c.moveToFirst();
        assertEquals(30, c.getInt(0));
        c.close();
        // The first page holds ten jokes starting from id 1.
        assertEquals(10, jokes.getCount());
        assertEquals(1, ((Joke) jokes.getItemAtPosition(0)).getId());
    }

    private static View row(JokesContainerActivity activity, int position) {
        ListView list = activity.findViewById(R.id.jokes_list);
        return list.getAdapter().getView(position, null, list);
    }

    private static int firstId(JokesContainerActivity activity) {
        return ((Joke) ((ListView) activity.findViewById(R.id.jokes_list)).getItemAtPosition(0)).getId();
    }

    private static void choose(JokesContainerActivity activity, int position) {
        ((Spinner) activity.findViewById(R.id.categories_list)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void nextPagesOnAndTheCategoryResumesAfterARestart() throws Exception {
        JokesContainerActivity activity = launch();
        activity.findViewById(R.id.next_button).performClick();
        activity.findViewById(R.id.next_button).performClick();
        // Two clicks move the pointer from 10 to 20, leaving ids 21–23, the last 3 of 23.
        assertEquals(21, firstId(activity));
        assertEquals(3, ((ListView) activity.findViewById(R.id.jokes_list)).getCount());

        // Re-created without a reset, the screen reads pointer 20 back from preferences. One more
        // click runs past id 23 and wraps to id 1.
        JokesContainerActivity restarted = start();
        assertEquals(21, firstId(restarted));
        restarted.findViewById(R.id.next_button).performClick();
        assertEquals(1, firstId(restarted));
    }

    @Test
    public void copyPutsTheJokeOnTheClipboard() throws Exception {
        JokesContainerActivity activity = launch();
        row(activity, 0).findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the first joke, and a toast must appear.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("ten.\"\nHe comes back with ten loaves."));
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shareStartsAChooserWithTheJoke() throws Exception {
        JokesContainerActivity activity = launch();
        // Row 1 is the second joke. Sharing wraps an ACTION_SEND carrying its text inside a
        // chooser.
        row(activity, 1).findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("There are 10 kinds"));
    }

    @Test
    public void starMarksAndUnmarksAFavouriteShownInCategory46() throws Exception {
        JokesContainerActivity activity = launch();
        // The starred list is empty on a fresh copy; the first Animals row is then starred.
        choose(activity, 2);
        assertEquals(0, ((ListView) activity.findViewById(R.id.jokes_list)).getCount());
        choose(activity, 1);
        row(activity, 0).findViewById(R.id.save_to_favorite_button).performClick();

        // A re-created screen keeps the open database: the mark and category 46's count stay.
        JokesContainerActivity restarted = start();
        // The spinner labels are rebuilt on re-creation, so the count shows the new mark.
        assertEquals(" (1)", ((Spinner) restarted.findViewById(R.id.categories_list)).getItemAtPosition(2));
        choose(restarted, 2);
        assertEquals(24, firstId(restarted));
        // Starring the same joke again unmarks it. Spinner does not report a reselected position,
        // so the test moves to 0 and back to 2 to reload the list.
        row(restarted, 0).findViewById(R.id.save_to_favorite_button).performClick();
        choose(restarted, 0);
        choose(restarted, 2);
        assertEquals(0, ((ListView) restarted.findViewById(R.id.jokes_list)).getCount());
    }

    @Test
    public void nightModeSwitchesTheColours() throws Exception {
        JokesContainerActivity activity = launch();
        // Night mode must change the list background and the row text, and a second toggle must
        // restore the day colours.
        shadowOf(activity).clickMenuItem(R.id.night_mode);
        ListView list = activity.findViewById(R.id.jokes_list);
        assertEquals(Color.parseColor(Constants.nightBackgroundColor), ((ColorDrawable) list.getBackground()).getColor());
        assertEquals(Color.parseColor(Constants.nightTextColor), ((TextView) row(activity, 0).findViewById(R.id.jokesItemText)).getCurrentTextColor());
        shadowOf(activity).clickMenuItem(R.id.night_mode);
        assertEquals(Color.parseColor(Constants.backgroundColor), ((ColorDrawable) list.getBackground()).getColor());
        assertEquals(Color.parseColor(Constants.textColor), ((TextView) row(activity, 0).findViewById(R.id.jokesItemText)).getCurrentTextColor());
    }

    /**
     * Takes x,y pairs, one per pointer, with ids 0..n-1; the action may carry a pointer index in
     * its shifted bits.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Meta and button state 0, precision 1 on both axes, device id 0, and no edge flags,
        // source or flags.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void readingModeZoomsAndScrollsThePage() throws Exception {
        JokesContainerActivity activity = launch();
        // Turning list mode off shows the page as one block of text.
        shadowOf(activity).clickMenuItem(R.id.list_mode);
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(R.id.jokes_text);
        assertEquals(View.GONE, activity.findViewById(R.id.jokes_list).getVisibility());
        assertTrue(text.getText().toString().startsWith("A programmer goes to the shop."));

        float size = text.getTextSize();
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Pointer index 1 goes down 100 px below the first, past the 10 px threshold, so the
        // gesture zooms.
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 100, 200));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
        // Spreading the fingers from 100 to 200 px apart must grow the text by one factor of 1.1.
        assertEquals(size * 1.1f, text.getTextSize(), 0.01f);
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 100, 300));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));
        ShadowLooper.idleMainLooper();

        // After the pinch has ended, a one-finger drag 50 px upward must scroll by 50.
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 300));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 250));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 250));
        assertEquals(50, text.getScrollY());

        shadowOf(activity).clickMenuItem(R.id.list_mode);
        assertEquals(View.GONE, text.getVisibility());
        // Back in list mode, the rows carry the zoomed size through the kept textSize.
        assertEquals(size * 1.1f, ((TextView) row(activity, 0).findViewById(R.id.jokesItemText)).getTextSize(), 0.01f);
    }
}
