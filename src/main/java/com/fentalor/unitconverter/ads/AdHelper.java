package com.fentalor.unitconverter.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Builds the interstitial and banner ads and keeps the state that decides when an interstitial
 * is shown, in the "dgUcNewInAppAdPrefsFile" preferences. Application and activity contexts read
 * the same preferences, so either may be passed.
 */
public class AdHelper {

    private static final String PREFS = "dgUcNewInAppAdPrefsFile";
    private static final String KEY_ALLOWED = "interstitials_allowed";
    private static final String KEY_OPENS = "opens_since_ad";
    private static final String KEY_SHOWN_COUNT = "ads_shown_count";
    private static final String KEY_FIRST_SHOWN = "first_ad_shown";
    private static final String KEY_RELOAD = "ad_reload_required";

    /** Screens opened between two interstitials. */
    private static final int AD_INTERVAL = 3;
    /** Interstitials shown before they stop. */
    private static final int AD_LIMIT = 10;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** A new interstitial, already loading; null when none can be made. */
    public static InterstitialAd createInterstitialAd(Context context) {
        try {
            InterstitialAd ad = new InterstitialAd(context);
            ad.loadAd(new AdRequest.Builder().build());
            return ad;
        } catch (Exception e) {
            return null;
        }
    }

    /** Adds a banner to the container and loads it. */
    public static void loadBannerAd(Context context, LinearLayout container) {
        AdView banner = new AdView(context);
        container.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }

    public static boolean isAdAllowed(Context context) {
        return prefs(context).getBoolean(KEY_ALLOWED, true);
    }

    public static boolean isAdIntervalReached(Context context) {
        return prefs(context).getInt(KEY_OPENS, 0) >= AD_INTERVAL;
    }

    public static boolean isFirstAdShown(Context context) {
        return prefs(context).getBoolean(KEY_FIRST_SHOWN, false);
    }

    public static void setFirstAdShown(Context context, boolean shown) {
        putBoolean(context, KEY_FIRST_SHOWN, shown);
    }

    public static boolean isAdLimitReached(Context context) {
        return prefs(context).getInt(KEY_SHOWN_COUNT, 0) >= AD_LIMIT;
    }

    /** Counts a shown interstitial and starts a new interval of opens. */
    public static void recordAdShown(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(KEY_SHOWN_COUNT, prefs.getInt(KEY_SHOWN_COUNT, 0) + 1).putInt(KEY_OPENS, 0).apply();
    }

    /** Counts an opened screen towards the interval. */
    public static void setScreenOpened(Context context, boolean opened) {
        if (opened) {
            SharedPreferences prefs = prefs(context);
            prefs.edit().putInt(KEY_OPENS, prefs.getInt(KEY_OPENS, 0) + 1).apply();
        }
    }

    /** Whether a new interstitial is to be built when the opened screen returns. */
    public static boolean isReloadRequired(Context context) {
        return prefs(context).getBoolean(KEY_RELOAD, false);
    }

    public static void setReloadRequired(Context context, boolean required) {
        putBoolean(context, KEY_RELOAD, required);
    }

    /** Ads are allowed and the interval of opens is reached. */
    public static boolean isAdEnabled(Context context) {
        return isAdAllowed(context) && isAdIntervalReached(context);
    }

}
