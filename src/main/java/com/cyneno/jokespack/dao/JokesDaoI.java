/*
 * Database operations on joke pages, categories and favourite flags. Each takes the SQLiteDatabase
 * to run on, and JokesDaoImpl implements them on the anek and category tables.
 */
package com.cyneno.jokespack.dao;

import android.database.sqlite.SQLiteDatabase;

import com.cyneno.jokespack.model.JokesCategoryModel;
import com.cyneno.jokespack.model.JokesModel;

import java.util.List;

public interface JokesDaoI {
    List<JokesCategoryModel> getJokeCategories(SQLiteDatabase db);

    JokesModel getJokesPortion(SQLiteDatabase db, int category, int pointer);

    boolean updateFavoriteToast(SQLiteDatabase database, int jokesId, int favoriteFlag);

    int getFavoriteToastsAmount(SQLiteDatabase database);

    boolean setCategoryAmount(SQLiteDatabase db, int category, int amount);

}
