/*
 * Applies the font and style chosen in Constants to a TextView, using either the system typeface
 * or a font file loaded from assets.
 */
package com.cyneno.jokespack.common.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

public class ViewUtils {


    /**
     * Only the exact path "fonts/default" uses Typeface.DEFAULT; any other path is loaded with
     * createFromAsset.
     */
    public static final void setFonts(TextView tv, AssetManager asm, String font) {
        if ("fonts/default".equals(font)) {
            tv.setTypeface(Typeface.DEFAULT, getFontStyle());
        } else {
            tv.setTypeface(Typeface.createFromAsset(asm, font), getFontStyle());
        }
    }

    public static int getFontStyle() {
        int result = Typeface.NORMAL;
        switch (Constants.currentFontStyleSelected) {
            case 1:
                result = Typeface.BOLD;
                break;
            case 2:

                break;
            case 3:
                result = Typeface.ITALIC;
                break;
        }
        return result;
    }
}
