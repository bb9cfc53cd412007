/*
 * Loads ads.txt from the app's external cache directory and parses it as one JSON object. If the
 * file can't be opened or read, or its text is not JSON, it prints the stack trace and returns
 * null.
 */
package com.garlevel.jiomusicpro;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Reads the ad feed that HomeSc.downloadFile leaves in the external cache directory as ads.txt.
 */
public class FirebaseManager {

    /**
     * The whole feed document, or null when ads.txt is missing or is not JSON.
     */
    public static JSONObject getJSONfromCache(Context context) {
        try {
            InputStream is = new FileInputStream(new File(context.getExternalCacheDir(), "ads.txt"));
            // The whole file goes into one buffer sized by available() and is read with a single
            // read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new JSONObject(new String(buffer, "UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
