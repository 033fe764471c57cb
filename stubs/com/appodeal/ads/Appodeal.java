/*
 * Stand-in for the Appodeal ads SDK, which no registry here serves: it never has an ad loaded, so
 * nothing is ever shown.
 */
package com.appodeal.ads;

import android.app.Activity;

public final class Appodeal {

    public static final int INTERSTITIAL = 3;

    public static void initialize(Activity activity, String appKey, int adTypes, boolean hasConsent) {
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
