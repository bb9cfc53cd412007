/*
 * Runs as a started service that, on each start, reads the NEW_YEAR.txt asset as JSON. It turns
 * that JSON's URLS array into download and play URL pairs kept in _URL_List. onBind returns null,
 * so clients cannot bind to it, and HomeSc.onCreate starts it.
 */
package com.garlevel.jiomusicpro;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationServiceMngr extends Service {

    private ArrayList<URLS> _URL_List = new ArrayList<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Becomes null when the asset cannot be read, and holds a partial list when parsing fails
        // partway.
        _URL_List = readJSONFile();
        super.onStart(intent, startId);
    }

    public ArrayList<URLS> readJSONFile() {
        String json;
        ArrayList<URLS> locList = new ArrayList<>();
        try {
            InputStream is = getAssets().open("NEW_YEAR.txt");
            // The buffer is sized from available() and filled by a single read().
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Returns null here, unlike a parse failure, which returns the pairs built so far.
            return null;
        }
        try {
            JSONObject json_data = new JSONObject(json);
            JSONArray jsonarray = json_data.getJSONArray("URLS");
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                URLS urls = new URLS();
                urls.set_DOWNLOAD_URL(jsonobject.getString(urls.DOWNLOAD_URL));
                urls.set_PLAY_URL(jsonobject.getString(urls.PLAY_URL));
                locList.add(urls);
            }
        } catch (Exception e) {
            // A malformed document or entry stops the service but still returns the partial list.
            // For example, a bad second entry leaves one pair.
            stopSelf();
            e.printStackTrace();
        }

        return locList;
    }

    public class URLS {
        private String _DOWNLOAD_URL, _PLAY_URL;
        /**
         * Instance fields that hold the JSON key names; readJSONFile reads them through the urls
         * object.
         */
        public String DOWNLOAD_URL = "DOWNLOAD_URL", PLAY_URL = "PLAY_URL";

        public String get_DOWNLOAD_URL() {
            return _DOWNLOAD_URL;
        }

        public void set_DOWNLOAD_URL(String _DOWNLOAD_URL) {
            this._DOWNLOAD_URL = _DOWNLOAD_URL;
        }

        public String get_PLAY_URL() {
            return _PLAY_URL;
        }

        public void set_PLAY_URL(String _PLAY_URL) {
            this._PLAY_URL = _PLAY_URL;
        }
    }
}
