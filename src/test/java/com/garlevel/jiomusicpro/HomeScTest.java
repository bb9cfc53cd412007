/*
 * Robolectric tests of the home screen. Each test points the static HomeSc.ADS_URL at a local feed
 * server or at an unreachable port, builds HomeSc through launch(), and checks the nine ad slots'
 * text, tags and visibility, and the intents that icons, buttons, the menu and the back key start.
 * setUp must run before any launch, so the URL and the synchronous AsyncTask executor are in place
 * when the screen starts its work. The static launch, tap and slot helpers are reused by
 * OptionsTest and Launch.
 */
package com.garlevel.jiomusicpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.FirebaseStorage;

@RunWith(RobolectricTestRunner.class)
public class HomeScTest {

    /**
     * The feed server for one test, started in setUp and stopped in tearDown.
     */
    private FirebaseStorage storage;

    @Before
    public void setUp() throws Exception {
        // The host's part: Robolectric gives no native library folder for SoLoader, and the
        // AsyncTasks run in turn on the calling thread.
        SoLoader.setInTestMode();
        // Runnable::run makes each AsyncTask run on the calling thread, so its background work has
        // finished by the time setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The path is relative, so the tests must run from the folder that holds stubs/feed.
        storage = new FirebaseStorage(new File("stubs/feed"));
        // ADS_URL is static, so a value a test sets stays in place for later tests unless the next
        // setUp sets it again.
        HomeSc.ADS_URL = storage.url("ads.txt");
    }

    @After
    public void tearDown() {
        storage.stop();
    }

    static HomeSc launch() {
        HomeSc home = Robolectric.buildActivity(HomeSc.class).setup().get();
        // Runs the work queued on the main looper, such as results the AsyncTasks post back, so
        // the slots are bound before the test reads them.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /**
     * Taps the button that shows the given text, as a person would.
     */
    static void tap(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches on the string's text rather than on an id, so it also works across screens.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws IndexOutOfBoundsException when no view shows the text, and when several
        // views show it, only the first is clicked.
        found.get(0).performClick();
    }

    static TextView slot(HomeSc home, int n) {
        // Slots are looked up by name, text_add1 to text_add9; for an unknown name getIdentifier
        // gives 0 and findViewById returns null.
        return home.findViewById(home.getResources().getIdentifier("text_add" + n, "id", home.getPackageName()));
    }

    private static View icon(HomeSc home, int n) {
        return home.findViewById(home.getResources().getIdentifier("img_add" + n, "id", home.getPackageName()));
    }

    @Test
    public void appStartsOnHomeWithItsToolbar() {
        HomeSc home = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof TopApplication);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // A subtitle set through the action bar shows on the toolbar, which proves the toolbar
        // really is the action bar.
        home.getSupportActionBar().setSubtitle("set through the action bar");
        assertEquals("set through the action bar", toolbar.getSubtitle());
        assertEquals(home.getString(R.string.app_name), toolbar.getTitle());
    }

    @Test
    public void feedIsDownloadedAndShown() {
        HomeSc home = launch();
        // The download leaves ads.txt in the external cache dir, which is the file FirebaseManager
        // reads.
        assertTrue(new File(home.getExternalCacheDir(), "ads.txt").isFile());
        assertEquals("Tune Player", slot(home, 1).getText().toString());
        assertEquals("Music Quiz", slot(home, 9).getText().toString());
        assertEquals("com.example.app9", slot(home, 9).getTag());
        assertEquals("com.example.app9", icon(home, 9).getTag());
        // With the stubs/feed content, slot 8 ends up hidden in both its text and icon views and
        // has no tag, while slot 9 carries its package in both.
        assertEquals(View.GONE, slot(home, 8).getVisibility());
        assertEquals(View.GONE, icon(home, 8).getVisibility());
        assertNull(slot(home, 8).getTag());
    }

    @Test
    public void noFeedBindsNothing() {
        // Port 1 on loopback refuses connections, so the download fails, and with no cached feed
        // every slot stays empty and untagged.
        HomeSc.ADS_URL = "http://127.0.0.1:1/ads.txt";
        HomeSc home = launch();
        for (int n = 1; n <= 9; n++) {
            assertEquals("", slot(home, n).getText().toString());
            assertNull(icon(home, n).getTag());
        }
        // An icon with no tag starts no activity when clicked.
        icon(home, 1).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shortFeedHidesTheEmptySlots() throws Exception {
        // A feed with one entry in a temporary folder, so slots 2 to 9 have no entry and must be
        // hidden.
        File folder = Files.createTempDirectory("feed").toFile();
        Files.write(new File(folder, "ads.txt").toPath(), ("{\"adds\": [{\"app_name\": \"Tune Player\","
                + " \"app_icon\": \"\", \"app_link\": \"com.example.app1\", \"app_visibility\": \"YES\"}]}").getBytes());
        FirebaseStorage shortFeed = new FirebaseStorage(folder);
        HomeSc.ADS_URL = shortFeed.url("ads.txt");
        HomeSc home = launch();
        // The server can stop as soon as launch returns, because the download already ran inside
        // it.
        shortFeed.stop();
        assertEquals("com.example.app1", slot(home, 1).getTag());
        assertEquals(View.GONE, icon(home, 2).getVisibility());
        assertEquals(View.GONE, slot(home, 9).getVisibility());
    }

    @Test
    public void failedDownloadKeepsTheCachedFeed() {
        // The first launch caches the feed, and the second launch, whose download fails, still
        // shows it from ads.txt in the same cache dir.
        launch();
        HomeSc.ADS_URL = "http://127.0.0.1:1/ads.txt";
        assertEquals("Tune Player", slot(launch(), 1).getText().toString());
    }

    @Test
    public void tapOnAnAdOpensItsStorePage() {
        HomeSc home = launch();
        // The icon's tag, com.example.app2, becomes the id in a Play Store details URL.
        icon(home, 2).performClick();
        Intent shown = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app2", shown.getDataString());
    }

    @Test
    public void shareOffersAChooser() {
        HomeSc home = launch();
        // The share item wraps an ACTION_SEND text intent in a chooser.
        shadowOf(home).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(home.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
    }

    @Test
    public void moreAppsOpensTheMarketSearch() {
        HomeSc home = launch();
        tap(home, R.string.more_apps);
        assertEquals("market://search?q=pub:ExampleDev", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void startOpensTheOptionsScreen() {
        HomeSc home = launch();
        tap(home, R.string.start);
        assertEquals(FirstOptionsMenus.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesHome() {
        HomeSc home = launch();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
