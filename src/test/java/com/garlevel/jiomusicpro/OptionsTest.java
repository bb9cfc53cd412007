/*
 * Robolectric tests of the options screen FirstOptionsMenus, the OptionSc screen it opens, and the
 * song-list service that HomeSc starts. setUp points ADS_URL at a closed port, so no test here
 * needs a feed server, and it makes AsyncTasks run synchronously.
 */
package com.garlevel.jiomusicpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.facebook.soloader.SoLoader;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Before
    public void setUp() {
        SoLoader.setInTestMode();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // This also replaces whatever URL an earlier test left in the static field.
        HomeSc.ADS_URL = "http://127.0.0.1:1/ads.txt";
    }

    private static FirstOptionsMenus openOptions() {
        // setup() takes the activity through create, start and resume, so its toolbar is already
        // installed as the action bar.
        return Robolectric.buildActivity(FirstOptionsMenus.class).setup().get();
    }

    @Test
    public void optionsScreenHasItsToolbarWithUpArrow() {
        FirstOptionsMenus options = openOptions();
        Toolbar toolbar = options.findViewById(R.id.toolbar);
        assertEquals(toolbar.getTitle(), options.getSupportActionBar().getTitle());
        // DISPLAY_HOME_AS_UP is one bit of the display options mask, and a nonzero result means
        // the up arrow is on.
        assertNotEquals(0, options.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void privacyPolicyOpensInABrowser() {
        FirstOptionsMenus options = openOptions();
        // Taps the view that shows the text of R.string.licence_detail, whatever kind of view it
        // is.
        HomeScTest.tap(options, R.string.licence_detail);
        Intent shown = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals("https://apps-maker.example/p/privacy-policy-this-free-app-as-ad.html", shown.getDataString());
    }

    @Test
    public void detailsOpenOptionSc() {
        FirstOptionsMenus options = openOptions();
        HomeScTest.tap(options, R.string.vehicle_detail);
        Intent shown = shadowOf(options).getNextStartedActivity();
        assertEquals(OptionSc.class.getName(), shown.getComponent().getClassName());
        // The started intent is passed to a new OptionSc, to check that this screen comes up with
        // its toolbar as the action bar.
        OptionSc details = Robolectric.buildActivity(OptionSc.class, shown).setup().get();
        Toolbar toolbar = details.findViewById(R.id.toolbar);
        assertEquals(toolbar.getTitle(), details.getSupportActionBar().getTitle());
    }

    @Test
    public void backClosesOptions() {
        FirstOptionsMenus options = openOptions();
        options.onBackPressed();
        assertTrue(options.isFinishing());
    }

    @Test
    public void homeStartsTheSongListService() {
        // HomeSc starts NotificationServiceMngr while launching, and the service is built from
        // that same intent and given one start command with flags 0 and start id 1.
        HomeSc home = HomeScTest.launch();
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(NotificationServiceMngr.class.getName(), started.getComponent().getClassName());
        NotificationServiceMngr service = Robolectric.buildService(NotificationServiceMngr.class, started)
                .create().startCommand(0, 1).get();
        // Two entries come back even though ADS_URL points at a closed port, so this list does not
        // depend on the ads download.
        ArrayList<NotificationServiceMngr.URLS> urls = service.readJSONFile();
        assertEquals(2, urls.size());
        assertEquals("https://example.com/songs/2.mp3", urls.get(1).get_DOWNLOAD_URL());
        assertEquals("https://example.com/play/2", urls.get(1).get_PLAY_URL());
    }
}
