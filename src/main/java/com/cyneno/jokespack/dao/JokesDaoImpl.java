/*
 * Reads joke categories and paged jokes from the database into model objects, and keeps the
 * favourite flag and the favourite category's count in step. Callers pass in the open
 * SQLiteDatabase, and columns are read by position. The favourite category uses its own query and
 * pointer rule, separate from the other categories. Toggling a favourite updates the joke,
 * recounts the favourites and stores that count on the category, all in one transaction.
 */
package com.cyneno.jokespack.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cyneno.jokespack.common.utils.Constants;
import com.cyneno.jokespack.model.Joke;
import com.cyneno.jokespack.model.JokesCategoryModel;
import com.cyneno.jokespack.model.JokesModel;

import java.util.ArrayList;
import java.util.List;

public class JokesDaoImpl implements JokesDaoI {
    @Override
    public List<JokesCategoryModel> getJokeCategories(SQLiteDatabase db) {
        List<JokesCategoryModel> resultCategories = new ArrayList<>();
        JokesCategoryModel jokesCategoryModel;
        try {
            Cursor c = db.rawQuery(Constants.GET_JOKE_CATEGORIES, null);
            // A cursor with no rows gives an empty list. Each row is read as id, name, count.
            if (c != null && c.moveToFirst()) {
                do {
                    jokesCategoryModel = new JokesCategoryModel();
                    jokesCategoryModel.setId(c.getInt(0));
                    jokesCategoryModel.setCategory_name(c.getString(1));
                    jokesCategoryModel.setCount(c.getInt(2));
                    resultCategories.add(jokesCategoryModel);

                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCategories;
    }

    @Override
    public JokesModel getJokesPortion(SQLiteDatabase db, int category, int pointer) {
        JokesModel result = null;
        try {
            Cursor c;
            // The favourite query takes no arguments, so it ignores both the pointer and the page
            // size.
            if (category == Constants.FAVORITE_CATEGORY_ID) {
                c = db.rawQuery(Constants.GET_FAVORITE_JOKES_PORTION_FROM_POINTER, new String[]{});
            } else {
                // A pointer of -1 means the start, 0. The arguments are bound in the order
                // pointer, category, page size.
                c = db.rawQuery(Constants.GET_JOKES_PORTION_FROM_POINTER,
                        new String[]{String.valueOf((pointer == -1) ? 0 : pointer), String.valueOf(category), String.valueOf(Constants.JOKES_AMOUNT_ON_PAGE)});
            }

            List<Joke> jokes = new ArrayList<>();
            if (c != null) {
                // Any non-null cursor gives a model, even with no rows. In that case setJokes is
                // not called.
                result = new JokesModel();
                boolean id_marked = false;
                if (c.moveToFirst()) {
                    do {
                        Joke joke = new Joke();
                        joke.setJoke(c.getString(0));
                        joke.setId(c.getInt(1));
                        joke.setFavorite(c.getInt(2) == 1);
                        jokes.add(joke);
                        if (!id_marked) {
                            // Only the first row sets the pointer, to its id minus 1. For example,
                            // a first id of 41 gives 40.
                            result.setJoke_pointer(c.getInt(1) - 1);
                            id_marked=true;
                        }
                    } while (c.moveToNext());
                    result.setJokes(jokes);
                }
                c.close();
                if (category == Constants.FAVORITE_CATEGORY_ID) {
                    // For favourites, the pointer becomes the id of the last joke read.
                    result.setJoke_pointer(jokes.get(jokes.size()-1).getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean updateFavoriteToast(SQLiteDatabase database, int jokesId, int favoriteFlag) {
        boolean updateResult = true;
        try {
            // add favorite's tag to database
            database.beginTransaction();
            database.execSQL(Constants.UPDATE_FAVORITE_TOAST,
                    new String[]{String.valueOf(favoriteFlag), String.valueOf(jokesId)});
            // The count is read inside the same transaction, so it already includes the new flag
            // value.
            setCategoryAmount(database, Constants.FAVORITE_CATEGORY_ID, getFavoriteToastsAmount(database));
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (SQLException e) {
            updateResult = false;
        }
        return updateResult;
    }

    @Override
    public int getFavoriteToastsAmount(SQLiteDatabase database) {
        int favoritesCount = 0;
        Cursor c;
        try {
            // The bound value 1 selects rows flagged as favourite.
            c = database.rawQuery(Constants.GET_FAVORITE_TOASTS_AMOUNT,
                    new String[]{String.valueOf(1)});
            if (c.moveToFirst()) {
                do {
                    // Only the last row's value is kept. With no rows, or on an SQLException, the
                    // result is 0.
                    favoritesCount = c.getInt(0);
                } while (c.moveToNext());
            }
            c.close();
        } catch (SQLException ignored) {
        }
        return favoritesCount;
    }

    @Override
    public boolean setCategoryAmount(SQLiteDatabase db, int category, int amount) {
        boolean result = true;
        try {
            // When called from updateFavoriteToast, this transaction is nested and commits only
            // with the outer one.
            db.beginTransaction();
            db.execSQL(Constants.SET_CATEGORIES_AMOUNT,
                    new String[]{String.valueOf(amount), String.valueOf(category)});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (SQLException e) {
            result = false;
        }
        return result;
    }
}
