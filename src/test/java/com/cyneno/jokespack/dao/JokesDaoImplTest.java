/*
 * Checks the DAO's paging against the bundled database that launch() copies: pages of ten follow
 * the pointer, an empty page has a null list, and every cursor opened is closed.
 */
package com.cyneno.jokespack.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;

import android.database.sqlite.SQLiteDatabase;

import com.cyneno.jokespack.activity.JokesContainerActivityTest;
import com.cyneno.jokespack.model.JokesModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JokesDaoImplTest {

    private SQLiteDatabase db;
    private final JokesDaoI dao = DataBaseHelper.getJokesDAO();

    @Before
    public void openBundledDatabase() throws Exception {
        // launch() gives each test a fresh copy and the connection to it.
        db = DataBaseHelper.getSqlLiteConnection(JokesContainerActivityTest.launch());
    }

    @Test
    public void pagesFollowThePointerWithinTheCategory() {
        // Pointer -1 gives ids 1–10 and reports pointer 0. Pointer 20 gives 21–23 and reports 20.
        // Pointer 23 gives a null list rather than an empty one.
        JokesModel first = dao.getJokesPortion(db, 1, -1);
        assertEquals(10, first.getJokes().size());
        assertEquals(0, first.getJoke_pointer());
        JokesModel last = dao.getJokesPortion(db, 1, 20);
        assertEquals(3, last.getJokes().size());
        assertEquals(21, last.getJokes().get(0).getId());
        assertEquals(20, last.getJoke_pointer());
        assertNull(dao.getJokesPortion(db, 1, 23).getJokes());
        assertEquals(24, dao.getJokesPortion(db, 2, -1).getJokes().get(0).getId());
    }

    @Test
    public void pageLoadsCloseTheirCursors() {
        List<Cursor> cursors = new ArrayList<>();
        // A second connection with a cursor factory records every cursor the DAO opens. Each call
        // makes one cursor, so two calls must leave two cursors, both closed.
        SQLiteDatabase recorded = SQLiteDatabase.openDatabase(db.getPath(), (database, driver, table, query) -> {
            Cursor c = new SQLiteCursor(driver, table, query);
            cursors.add(c);
            return c;
        }, SQLiteDatabase.OPEN_READWRITE);
        dao.getJokesPortion(recorded, 1, -1);
        dao.getJokesPortion(recorded, 46, -1);
        assertEquals(2, cursors.size());
        for (Cursor c : cursors) {
            assertTrue(c.isClosed());
        }
        recorded.close();
    }
}
