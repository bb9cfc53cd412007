/*
 * Stand-in for the StartApp ad SDK, which can't be had here: it takes the calls the app makes and
 * shows no ad. See the README.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    /**
     * Only logs, while the real call initializes the SDK.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "init " + appId);
    }
}
