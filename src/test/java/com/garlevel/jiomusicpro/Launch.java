/*
 * Sets up the same host state as HomeScTest.setUp, then launches HomeSc and prints the action bar
 * title and each of the nine slots, giving its text, or "(hidden)" when the slot is GONE.
 */
package com.garlevel.jiomusicpro;

import android.view.View;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.FirebaseStorage;

/**
 * The start, not a test: Robolectric is the host. It serves stubs/feed through the Firebase
 * Storage stand-in, launches the app on its home screen and prints what the screen shows.
 * Run by `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // These four steps must come before the launch, because the feed download runs during it.
        SoLoader.setInTestMode();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FirebaseStorage storage = new FirebaseStorage(new File("stubs/feed"));
        HomeSc.ADS_URL = storage.url("ads.txt");
        HomeSc home = HomeScTest.launch();
        System.out.println(home.getSupportActionBar().getTitle());
        for (int n = 1; n <= 9; n++) {
            TextView slot = HomeScTest.slot(home, n);
            System.out.println("slot " + n + ": " + (slot.getVisibility() == View.GONE ? "(hidden)" : slot.getText()));
        }
        // The server is stopped only if nothing above throws.
        storage.stop();
    }
}
