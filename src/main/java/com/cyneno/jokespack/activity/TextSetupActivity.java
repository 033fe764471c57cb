/*
 * Lets the user choose a font, a font style and four colors (day and night text and background)
 * for the jokes list, then saves them. onCreate calls init, which starts the spinners at the
 * positions held in Constants and wires their listeners, then builds the color pickers in
 * initColors. Each picker is a grid inside a dialog, opened by an ImageView button. A color pick
 * goes straight into a static field of Constants and recolors its button, while font picks stay in
 * fields of this activity. Only the save menu item writes everything to SharedPreferences and asks
 * Constants.contextContainer to refill the list.
 */
package com.cyneno.jokespack.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.cyneno.jokespack.R;
import com.cyneno.jokespack.adapter.ColorItemsFactory;
import com.cyneno.jokespack.adapter.ColorsAdapter;
import com.cyneno.jokespack.common.utils.Constants;
import com.cyneno.jokespack.common.utils.ScrollableGridView;

public class TextSetupActivity extends AppCompatActivity {

    private Spinner fontsList;
    private Spinner fontStyleList;
    private SharedPreferences sPref;
    private SharedPreferences.Editor ed;
    private Context context = this;
    private Dialog colorsDialog;
    private Dialog nightColorsDialog;
    private Dialog backgroundColorsDialog;
    private Dialog nightBackgroundColorsDialog;
    private ScrollableGridView colorsGrid;
    private ScrollableGridView backgroundColorsGrid;
    private ScrollableGridView nightColorsGrid;
    private ScrollableGridView nightBackgroundColorsGrid;
    private ImageView textColorBtn;
    private ImageView nightTextColorBtn;
    private ImageView backgroundColorButton;
    private ImageView nightBackgroundColorButton;
    /**
     * Each picker gets its own inflated activity_colors layout, because one view can belong to
     * only one dialog.
     */
    private View colorsRowView;
    private View backgroundColorsRowView;
    private View nightColorsRowView;
    private View nightBackgroundColorsRowView;
    /**
     * Spinner positions chosen on this screen; only the spinner listeners write them, and only
     * Save reads them, so they stay 0 until a listener reports a selection.
     */
    private int currentFontSelected = 0;
    private int currentFontStyleSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_setup);
        init();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install loads the secondary dex files on platforms without native multidex
        // support; it runs here so those classes are ready before onCreate.
        MultiDex.install(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be shown.
        getMenuInflater().inflate(R.menu.menu_text_setup, menu);
        return true;
    }

    private void init() {
        fontsList = findViewById(R.id.text_font_list);
        fontStyleList = findViewById(R.id.text_style_list);

        // Both spinners start at the positions held in Constants, which Save updates, so reopening
        // the screen shows the last saved choice.
        fontStyleList.setSelection(Constants.currentFontStyleSelected);
        // These preferences are opened privately under CACHE_NAME and are written only when Save
        // is chosen.
        sPref = getSharedPreferences(Constants.CACHE_NAME, MODE_PRIVATE);

        fontsList.setSelection(Constants.currentFontSelected);

        fontsList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the position in the spinner's adapter; it is stored later under
                // FONT_SETTING.
                currentFontSelected = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        fontStyleList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                currentFontStyleSelected = i;
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        initColors();
    }

    /**
     * Day text picker: position indexes getTextColors, the same array the grid's adapter shows, so
     * cells and strings match one to one. For example, tapping position 2 stores "#5e5753" in
     * Constants.textColor, recolors the button and closes the dialog.
     */
    private void setColorSelectListener(ScrollableGridView grid) {
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Constants.textColor = ColorItemsFactory.getColorByIndex(position);
                textColorBtn.setBackgroundColor(Color.parseColor(Constants.textColor));
                colorsDialog.dismiss();
            }
        });
    }

    /**
     * Day background picker. It must use getBackgroundColorByIndex, because its grid shows the
     * 28-entry background palette, not the 35-entry text palette.
     */
    private void setBackgroundColorSelectListener(ScrollableGridView grid) {
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Example: tapping position 4 stores "#939991".
                Constants.backgroundColor = ColorItemsFactory.getBackgroundColorByIndex(position);
                backgroundColorButton.setBackgroundColor(Color.parseColor(Constants.backgroundColor));
                backgroundColorsDialog.dismiss();
            }
        });
    }

    /**
     * Night text picker: uses the same 35-entry text palette and index rule as the day text
     * picker, but writes nightTextColor.
     */
    private void setNightColorSelectListener(ScrollableGridView grid) {
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Constants.nightTextColor = ColorItemsFactory.getColorByIndex(position);
                nightTextColorBtn.setBackgroundColor(Color.parseColor(Constants.nightTextColor));
                nightColorsDialog.dismiss();
            }
        });
    }

    /**
     * Night background picker. Same palette and index rule as setBackgroundColorSelectListener, but
     * it writes nightBackgroundColor.
     */
    private void setNightBackgroundColorSelectListener(ScrollableGridView grid) {
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Constants.nightBackgroundColor = ColorItemsFactory.getBackgroundColorByIndex(position);
                nightBackgroundColorButton.setBackgroundColor(Color.parseColor(Constants.nightBackgroundColor));
                nightBackgroundColorsDialog.dismiss();
            }
        });
    }

    /**
     * Builds four pickers in one pattern: a grid taken from its own row view, an adapter over a
     * palette, a dialog holding that row view, a click listener that writes one Constants field,
     * and a button that opens the dialog. It must run after setContentView, because the four
     * buttons are looked up in the activity layout.
     */
    private void initColors() {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        colorsRowView = li.inflate(R.layout.activity_colors, null, false);
        backgroundColorsRowView = li.inflate(R.layout.activity_colors, null, false);
        nightColorsRowView = li.inflate(R.layout.activity_colors, null, false);
        nightBackgroundColorsRowView = li.inflate(R.layout.activity_colors, null, false);
        // The buttons come from the activity layout, while each grid comes from its detached row
        // view.
        textColorBtn = findViewById(R.id.colors_dialog_button);
        backgroundColorButton = findViewById(R.id.text_background_btn);
        nightTextColorBtn = findViewById(R.id.night_text_color_btn);
        nightBackgroundColorButton = findViewById(R.id.night_text_background_btn);

        // Day text color picker
        colorsGrid = colorsRowView.findViewById(R.id.grid_view_colors);
        // The adapter keeps palette order, so a grid position equals the index that
        // getColorByIndex expects.
        colorsGrid.setAdapter(new ColorsAdapter(TextSetupActivity.this, ColorItemsFactory.getTextColors()));
        colorsDialog = new Dialog(context);
        colorsDialog.setContentView(colorsRowView);
        // Sets the dialog window's layout width to MATCH_PARENT so the grid can span the screen.
        colorsDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        setColorSelectListener(colorsGrid);
        textColorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorsDialog.show();
            }
        });

        // Day background color picker
        backgroundColorsGrid = backgroundColorsRowView.findViewById(R.id.grid_view_colors);
        // The background grids show the 28-entry background palette, so their listeners must use
        // getBackgroundColorByIndex.
        backgroundColorsGrid.setAdapter(new ColorsAdapter(TextSetupActivity.this, ColorItemsFactory.getBackgroundColors()));
        backgroundColorsDialog = new Dialog(context);
        backgroundColorsDialog.setContentView(backgroundColorsRowView);
        backgroundColorsDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        setBackgroundColorSelectListener(backgroundColorsGrid);
        backgroundColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundColorsDialog.show();
            }
        });

        // Night text color picker
        nightColorsGrid = nightColorsRowView.findViewById(R.id.grid_view_colors);
        nightColorsGrid.setAdapter(new ColorsAdapter(TextSetupActivity.this, ColorItemsFactory.getTextColors()));
        nightColorsDialog = new Dialog(context);
        nightColorsDialog.setContentView(nightColorsRowView);
        nightColorsDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        setNightColorSelectListener(nightColorsGrid);
        nightTextColorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nightColorsDialog.show();
            }
        });

        // Night background color picker
        nightBackgroundColorsGrid = nightBackgroundColorsRowView.findViewById(R.id.grid_view_colors);
        nightBackgroundColorsGrid.setAdapter(new ColorsAdapter(TextSetupActivity.this, ColorItemsFactory.getBackgroundColors()));
        nightBackgroundColorsDialog = new Dialog(context);
        nightBackgroundColorsDialog.setContentView(nightBackgroundColorsRowView);
        nightBackgroundColorsDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        setNightBackgroundColorSelectListener(nightBackgroundColorsGrid);
        nightBackgroundColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nightBackgroundColorsDialog.show();
            }
        });

        // The buttons show the colors currently in Constants; Color.parseColor throws
        // IllegalArgumentException if one of those strings is not a valid color.
        textColorBtn.setBackgroundColor(Color.parseColor(Constants.textColor));
        nightTextColorBtn.setBackgroundColor(Color.parseColor(Constants.nightTextColor));
        backgroundColorButton.setBackgroundColor(Color.parseColor(Constants.backgroundColor));
        nightBackgroundColorButton.setBackgroundColor(Color.parseColor(Constants.nightBackgroundColor));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Cancel only finishes. Colors already picked stay in Constants, but nothing is written to
        // the preferences.
        if (id == R.id.cancel_saving_text_props) {
            finish();
        }

        if(id == R.id.save_text_properties) {

            // Font choices go into Constants first, so the next init starts the spinners there.
            Constants.currentFontSelected = currentFontSelected;
            Constants.currentFontStyleSelected = currentFontStyleSelected;
            // The four colors are read from Constants, where the pickers put them.
            ed = sPref.edit();
            ed.putInt(Constants.FONT_SETTING, currentFontSelected);
            ed.putInt(Constants.FONT_STYLE_SETTING, currentFontStyleSelected);
            ed.putString(Constants.TEXT_COLOR, Constants.textColor);
            ed.putString(Constants.BACKGROUND_COLOR, Constants.backgroundColor);
            ed.putString(Constants.NIGHT_TEXT_COLOR, Constants.nightTextColor);
            ed.putString(Constants.NIGHT_BACKGROUND_COLOR, Constants.nightBackgroundColor);
            // commit writes synchronously, so the values are stored before the list is refilled;
            // its boolean result is not checked.
            ed.commit();
            // After switchToNightMode, isNightModeOn decides whether the list is refilled with the
            // night or the day text color.
            Constants.contextContainer.switchToNightMode();
            if(Constants.contextContainer.isNightModeOn()) {
                Constants.contextContainer.fillListViewWithJokes(Color.parseColor(Constants.nightTextColor));
            } else {
                Constants.contextContainer.fillListViewWithJokes(Color.parseColor(Constants.textColor));
            }
            finish();
        }

        // Both handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // All four dialogs are dismissed before super.onDestroy so their windows do not outlive
        // the activity.
        colorsDialog.dismiss();
        backgroundColorsDialog.dismiss();
        nightColorsDialog.dismiss();
        nightBackgroundColorsDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
