package com.cyneno.jokespack.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The colour grid of the colour dialogs, inflated from activity_colors.
 */
public class ScrollableGridView extends GridView {

    public ScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
