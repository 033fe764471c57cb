/*
 * Fills a color grid with one cell per palette entry, each cell an ImageView whose background
 * comes from the entry's hex string. getView inflates a new color_items cell on every call instead
 * of reusing convertView, so the -1 layout id given to the base class is not used for cells.
 * Color.parseColor throws if an entry is not a valid color.
 */
package com.cyneno.jokespack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.cyneno.jokespack.R;
import com.cyneno.jokespack.model.Color;

public class ColorsAdapter extends ArrayAdapter<Color> {
    private Context context;
    private Color[] colorObject;

    public ColorsAdapter(Context context, Color[] colorObject) {
        super(context, -1, colorObject);
        this.colorObject = colorObject;
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.color_items, parent, false);
        ImageView colorImage = rowView.findViewById(R.id.current_color);
        colorImage.setBackgroundColor(android.graphics.Color.parseColor(colorObject[position].getColor()));
        return rowView;
    }
}
