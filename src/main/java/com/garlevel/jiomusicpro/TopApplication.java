/*
 * Initializes Fresco and the StartApp SDK once per process, before any activity is created.
 */
package com.garlevel.jiomusicpro;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class TopApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Fresco.initialize(this);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
    }
}
