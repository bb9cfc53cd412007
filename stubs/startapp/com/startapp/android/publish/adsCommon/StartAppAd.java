/*
 * Stand-in for the StartApp ad SDK, which can't be had here: it takes the calls the app makes and
 * shows no ad. See the README.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {

    public static void showAd(Context context) {
        Log.i("StartAppAd", "ad for " + context.getClass().getSimpleName());
    }

    /**
     * Only logs, while the real SDK shows a splash ad.
     */
    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        Log.i("StartAppAd", "splash for " + activity.getClass().getSimpleName());
    }
}
