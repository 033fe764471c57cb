/*
 * Plain JUnit checks on Constants.setAdvType and ViewUtils.getFontStyle, both of which work on
 * static state.
 */
package com.cyneno.jokespack.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import org.junit.Test;

public class SettingsRulesTest {

    @Test
    public void onlyNonPersonalizedConsentTurnsPersonalizedAdsOff() {
        Constants.setAdvType("NON_PERSONALIZED");
        assertFalse(Constants.isPersonalizedAdv);
        Constants.setAdvType("UNKNOWN");
        assertTrue(Constants.isPersonalizedAdv);
        // Setting NON_PERSONALIZED first shows that a later PERSONALIZED turns personalised ads
        // back on.
        Constants.setAdvType("NON_PERSONALIZED");
        Constants.setAdvType("PERSONALIZED");
        assertTrue(Constants.isPersonalizedAdv);
    }

    @Test
    public void fontStylePositionsMapToTypefaceStyles() {
        // Both positions 0 and 2 give a normal style.
        int[] expected = {Typeface.NORMAL, Typeface.BOLD, Typeface.NORMAL, Typeface.ITALIC};
        for (int i = 0; i < expected.length; i++) {
            Constants.currentFontStyleSelected = i;
            assertEquals(expected[i], ViewUtils.getFontStyle());
        }
        // Resets the static so other tests start from the default style.
        Constants.currentFontStyleSelected = 0;
    }
}
