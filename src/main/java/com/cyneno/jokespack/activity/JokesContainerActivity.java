/*
 * Main jokes screen. It loads the saved settings, makes sure the jokes database is ready (copying
 * the bundled file when createDataBase returns false), starts ads and analytics, and then lets the
 * category spinner, the next button and the menu drive display. Picking a category loads a page
 * from the pointer saved under that category's id, and showPortion saves the new pointer before
 * rendering. The shared fields jokesPortion, currentCategory, nightMode, listMode and textSize
 * feed fillListViewWithJokes, which needs jokesPortion set first. The night-mode and list-mode
 * toggles persist at once and re-render.
 */
package com.cyneno.jokespack.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.cyneno.jokespack.R;
import com.cyneno.jokespack.adapter.ColorItemsFactory;
import com.cyneno.jokespack.common.utils.Constants;
import com.cyneno.jokespack.common.utils.ListArrayAdapter;
import com.cyneno.jokespack.common.utils.ViewUtils;
import com.cyneno.jokespack.common.utils.ViewZoom.Mode;
import com.cyneno.jokespack.common.utils.ViewZoom.Zooming;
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
 * Launcher screen: the categories and the open category's page of jokes, as a list or, out of
 * list mode, in one TextView that pinch-zooms and drag-scrolls.
 */
public class JokesContainerActivity extends AppCompatActivity {

    /**
     * Kept for the process, so a re-created activity never copies the database over the open one.
     */
    private static SQLiteDatabase connection;
    /**
     * Holds the font, colour, mode flags and per-category page pointers (keyed by the category id
     * as a string).
     */
    private SharedPreferences sPref;
    private Spinner categoriesList;
    private ListView jokesListView;
    private TextView jokesTextView;
    private List<JokesCategoryModel> categories;
    /**
     * The page of jokes on screen; its getJokes() can be null, which every reader checks.
     */
    private JokesModel jokesPortion;
    private int currentCategory;
    private boolean nightMode;
    private boolean listMode;
    /**
     * The text size in pixels, shared by both display modes so a pinch zoom carries over on
     * re-render.
     */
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
            // The copy runs only when createDataBase reports false, and before the connection
            // below is opened, so the connection sees the copied file.
            if (!helper.createDataBase()) {
                copyDataBase(helper);
            }
        }
        // Fetched on every create, even when the static connection was still open.
        connection = DataBaseHelper.getSqlLiteConnection(this);

        // The stored consent, or UNKNOWN when none is saved, is handed to Constants before
        // initialize reads Constants.isPersonalizedAdv.
        Constants.setAdvType(sPref.getString(Constants.ADVERTISE_TYPE, ConsentStatus.UNKNOWN.name()));
        Appodeal.initialize(this, Constants.appKey, Appodeal.INTERSTITIAL, Constants.isPersonalizedAdv);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        categoriesList = findViewById(R.id.categories_list);
        jokesListView = findViewById(R.id.jokes_list);
        jokesTextView = findViewById(R.id.jokes_text);
        // getTextSize returns pixels, which matches the COMPLEX_UNIT_PX used when the text is
        // rendered.
        textSize = jokesTextView.getTextSize();
        jokesTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // A single finger starts a drag from the recorded touch point.
                        Zooming.mode = Mode.DRAG;
                        Zooming.tvPos0.set((int) event.getX(), (int) event.getY());
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        Zooming.oldDist = Zooming.spacing(event);
                        // A second finger switches to zoom only when the two fingers are more than
                        // 10 apart, so near-touching fingers stay in drag mode.
                        if (Zooming.oldDist > 10f) {
                            Zooming.mode = Mode.ZOOM;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Zooming.mode == Mode.DRAG) {
                            Zooming.doScroll(event, jokesTextView);
                        } else if (Zooming.mode == Mode.ZOOM) {
                            Zooming.doZoom(event, jokesTextView);
                            // The zoomed size is copied back so later re-renders keep it.
                            textSize = jokesTextView.getTextSize();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        Zooming.mode = Mode.NONE;
                        // Lifting any finger ends the gesture and stores the last saved position
                        // as the base for the next one.
                        Zooming.tvPos1.set(Zooming.tvPosSave.x, Zooming.tvPosSave.y);
                        break;
                }
                // Returning true consumes every event, so the TextView's own touch handling does
                // not run.
                return true;
            }
        });
        findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Joke> jokes = jokesPortion.getJokes();
                // The next page starts after the last joke shown, so a page ending at id 50
                // queries with pointer 50, and -1 asks for the first page.
                int pointer = jokes == null ? -1 : jokes.get(jokes.size() - 1).getId();
                jokesPortion = DataBaseHelper.getJokesDAO().getJokesPortion(connection, currentCategory, pointer);
                if (jokesPortion.getJokes() == null) {
                    // Past the last page the category starts over.
                    jokesPortion = DataBaseHelper.getJokesDAO().getJokesPortion(connection, currentCategory, -1);
                }
                showPortion();
            }
        });
        switchToNightMode();
        showCategories();
    }

    private void loadSettings() {
        // With no saved setting, the font and font style both use index 0.
        Constants.currentFontSelected = sPref.getInt(Constants.FONT_SETTING, 0);
        Constants.currentFontStyleSelected = sPref.getInt(Constants.FONT_STYLE_SETTING, 0);
        // Dark text on a light background by day, light text on a dark one by night.
        Constants.textColor = sPref.getString(Constants.TEXT_COLOR, ColorItemsFactory.getColorByIndex(1));
        Constants.backgroundColor = sPref.getString(Constants.BACKGROUND_COLOR, ColorItemsFactory.getBackgroundColorByIndex(1));
        Constants.nightTextColor = sPref.getString(Constants.NIGHT_TEXT_COLOR, ColorItemsFactory.getColorByIndex(3));
        Constants.nightBackgroundColor = sPref.getString(Constants.NIGHT_BACKGROUND_COLOR, ColorItemsFactory.getBackgroundColorByIndex(3));
        nightMode = sPref.getBoolean(Constants.NIGHT_MODE, false);
        // List mode is on by default; night mode is off.
        listMode = sPref.getBoolean(Constants.LIST_MODE, true);
    }

    /**
     * Writes the bundled database over the file that createDataBase left, in DB_BYTES_PORTION chunks.
     */
    private void copyDataBase(DataBaseHelper helper) {
        try (InputStream input = helper.returnOpenedBD();
             OutputStream output = new FileOutputStream(getDatabasePath(Constants.DB_NAME))) {
            byte[] buffer = new byte[Constants.DB_BYTES_PORTION];
            int length;
            // read returns -1 at end of stream, which ends the loop. Both streams are closed by
            // the try-with-resources block.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // A failed copy is rethrown unchecked, so onCreate fails instead of running on a
            // broken database.
            throw new RuntimeException("Error copying database", e);
        }
    }

    private void showCategories() {
        categories = DataBaseHelper.getJokesDAO().getJokeCategories(connection);
        List<String> names = new ArrayList<>();
        for (JokesCategoryModel category : categories) {
            // Each label is the name followed by its count in brackets, in the same order as
            // categories.
            names.add(category.getCategory_name() + " (" + category.getCount() + ")");
        }
        categoriesList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        categoriesList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner position i indexes categories directly, because the labels were built in
                // that order. This callback is the only caller of showCategory, and so it is what
                // first sets jokesPortion.
                showCategory(categories.get(i).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Opens the category on the page kept under its id, the first page when none is kept.
     */
    private void showCategory(int category) {
        currentCategory = category;
        // A category with no saved pointer gets -1, the same first-page value the next button uses
        // to start over.
        jokesPortion = DataBaseHelper.getJokesDAO().getJokesPortion(connection, category,
                sPref.getInt(String.valueOf(category), -1));
        showPortion();
    }

    private void showPortion() {
        // commit writes at once, so the pointer is kept even if the app is then killed. Reopening
        // the category resumes from this page.
        sPref.edit().putInt(String.valueOf(currentCategory), jokesPortion.getJoke_pointer()).commit();
        fillListViewWithJokes(modeTextColor());
    }

    private int modeTextColor() {
        // parseColor throws IllegalArgumentException on a colour string it cannot read.
        return Color.parseColor(nightMode ? Constants.nightTextColor : Constants.textColor);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_jokes_container, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.text_settings) {
            startActivity(new Intent(this, TextSetupActivity.class));
        }
        if (id == R.id.night_mode) {
            // After the flip, the new background is applied and the jokes are re-rendered in the
            // new mode's text colour.
            nightMode = !nightMode;
            sPref.edit().putBoolean(Constants.NIGHT_MODE, nightMode).commit();
            switchToNightMode();
            fillListViewWithJokes(modeTextColor());
        }
        if (id == R.id.list_mode) {
            // Re-rendering is what swaps which of the two views is visible.
            listMode = !listMode;
            sPref.edit().putBoolean(Constants.LIST_MODE, listMode).commit();
            fillListViewWithJokes(modeTextColor());
        }
        // The super result is returned whichever item was handled.
        return super.onOptionsItemSelected(item);
    }

    public boolean isNightModeOn() {
        return nightMode;
    }

    /**
     * The list takes the background colour of the mode that is on.
     */
    public void switchToNightMode() {
        int color = Color.parseColor(nightMode ? Constants.nightBackgroundColor : Constants.backgroundColor);
        jokesListView.setBackgroundColor(color);
        // The text view gets the same colour, so switching between list and text display keeps the
        // background.
        jokesTextView.setBackgroundColor(color);
    }

    public void fillListViewWithJokes(int color) {
        // A page with no jokes becomes an empty list, which blanks both views instead of failing.
        List<Joke> jokes = jokesPortion.getJokes() == null ? new ArrayList<Joke>() : jokesPortion.getJokes();
        jokesListView.setAdapter(new ListArrayAdapter(this, this, jokes, textSize, color,
                getSystemService(CLIPBOARD_SERVICE), mFirebaseAnalytics));

        StringBuilder text = new StringBuilder();
        for (Joke joke : jokes) {
            // Stored jokes hold a literal backslash-n, which becomes a real line break. Each joke
            // ends with a blank line that separates it from the next.
            text.append(joke.getJoke().replace("\\n", "\n")).append("\n\n");
        }
        jokesTextView.setText(text);
        jokesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        jokesTextView.setTextColor(color);
        // The font file is looked up under the fonts/ asset folder by the selected index.
        ViewUtils.setFonts(jokesTextView, Constants.assetManager, "fonts/" + Constants.fontsList.get(Constants.currentFontSelected));
        // Exactly one of the two views is visible: the list in list mode, the zoomable text
        // otherwise.
        jokesListView.setVisibility(listMode ? View.VISIBLE : View.GONE);
        jokesTextView.setVisibility(listMode ? View.GONE : View.VISIBLE);
    }
}
