package com.cyneno.jokespack.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.cyneno.jokespack.activity.JokesContainerActivityTest;
import com.cyneno.jokespack.model.JokesModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JokesDaoImplTest {

    private SQLiteDatabase db;
    private final JokesDaoI dao = DataBaseHelper.getJokesDAO();

    @Before
    public void openBundledDatabase() throws Exception {
        db = DataBaseHelper.getSqlLiteConnection(JokesContainerActivityTest.launch());
    }

    @Test
    public void pagesFollowThePointerWithinTheCategory() {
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
}
