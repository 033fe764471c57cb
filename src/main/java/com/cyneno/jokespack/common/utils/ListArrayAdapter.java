/*
 * Builds one list row per Joke, styles its text from the shared Constants settings, and wires
 * copy, share and favorite buttons. Both constructors store the joke list, text size and clipboard
 * manager, and open a database connection through DataBaseHelper that the favorite button reuses.
 * The clipboard object is cast by SDK level, so callers must pass the legacy text ClipboardManager
 * below Honeycomb and the content one otherwise. Copy and favorite clicks may show a loaded
 * Appodeal interstitial, and each action logs a Firebase Analytics event inside try blocks that
 * swallow failures.
 */
package com.cyneno.jokespack.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.cyneno.jokespack.R;
import com.cyneno.jokespack.dao.DataBaseHelper;
import com.cyneno.jokespack.model.Joke;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class ListArrayAdapter extends ArrayAdapter<Joke> {

    private List<Joke> jokesList = new ArrayList<>();
    private final int sdk = android.os.Build.VERSION.SDK_INT;
    private ClipboardManager clipboardOld;
    private android.content.ClipboardManager clipboardNew;
    private float textSize;
    /**
     * -1 means no row color was given; any other value is applied only while night mode is on.
     */
    private int color = -1;
    private Activity activity;
    private Context context;
    private SQLiteDatabase openConnection;
    private FirebaseAnalytics mFirebaseAnalytics;


    public ListArrayAdapter(Context context, Activity activity, List<Joke> values, float textSize, int color, Object clipboardManager, FirebaseAnalytics mFirebaseAnalytics) {
        super(context, -1, values);
        this.context = context;
        this.jokesList = values;
        this.textSize = textSize;
        this.activity = activity;
        this.color = color;
        this.mFirebaseAnalytics=mFirebaseAnalytics;
        if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
            clipboardOld = (android.text.ClipboardManager) clipboardManager;
        } else {
            clipboardNew = (android.content.ClipboardManager) clipboardManager;
        }
        openConnection = DataBaseHelper.getSqlLiteConnection(context);
    }

    /**
     * Same as the first constructor but with color fixed at -1, so rows always take
     * Constants.textColor.
     */
    public ListArrayAdapter(Context context, Activity activity, List<Joke> values, float textSize, Object clipboardManager, FirebaseAnalytics mFirebaseAnalytics) {
        super(context, -1, values);
        this.context = context;
        this.jokesList = values;
        this.activity = activity;
        this.color = -1;
        this.mFirebaseAnalytics=mFirebaseAnalytics;
        if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
            clipboardOld = (android.text.ClipboardManager) clipboardManager;
        } else {
            clipboardNew = (android.content.ClipboardManager) clipboardManager;
        }
        this.textSize = textSize;

        openConnection = DataBaseHelper.getSqlLiteConnection(context);
    }

    /**
     * These three are passed to Constants.getString together with English fallbacks each time a
     * toast is built.
     */
    String clipboardMessage="";
    String favoriteSavedMessage="";
    String favoriteRemovedMessage="";

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.joke_items, parent, false);
        final TextView jokesTicket = rowView.findViewById(R.id.jokesItemText);
        // Index 0 yields "fonts/default", which setFonts maps to the system typeface rather than
        // loading an asset.
        ViewUtils.setFonts(jokesTicket, Constants.assetManager, "fonts/" + Constants.fontsList.get(Constants.currentFontSelected));
        final ImageButton copyButton = rowView.findViewById(R.id.copy_button);
        final ImageButton shareButton = rowView.findViewById(R.id.share_button);
        final ImageButton addToFavoriteButton = rowView.findViewById(R.id.save_to_favorite_button);

        // Size is applied in raw pixels, not scaled units.
        jokesTicket.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Because && short-circuits, isNightModeOn is called only when a color was given, so only
        // then must contextContainer be non-null.
        if (color != -1&&Constants.contextContainer.isNightModeOn()) {
            jokesTicket.setTextColor(color);
        } else {
            jokesTicket.setTextColor(Color.parseColor(Constants.textColor));
        }
        // Stored text holds literal backslash-n pairs; they become real line breaks here, before
        // display, copying and sharing.
        final String joke = jokesList.get(position).getJoke().replace("\\n", "\n");
        jokesTicket.setText(joke);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same SDK test as the constructor, so the clipboard field set there is
                // the one used here.
                if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    clipboardOld.setText(joke);

                } else {
                    ClipData clip = ClipData.newPlainText("anekdot", joke);
                    clipboardNew.setPrimaryClip(clip);
                }

                // If building or showing the converted toast throws, the outer catch shows the
                // plain English one; the inner try keeps an analytics failure from reaching that
                // catch. The finally block runs in both cases, so a loaded interstitial can follow
                // any copy.
                try {
                    Toast.makeText(context, Constants.getString(clipboardMessage,"Copied to the clipboard!"), Toast.LENGTH_SHORT)
                            .show();
                    try {
                        Bundle params = new Bundle();
                        params.putString("item_id", "copyToClipboard");
                        params.putString("item_name", "usedClipboardButton");
                        mFirebaseAnalytics.logEvent("select_content", params);
                    }catch (Exception ignored){
                    }
                }catch (Exception ignored){
                    Toast.makeText(context, "Copied to the clipboard!", Toast.LENGTH_SHORT)
                            .show();
                }finally {
                    if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                        Appodeal.show(activity, Appodeal.INTERSTITIAL);
                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", "AdvertiseCopyToClipboardJoke");
                            params.putString("item_name", "AdvertiseCopyToClipboardJoke");
                            params.putString("content_type", "ClipboardCopyJokeAdvertise");

                            mFirebaseAnalytics.logEvent("view_item", params);
                        }catch (Exception ignored){
                        }
                    }
                }


            }

        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The wildcard type with EXTRA_TEXT lets the chooser offer any app that handles
                // ACTION_SEND.
                sendIntent.setType("*/*");
                sendIntent.putExtra(Intent.EXTRA_TEXT, joke);
                context.startActivity(Intent.createChooser(sendIntent, "Share using"));
                try
                {
                    Bundle params = new Bundle();
                    params.putString("item_id", "sharingIntent");
                    params.putString("item_name", "usedSharingButton");
                    mFirebaseAnalytics.logEvent("share", params);



                }catch (Exception ex){
                }

            }
        });

        addToFavoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag: a joke already marked favorite gets 0 and is removed, any
                // other gets 1 and is added. For example, isFavorite false gives 1, which is
                // written to the database and then mirrored to the Joke, so the next click flips
                // it back to 0.
                int favoriteAddedFlag = jokesList.get(position).isFavorite()?0:1;//1 adds to favorites, 0 removes
                DataBaseHelper.getJokesDAO().updateFavoriteToast(openConnection, jokesList.get(position).getId(), favoriteAddedFlag);
                // Updates the in-memory Joke after the database write, so later clicks on this row
                // read the new state.
                jokesList.get(position).setFavorite(favoriteAddedFlag != 0);
                Toast.makeText(context, favoriteAddedFlag!=0?Constants.getString(favoriteSavedMessage, "Saved to favorite!"):Constants.getString(favoriteRemovedMessage, " Will be removed from favorites!"), Toast.LENGTH_SHORT).show();
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    Appodeal.show(activity, Appodeal.INTERSTITIAL);
                    try {
                        Bundle params = new Bundle();
                        params.putString("item_id", "AdvertiseAddedJokeToFavorite");
                        params.putString("item_name", "AdvertiseAddedJokeToFavorite");
                        params.putString("content_type", "AdvertiseAddedJokeToFavorite");

                        mFirebaseAnalytics.logEvent("view_item", params);
                    }catch (Exception ignored){
                    }
                }
                // Logged on every click, whether the joke was added or removed.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", "addedToFavorite");
                    bundle.putString("item_name", "usedAddToFasvoriteButton");
                    mFirebaseAnalytics.logEvent("add_to_wishlist", bundle);
                }catch (Exception ignored){
                }
            }
        });
        return rowView;
    }




}
