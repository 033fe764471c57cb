/*
 * Drives TextSetupActivity: the font and style spinners, four colour dialogs picked by grid
 * position, and save or cancel from the menu. It then checks what reaches SharedPreferences,
 * Constants and the container's list. The expected colour strings are the palette entries at the
 * picked positions.
 */
package com.cyneno.jokespack.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyneno.jokespack.R;
import com.cyneno.jokespack.common.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TextSetupActivityTest {

    /**
     * Opens the dialog behind a button, then clicks the grid item at that position in the latest
     * dialog, passing no view.
     */
    private static void pick(TextSetupActivity setup, int button, int position) {
        setup.findViewById(button).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.grid_view_colors);
        grid.performItemClick(null, position, position);
    }

    @Test
    public void saveFromTheMenuStoresSettingsAndRedrawsTheList() throws Exception {
        JokesContainerActivity container = JokesContainerActivityTest.launch();
        shadowOf(container).clickMenuItem(R.id.text_settings);
        Intent opened = shadowOf(container).getNextStartedActivity();
        // Builds the settings screen from the intent the container started, as Android would.
        TextSetupActivity setup = Robolectric.buildActivity(TextSetupActivity.class, opened).setup().get();
        ((Spinner) setup.findViewById(R.id.text_font_list)).setSelection(4);
        ((Spinner) setup.findViewById(R.id.text_style_list)).setSelection(3);
        // Lets the spinner selections deliver before saving.
        ShadowLooper.idleMainLooper();
        pick(setup, R.id.colors_dialog_button, 34);
        pick(setup, R.id.text_background_btn, 27);
        pick(setup, R.id.night_text_color_btn, 0);
        pick(setup, R.id.night_text_background_btn, 0);
        shadowOf(setup).clickMenuItem(R.id.save_text_properties);

        assertTrue(setup.isFinishing());
        SharedPreferences prefs = container.getSharedPreferences(Constants.CACHE_NAME, 0);
        assertEquals(4, prefs.getInt(Constants.FONT_SETTING, 0));
        assertEquals(3, prefs.getInt(Constants.FONT_STYLE_SETTING, 0));
        assertEquals("#4ca79b", prefs.getString(Constants.TEXT_COLOR, ""));
        assertEquals("#9c88ae", prefs.getString(Constants.BACKGROUND_COLOR, ""));
        assertEquals("#181709", prefs.getString(Constants.NIGHT_TEXT_COLOR, ""));
        assertEquals("#ece4d1", prefs.getString(Constants.NIGHT_BACKGROUND_COLOR, ""));
        // The font choice also reaches the in-memory Constants, not only the preferences.
        assertEquals(4, Constants.currentFontSelected);
        ListView list = container.findViewById(R.id.jokes_list);
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.jokesItemText);
        // The container's rows are redrawn with the saved text colour, and style position 3 gives
        // italic.
        assertEquals(Color.parseColor("#4ca79b"), row.getCurrentTextColor());
        assertEquals(Typeface.ITALIC, row.getTypeface().getStyle());
    }

    @Test
    public void cancelClosesWithoutStoring() throws Exception {
        JokesContainerActivity container = JokesContainerActivityTest.launch();
        // Started without an intent; cancelling must leave the preferences and
        // Constants.currentFontSelected untouched.
        TextSetupActivity setup = Robolectric.buildActivity(TextSetupActivity.class).setup().get();
        ((Spinner) setup.findViewById(R.id.text_font_list)).setSelection(2);
        ShadowLooper.idleMainLooper();
        shadowOf(setup).clickMenuItem(R.id.cancel_saving_text_props);

        assertTrue(setup.isFinishing());
        assertFalse(container.getSharedPreferences(Constants.CACHE_NAME, 0).contains(Constants.FONT_SETTING));
        assertEquals(0, Constants.currentFontSelected);
    }
}
