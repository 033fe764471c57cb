/*
 * Holds app-wide static state and constants: display and ad settings that activities and the
 * adapter read and write directly, preference key names, database file and paging values, SQL for
 * the anek and category tables, and the font file list. Fields such as contextContainer and
 * assetManager are plain statics, so they must be assigned before code that reads them runs.
 */
package com.cyneno.jokespack.common.utils;

import android.content.res.AssetManager;

import com.cyneno.jokespack.activity.JokesContainerActivity;
import com.google.ads.consent.ConsentStatus;

import java.util.Arrays;
import java.util.List;

public class Constants {

    /**
     * Read by ListArrayAdapter.getView for its night-mode check when a row color is given, so it
     * must be set before such rows are built.
     */
    public static JokesContainerActivity contextContainer;
    public static AssetManager assetManager;
    public static final int JOKES_AMOUNT_ON_PAGE = 10;
    public static boolean isPersonalizedAdv=true;
    public static boolean isConsentButtonVisible=false;
    /**
     * Index into fontsList; 0 selects "default", which ViewUtils maps to the system typeface
     * instead of an asset file.
     */
    public static int currentFontSelected=0;
    /**
     * Read by ViewUtils.getFontStyle: 1 gives bold, 3 italic, and any other value normal.
     */
    public static int currentFontStyleSelected=0;
    /**
     * Given to Color.parseColor for row text, so it must hold a color string that method accepts
     * whenever a row is drawn without a night-mode color.
     */
    public static String textColor="";
    public static String backgroundColor="";
    public static String nightBackgroundColor="";
    public static String nightTextColor="";
    public static final String TEXT_COLOR = "textColor";
    public static final String BACKGROUND_COLOR = "backgroundColor";
    public static final String FONT_SETTING = "fontType";
    public static final String FONT_STYLE_SETTING = "fontStyle";
    public static final String LIST_MODE = "listMode";
    public static final String NIGHT_MODE = "nightMode";
    public static final String ADVERTISE_TYPE = "advertiseType";
    public static final String CONSENT_FORM_REQUIRED_TO_SHOW = "consentFormShows";
    public static final String SHOW_CONSENT_BUTTON = "showConsentButton";
    public static final String NIGHT_BACKGROUND_COLOR = "nightBackgroundColor";
    public static final String NIGHT_TEXT_COLOR = "nightTextColor";
    public static final String DB_NAME = "jokes_pack.db";
    public static final int DB_SIZE = 105054208;

    public static final String appKey="";
    public static final int DB_BYTES_PORTION = 10240000;
    public static final String DB_PATH = "/data/data/com.cyneno.jokespack/databases/";
    public static final int FAVORITE_CATEGORY_ID = 46;


    /**
     * Reads the string's characters back as ISO-8859-1 bytes and decodes those bytes as UTF-8. Any
     * exception, including one from a null text, returns returnIfFail instead.
     */
    public static String getString(String text, String returnIfFail){
        try {
        byte[] source = text.getBytes("ISO-8859-1");

                return new String(source, "UTF-8");
        }catch (Exception e){
        return returnIfFail;
        }

    }
    /**
     * Category 46 (FAVORITE_CATEGORY_ID) passes the _id>45 test, so the favorites category is
     * listed while ids 33 to 45 are left out.
     */
    public static final String GET_JOKE_CATEGORIES = "Select _id,category_name,count from category where _id<33 OR _id>45;";


    public static final String GET_FIRST_JOKES_PORTION = "Select text,_id from anek where anek.cat=? limit ?;";
    /**
     * Keyset paging: the first parameter is the last _id already loaded, so each call returns the
     * next rows of that category after it, up to the limit.
     */
    public static final String GET_JOKES_PORTION_FROM_POINTER = "Select text,_id, favorite from anek where anek._id>? and anek.cat=? limit ?;";
    public static final String GET_FAVORITE_JOKES_PORTION_FROM_POINTER = "Select text,_id, favorite from anek where anek.favorite=1;";
    public static final String GET_FAVORITE_TOASTS_AMOUNT = "Select count(*) from anek where favorite=?;";
    public static final String ADD_FAVORITE_COLUMN = "Alter table anek add favorite int default 0;";
    public static final String UPDATE_FAVORITE_TOAST = "update anek set favorite=? where _id=?;";
    public static final String SET_CATEGORIES_AMOUNT = "Update category Set count=? where _id=?;";
    /**
     * Built once at class load; inserts the favorites category with id 46 and count 0, named by
     * getString or its fallback.
     */
    public static final String ADD_FAVORITE_CATEGORY = "insert into category values("+FAVORITE_CATEGORY_ID+",'"+getString("", "Izbrannoe")+"',0);";
    public static final String CACHE_NAME = "categoryPointers";
    public static List<String> fontsList = Arrays.asList("default", "anonymouspro.ttf", "azoftsans.ttf", "caviardreams.ttf", "dejavusansmono.ttf",
            "opensansondlight.ttf", "sansation.ttf", "robotolight.ttf", "newscycle.ttf", "poiretone.ttf", "raleway.ttf");


    /**
     * PERSONALIZED and UNKNOWN both turn personalized ads on; any other status name turns them
     * off. A null type throws NullPointerException.
     */
    public static void setAdvType(String type){
        if(type.equals(ConsentStatus.PERSONALIZED.name())||type.equals(ConsentStatus.UNKNOWN.name())){
            isPersonalizedAdv=true;
        }else {
            isPersonalizedAdv=false;
        }

    }
}
