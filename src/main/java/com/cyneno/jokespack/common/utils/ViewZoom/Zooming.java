/*
 * Keeps static touch-gesture state and two helpers that resize or scroll a TextView from
 * MotionEvents. doZoom reads the current two-finger distance against oldDist, which it does not
 * update itself, and changes the text size by a fixed step within the font bounds. doScroll turns
 * the pointer's vertical position into a clamped scroll offset from tvPos0 and tvPos1, and records
 * it in tvPosSave. All state is static, so every view using these helpers shares it.
 */
package com.cyneno.jokespack.common.utils.ViewZoom;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Class which responsive for zooming, scrolling textview
 */
public class Zooming {

    public static final int MAX_FONT_SIZE = 120; //  maximal size of font
    public static final int MIN_FONT_SIZE = 20;
    public static int scrHeight;
    public static int scrWidth;
    public static Mode mode = Mode.NONE;
    public static PointF start = new PointF();
    public static Point tvPos0 = new Point();
    public static Point tvPos1 = new Point();
    public static Point tvPosSave = new Point();
    public static float oldDist = 1f;

    // Determine the space between the first two fingers
    public static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public static void doZoom(MotionEvent event, TextView tv) {
        float newDist = spacing(event);
        float tvSize;
        // Finger distances of 10 px or less are ignored.
        if (newDist > 10f) {
            float scale = newDist / oldDist;
            // The ratio only gives the direction. The step is fixed at 10% up or 5% down, and an
            // exact ratio of 1 keeps the size.
            if (scale > 1) {
                scale = 1.1f;
            } else if (scale < 1) {
                scale = 0.95f;
            }
            tvSize = tv.getTextSize() * scale;
            // A size inside (20, 120) is applied. A size outside it is applied only when moving
            // back toward it. For example, 130 * 0.95 = 123.5 is set, but 125 * 1.1 = 137.5 is
            // not.
            if (tvSize < MAX_FONT_SIZE && tvSize > MIN_FONT_SIZE || (tvSize >= MAX_FONT_SIZE && scale < 1) || (tvSize <= MIN_FONT_SIZE && scale > 1)) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
            }
        }
    }


    public static void doScroll(MotionEvent event, TextView tv) {
        int newTvDPos = (int) event.getY();
        // The largest offset stops two lines short of the text's end.
        int maxTvPosY = tv.getLineHeight() * (tv.getLineCount() - 2);
        // Moving the finger up makes the offset grow.
        int calcTvPosY = tvPos1.y + tvPos0.y - newTvDPos;
        int tvPosY;
        int scrTop = -tv.getBottom();
        // An offset above -bottom is replaced by one line height below -bottom.
        if (calcTvPosY < scrTop) {
            tvPosY = scrTop + tv.getLineHeight();
        } else {
            tvPosY = calcTvPosY > maxTvPosY ? maxTvPosY : calcTvPosY;
        }
        tv.scrollTo(0, tvPosY);
        tvPosSave.set(0, tvPosY);
    }
}
