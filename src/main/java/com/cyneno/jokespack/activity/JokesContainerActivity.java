package com.cyneno.jokespack.activity;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.cyneno.jokespack.R;
import com.cyneno.jokespack.adapter.ColorItemsFactory;
import com.cyneno.jokespack.common.utils.Constants;
import com.cyneno.jokespack.common.utils.ListArrayAdapter;
import com.cyneno.jokespack.dao.DataBaseHelper;
import com.cyneno.jokespack.model.Joke;
import com.cyneno.jokespack.model.JokesCategoryModel;
import com.cyneno.jokespack.model.JokesModel;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Launcher screen: the categories and the open category's page of jokes.
 */
public class JokesContainerActivity extends AppCompatActivity {

    /**
     * Kept for the process, so a re-created activity never copies the database over the open one.
     */
    private static SQLiteDatabase connection;
    private SharedPreferences sPref;
    private Spinner categoriesList;
    private ListView jokesListView;
    private List<JokesCategoryModel> categories;
    private JokesModel jokesPortion;
    private boolean nightMode;
    private float textSize;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jokes_container);
        Constants.contextContainer = this;
        Constants.assetManager = getAssets();
        sPref = getSharedPreferences(Constants.CACHE_NAME, MODE_PRIVATE);
        loadSettings();

        if (connection == null || !connection.isOpen()) {
            DataBaseHelper helper = new DataBaseHelper(this);
            if (!helper.createDataBase()) {
                copyDataBase(helper);
            }
        }
        connection = DataBaseHelper.getSqlLiteConnection(this);

        Constants.setAdvType(sPref.getString(Constants.ADVERTISE_TYPE, ConsentStatus.UNKNOWN.name()));
        Appodeal.initialize(this, Constants.appKey, Appodeal.INTERSTITIAL, Constants.isPersonalizedAdv);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        categoriesList = (Spinner) findViewById(R.id.categories_list);
        jokesListView = (ListView) findViewById(R.id.jokes_list);
        textSize = getResources().getDimension(R.dimen.joke_text_size);
        switchToNightMode();
        showCategories();
    }

    private void loadSettings() {
        Constants.currentFontSelected = sPref.getInt(Constants.FONT_SETTING, 0);
        Constants.currentFontStyleSelected = sPref.getInt(Constants.FONT_STYLE_SETTING, 0);
        // Dark text on a light background by day, light text on a dark one by night.
        Constants.textColor = sPref.getString(Constants.TEXT_COLOR, ColorItemsFactory.getColorByIndex(1));
        Constants.backgroundColor = sPref.getString(Constants.BACKGROUND_COLOR, ColorItemsFactory.getColorByIndex2(1));
        Constants.nightTextColor = sPref.getString(Constants.NIGHT_TEXT_COLOR, ColorItemsFactory.getColorByIndex(3));
        Constants.nightBackgroundColor = sPref.getString(Constants.NIGHT_BACKGROUND_COLOR, ColorItemsFactory.getColorByIndex2(3));
        nightMode = sPref.getBoolean(Constants.NIGHT_MODE, false);
    }

    /**
     * Writes the bundled database over the file that createDataBase left, in DB_BYTES_PORTION chunks.
     */
    private void copyDataBase(DataBaseHelper helper) {
        try (InputStream input = helper.returnOpenedBD();
             OutputStream output = new FileOutputStream(getDatabasePath(Constants.DB_NAME))) {
            byte[] buffer = new byte[Constants.DB_BYTES_PORTION];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } catch (IOException e) {
            throw new RuntimeException("Error copying database", e);
        }
    }

    private void showCategories() {
        categories = DataBaseHelper.getJokesDAO().getJokeCategories(connection);
        List<String> names = new ArrayList<>();
        for (JokesCategoryModel category : categories) {
            names.add(category.getCategory_name() + " (" + category.getCount() + ")");
        }
        categoriesList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        categoriesList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                showCategory(categories.get(i).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void showCategory(int category) {
        jokesPortion = DataBaseHelper.getJokesDAO().getJokesPortion(connection, category, -1);
        fillListViewWithJokes(Color.parseColor(nightMode ? Constants.nightTextColor : Constants.textColor));
    }

    public boolean isNightModeOn() {
        return nightMode;
    }

    /**
     * The list takes the background colour of the mode that is on.
     */
    public void switchToNightMode() {
        jokesListView.setBackgroundColor(Color.parseColor(nightMode ? Constants.nightBackgroundColor : Constants.backgroundColor));
    }

    public void fillListViewWithJokes(int color) {
        List<Joke> jokes = jokesPortion.getJokes() == null ? new ArrayList<Joke>() : jokesPortion.getJokes();
        jokesListView.setAdapter(new ListArrayAdapter(this, this, jokes, textSize, color,
                getSystemService(CLIPBOARD_SERVICE), mFirebaseAnalytics));
    }
}
