/*
 * Screen with ten tappable images, each wired to a Theme1 to Theme10 listener. A tap stores that
 * theme number, finishes this screen and tries to show the interstitial. onCreate builds the ad
 * before starting its load, and SetCallIconInterstitialAdListener reloads it after each close. The
 * system back key and the action bar Up item restart Start1Activity with FLAG_ACTIVITY_CLEAR_TOP
 * before finishing, while the imgHomeBack image only finishes.
 */
package com.evbera.photocallerscreen;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SetCallIconActivity extends AppCompatActivity {
    private ImageView iv_back;
    /**
     * s1 to s10 map in order to imageView1 to imageView10 and to theme numbers 1 to 10.
     */
    private ImageView s1,s2,s3,s4,s5,s6,s7,s8,s9,s10;
    /**
     * Shared with the theme listeners through showAdmobInterstitial; it stays null until onCreate
     * calls createAdmobFullAd.
     */
    private InterstitialAd mInterstitialAdMob;

    /**
     * Starts an asynchronous load with a default request. It needs mInterstitialAdMob to be set
     * and is called again from SetCallIconInterstitialAdListener.onAdClosed.
     */
    final void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);

    }
    /**
     * Sets the unit id from resources and attaches the reload-on-close listener; it does not start
     * a load.
     */
    private InterstitialAd createAdmobFullAd() {

        final InterstitialAd interstitial = new InterstitialAd(SetCallIconActivity.this);

        interstitial.setAdUnitId(getString(R.string.admob_interstrial_id));

        final AdListener interstitialAdListener = new SetCallIconInterstitialAdListener(SetCallIconActivity.this);
        interstitial.setAdListener(interstitialAdListener);
        return interstitial;
    }

    final void showAdmobInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
    /**
     * Returns true only when an active network exists and reports connected or connecting; with no
     * active network, getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing Start1Activity in the task, instead
        // of stacking a new one on top of this screen.
        Intent back = new Intent(getApplicationContext(), Start1Activity.class);
        back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        // Finishing here closes this screen even when there was no Start1Activity to clear back
        // to.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_call_icon);


        iv_back =  findViewById(R.id.imgHomeBack);
        // The ad must be created before loadAdmobAd runs, because that method calls loadAd on this
        // field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        iv_back.setOnClickListener(new BackClickListener(SetCallIconActivity.this));

        s1= findViewById(R.id.imageView1);
        s2= findViewById(R.id.imageView2);
        s3= findViewById(R.id.imageView3);
        s4= findViewById(R.id.imageView4);
        s5= findViewById(R.id.imageView5);
        s6= findViewById(R.id.imageView6);
        s7= findViewById(R.id.imageView7);
        s8= findViewById(R.id.imageView8);
        s9= findViewById(R.id.imageView9);
        s10= findViewById(R.id.imageView10);

        // Each theme listener holds this activity so it can finish it and show the ad after saving
        // its number.
        s1.setOnClickListener(new Theme1SelectListener(SetCallIconActivity.this));

        s2.setOnClickListener(new Theme2SelectListener(SetCallIconActivity.this));

        s3.setOnClickListener(new Theme3SelectListener(SetCallIconActivity.this));

        s4.setOnClickListener(new Theme4SelectListener(SetCallIconActivity.this));

        s5.setOnClickListener(new Theme5SelectListener(SetCallIconActivity.this));

        s6.setOnClickListener(new Theme6SelectListener(SetCallIconActivity.this));

        s7.setOnClickListener(new Theme7SelectListener(SetCallIconActivity.this));

        s8.setOnClickListener(new Theme8SelectListener(SetCallIconActivity.this));

        s9.setOnClickListener(new Theme9SelectListener(SetCallIconActivity.this));

        s10.setOnClickListener(new Theme10SelectListener(SetCallIconActivity.this));

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        // Returning true makes the inflated home menu show.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button behaves like the back key; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {// Respond to the action bar's Up/Home button
            Intent back = new Intent(this, Start1Activity.class);
            back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(back);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
