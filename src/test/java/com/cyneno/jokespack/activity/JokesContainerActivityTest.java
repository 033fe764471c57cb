package com.cyneno.jokespack.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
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

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class JokesContainerActivityTest {

    /**
     * Launches the container as Android would in a new process, on this test's fresh files:
     * Robolectric keeps the helper that DataBaseHelper holds for the process, so it is closed and
     * dropped first.
     */
    public static JokesContainerActivity launch() throws Exception {
        Field helper = DataBaseHelper.class.getDeclaredField("db");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((DataBaseHelper) helper.get(null)).close();
            helper.set(null, null);
        }
        JokesContainerActivity activity = Robolectric.buildActivity(JokesContainerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void startShowsCategoriesAndFirstPage() throws Exception {
        JokesContainerActivity activity = launch();
        Spinner categories = activity.findViewById(R.id.categories_list);
        ListView jokes = activity.findViewById(R.id.jokes_list);
        System.out.println("Categories:");
        for (int i = 0; i < categories.getCount(); i++) {
            System.out.println("  " + categories.getItemAtPosition(i));
        }
        System.out.println("Jokes:");
        for (int i = 0; i < jokes.getCount(); i++) {
            View row = jokes.getAdapter().getView(i, null, jokes);
            System.out.println("  " + ((TextView) row.findViewById(R.id.jokesItemText)).getText().toString().replace("\n", "\n    "));
        }

        assertTrue(activity.getDatabasePath(Constants.DB_NAME).length() > 0);
        // Upgraded: category 46 is listed and every joke has the favourite column; 40 is left out.
        assertEquals("Programmers (23)", categories.getItemAtPosition(0));
        assertEquals("Animals (5)", categories.getItemAtPosition(1));
        assertEquals(" (0)", categories.getItemAtPosition(2));
        assertEquals(3, categories.getCount());
        Cursor c = DataBaseHelper.getSqlLiteConnection(activity).rawQuery("select count(*) from anek where favorite=0", null);
        c.moveToFirst();
        assertEquals(30, c.getInt(0));
        c.close();
        assertEquals(10, jokes.getCount());
        assertEquals(1, ((Joke) jokes.getItemAtPosition(0)).getId());
    }
}
