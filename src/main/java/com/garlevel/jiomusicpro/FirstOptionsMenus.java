/*
 * Shows a screen with a toolbar whose up arrow is enabled, and offers two actions: opening a fixed
 * web page through an ACTION_VIEW intent, or moving on to OptionSc. Creation, the back button and
 * each action all call StartAppAd.showAd before doing their own work.
 */
package com.garlevel.jiomusicpro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class FirstOptionsMenus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_option_menu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        StartAppAd.showAd(this);
    }

    @Override
    public void onBackPressed() {
        StartAppAd.showAd(this);
        // The ad is requested first, then the normal back handling finishes the activity.
        super.onBackPressed();
    }


    /**
     * The public method with one View parameter is the shape that android:onClick needs.
     * ACTION_VIEW lets whatever app handles web links open the page.
     */
    public void onLicenceDetail(View view) {
        StartAppAd.showAd(this);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://apps-maker.example/p/privacy-policy-this-free-app-as-ad.html"));
        startActivity(i);
    }

    public void onVehicleDetail(View view) {
        StartAppAd.showAd(this);
        // An explicit intent, so only OptionSc can receive it.
        Intent i = new Intent(this, OptionSc.class);
        startActivity(i);
    }
}
