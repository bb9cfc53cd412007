/*
 * Runs the main screen. On creation it shows a splash ad, starts NotificationServiceMngr and
 * downloads an ad feed into ads.txt in the external cache. It then reads JSON through
 * FirebaseManager.getJSONfromCache into a list of AdvertisementModel and fills nine fixed
 * icon-and-label slots from it. Both background jobs go through AsyncTask.execute, which by
 * default runs tasks one at a time in the order given, so the download attempt ends before the
 * parse begins. A tap on a filled slot opens the store page for the link kept in that view's tag.
 * The menu shares a store link, and other buttons open FirstOptionsMenus or a publisher search.
 */
package com.garlevel.jiomusicpro;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeSc extends AppCompatActivity {
    /**
     * Reused: first it holds the whole document, then each entry in turn during the parse loop.
     */
    private JSONObject jsonobject;
    private JSONArray jsonarray;
    /**
     * doInBackground fills this on a worker thread and onPostExecute reads it on the UI thread.
     * AsyncTask runs the second only after the first returns, so no locking is used.
     */
    private ArrayList<AdvertisementModel> adds = new ArrayList<>();
    // The ad feed that downloadFile fetches; a setting, so it can point at another server.
    public static String ADS_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/ads.txt?alt=media";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        StartAppAd.showSplash(this, savedInstanceState);
        // If the service is already running, this only delivers another start, and the service
        // rebuilds its list each time.
        startService(new Intent(this, NotificationServiceMngr.class));

        AsyncTask<Void, Void, Void> async = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the UI thread because it does blocking network and file I/O. Failures
                // are only printed inside downloadFile, so the parse task queued next still runs.
                downloadFile(ADS_URL, "exampledev", "ads.txt");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }
        };
        async.execute();
        // Queued behind the download task on the default serial executor, so parsing waits for the
        // download attempt to end.
        new DownloadJSONFile().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The message starts with a blank line and ends with two, around the store
                    // link.
                    String shareMessage = "\nLet me recommend you this application\n\n";

                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.garlevel.tuneplus" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
                // Returns true even if the chooser failed to open, because any exception above is
                // swallowed.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        StartAppAd.showAd(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // False when there is no active network at all, or when one exists but is not connected
        // yet.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void start(View view) {
        startActivity(new Intent(this, FirstOptionsMenus.class));
    }

    public void onMoreApps(View view) {
        try {
            // A market: URI needs a store app. Without one, startActivity throws and the tap is
            // silently ignored.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDev")));
        } catch (Exception e) {
        }
    }

    // The view's tag holds the package name of the advertised app
    public void clickOnAdds(View view) {
        // The tag is set from the entry's link in onPostExecute; a slot left empty has none.
        if (view.getTag() == null) {
            return;
        }
        String appPackageName = view.getTag().toString();
        try {
            // The tag is appended as it is, so a tag of com.example.app gives
            // details?id=com.example.app.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // No browser: try the store app; with neither, the tap does nothing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Copies the resource at strUrl into ads.txt in the app's external cache directory. An
     * IOException from the connection, the read or the write is printed and swallowed.
     */
    private void downloadFile(String strUrl, String folderName, String fileName) {
        try {
            File cDir = getBaseContext().getExternalCacheDir();

            URL url = new URL(strUrl);

            File file = new File(cDir, "ads.txt");

            URLConnection ucon = url.openConnection();

            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

            // Starts with room for 20000 bytes and grows as bytes are appended, so the whole body
            // is held in memory.
            ByteArrayBuffer baf = new ByteArrayBuffer(20000);
            int current = 0;
            try {
                // Reads one byte per call. The BufferedInputStream keeps this from becoming one
                // network read per byte.
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
            } finally {
                // Closing in finally releases the stream even when a read throws.
                bis.close();
            }

            // The file is opened, and so truncated, only after the whole body is in memory. A
            // failed download therefore leaves the previous ads.txt as it was.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baf.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the feed on a worker thread, then binds up to nine entries to the home layout on the
     * UI thread.
     */
    private class DownloadJSONFile extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // If this yields null, getJSONArray below throws and the catch leaves adds empty, so
            // onPostExecute changes no slot.
            jsonobject = FirebaseManager.getJSONfromCache(HomeSc.this);
            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("adds");
                // Entries are appended in feed order, and list index i later fills slot i+1.
                for (int i = 0; i < jsonarray.length(); i++) {
                    AdvertisementModel add = new AdvertisementModel();
                    jsonobject = jsonarray.getJSONObject(i);
                    add.setIcon(jsonobject.getString(AdvertisementModel.APP_ICON));
                    add.setName(jsonobject.getString(AdvertisementModel.APP_NAME));
                    add.setLink(jsonobject.getString(AdvertisementModel.APP_LINK));
                    // getString throws when a key is missing, which ends the loop and keeps only
                    // the earlier entries. For example, a bad third entry leaves two in adds.
                    add.setVisibility(jsonobject.getString(AdvertisementModel.APP_VISIBILITY));
                    adds.add(add);
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // onPostExecute runs on the UI thread, where the views can be changed.
            TextView txt_add1 = findViewById(R.id.text_add1);
            TextView txt_add2 = findViewById(R.id.text_add2);
            TextView txt_add3 = findViewById(R.id.text_add3);
            TextView txt_add4 = findViewById(R.id.text_add4);
            TextView txt_add5 = findViewById(R.id.text_add5);
            TextView txt_add6 = findViewById(R.id.text_add6);
            TextView txt_add7 = findViewById(R.id.text_add7);
            TextView txt_add8 = findViewById(R.id.text_add8);
            TextView txt_add9 = findViewById(R.id.text_add9);
            SimpleDraweeView img_add1 = findViewById(R.id.img_add1);
            SimpleDraweeView img_add2 = findViewById(R.id.img_add2);
            SimpleDraweeView img_add3 = findViewById(R.id.img_add3);
            SimpleDraweeView img_add4 = findViewById(R.id.img_add4);
            SimpleDraweeView img_add5 = findViewById(R.id.img_add5);
            SimpleDraweeView img_add6 = findViewById(R.id.img_add6);
            SimpleDraweeView img_add7 = findViewById(R.id.img_add7);
            SimpleDraweeView img_add8 = findViewById(R.id.img_add8);
            SimpleDraweeView img_add9 = findViewById(R.id.img_add9);

            // A slot with no entry in a shorter feed is hidden like an entry marked NO.
            if (adds.size() > 0) {
                Uri imgUri = Uri.parse(adds.get(0).getIcon());
                // equalsIgnoreCase makes NO, no and No all hide the slot, and any other value
                // shows it.
                if (adds.get(0).getVisibility().equalsIgnoreCase("NO")) {
                    img_add1.setVisibility(View.GONE);
                    txt_add1.setVisibility(View.GONE);
                } else {
                    txt_add1.setText(adds.get(0).getName());
                    // Both the label and the icon carry the link as their tag, so a handler that
                    // reads the tag, such as clickOnAdds, finds it on either view.
                    txt_add1.setTag(adds.get(0).getLink());
                    img_add1.setTag(adds.get(0).getLink());

                    // Fresco loads the icon from the parsed URI, which depends on the
                    // initialization in TopApplication.
                    img_add1.setImageURI(imgUri);
                }

                // The size check comes first, so get(1) is never reached on a shorter list. The
                // same guard, with the next index, repeats for each slot up to nine.
                if (adds.size() <= 1 || adds.get(1).getVisibility().equalsIgnoreCase("NO")) {
                    img_add2.setVisibility(View.GONE);
                    txt_add2.setVisibility(View.GONE);
                } else {
                    txt_add2.setText(adds.get(1).getName());
                    txt_add2.setTag(adds.get(1).getLink());
                    img_add2.setTag(adds.get(1).getLink());
                    imgUri = Uri.parse(adds.get(1).getIcon());
                    img_add2.setImageURI(imgUri);
                }

                if (adds.size() <= 2 || adds.get(2).getVisibility().equalsIgnoreCase("NO")) {
                    img_add3.setVisibility(View.GONE);
                    txt_add3.setVisibility(View.GONE);
                } else {
                    txt_add3.setText(adds.get(2).getName());
                    txt_add3.setTag(adds.get(2).getLink());
                    img_add3.setTag(adds.get(2).getLink());
                    imgUri = Uri.parse(adds.get(2).getIcon());
                    img_add3.setImageURI(imgUri);
                }

                if (adds.size() <= 3 || adds.get(3).getVisibility().equalsIgnoreCase("NO")) {
                    img_add4.setVisibility(View.GONE);
                    txt_add4.setVisibility(View.GONE);
                } else {
                    txt_add4.setText(adds.get(3).getName());
                    txt_add4.setTag(adds.get(3).getLink());
                    img_add4.setTag(adds.get(3).getLink());
                    imgUri = Uri.parse(adds.get(3).getIcon());
                    img_add4.setImageURI(imgUri);
                }

                if (adds.size() <= 4 || adds.get(4).getVisibility().equalsIgnoreCase("NO")) {
                    img_add5.setVisibility(View.GONE);
                    txt_add5.setVisibility(View.GONE);
                } else {
                    txt_add5.setText(adds.get(4).getName());
                    txt_add5.setTag(adds.get(4).getLink());
                    img_add5.setTag(adds.get(4).getLink());
                    imgUri = Uri.parse(adds.get(4).getIcon());
                    img_add5.setImageURI(imgUri);
                }

                if (adds.size() <= 5 || adds.get(5).getVisibility().equalsIgnoreCase("NO")) {
                    img_add6.setVisibility(View.GONE);
                    txt_add6.setVisibility(View.GONE);
                } else {
                    txt_add6.setText(adds.get(5).getName());
                    txt_add6.setTag(adds.get(5).getLink());
                    img_add6.setTag(adds.get(5).getLink());
                    imgUri = Uri.parse(adds.get(5).getIcon());
                    img_add6.setImageURI(imgUri);
                }

                if (adds.size() <= 6 || adds.get(6).getVisibility().equalsIgnoreCase("NO")) {
                    img_add7.setVisibility(View.GONE);
                    txt_add7.setVisibility(View.GONE);
                } else {
                    txt_add7.setText(adds.get(6).getName());
                    txt_add7.setTag(adds.get(6).getLink());
                    img_add7.setTag(adds.get(6).getLink());
                    imgUri = Uri.parse(adds.get(6).getIcon());
                    img_add7.setImageURI(imgUri);
                }

                if (adds.size() <= 7 || adds.get(7).getVisibility().equalsIgnoreCase("NO")) {
                    img_add8.setVisibility(View.GONE);
                    txt_add8.setVisibility(View.GONE);
                } else {
                    txt_add8.setText(adds.get(7).getName());
                    txt_add8.setTag(adds.get(7).getLink());
                    img_add8.setTag(adds.get(7).getLink());
                    imgUri = Uri.parse(adds.get(7).getIcon());
                    img_add8.setImageURI(imgUri);
                }

                // Entries after the ninth are parsed but never shown.
                if (adds.size() <= 8 || adds.get(8).getVisibility().equalsIgnoreCase("NO")) {
                    img_add9.setVisibility(View.GONE);
                    txt_add9.setVisibility(View.GONE);
                } else {
                    txt_add9.setText(adds.get(8).getName());
                    txt_add9.setTag(adds.get(8).getLink());
                    img_add9.setTag(adds.get(8).getLink());
                    imgUri = Uri.parse(adds.get(8).getIcon());
                    img_add9.setImageURI(imgUri);
                }
            }
        }
    }
}
