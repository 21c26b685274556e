/*
 * Start screen. On creation it builds and starts loading one interstitial, requests runtime
 * permissions, and shows MaterialDialog prompts when overlay or notification listener access is
 * missing. Three buttons open other screens through the Open listeners, and each listener then
 * calls showAdmobInterstitial. createAdmobFullAd must run before loadAdmobAd, and
 * Start1InterstitialAdListener calls loadAdmobAd again after each ad closes.
 */
package com.evbera.photocallerscreen;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Start1Activity extends AppCompatActivity {



    private LinearLayout Btn_Home,Btn_SetCallIcon,Btn_SetPhoto;
    /**
     * Single interstitial reused for every show; it stays null until onCreate assigns it.
     */
    private InterstitialAd mInterstitialAdMob;

    /**
     * Asynchronous load. It needs mInterstitialAdMob to be set, since a null field would throw
     * NullPointerException here.
     */
    final void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);

    }

    /**
     * Sets the unit id and wires Start1InterstitialAdListener so that a closed ad triggers the
     * next load; it does not load by itself.
     */
    private InterstitialAd createAdmobFullAd() {

        final InterstitialAd interstitial = new InterstitialAd(Start1Activity.this);

        interstitial.setAdUnitId(getString(R.string.admob_interstrial_id));

        final AdListener interstitialAdListener = new Start1InterstitialAdListener(Start1Activity.this);
        interstitial.setAdListener(interstitialAdListener);
        return interstitial;
    }

    /**
     * The null and isLoaded checks make this do nothing until a load finishes, so each navigation
     * click can call it.
     */
    final void showAdmobInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * The overlay permission is checked only from API 23; older builds show nothing.
     */
    public void checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showDrawOverlayPermissionDialog();
            }
        }
    }

    /**
     * Returns true when any entry in the secure setting of enabled notification listeners belongs
     * to this app's package; a null or empty setting gives false.
     */
    public boolean checkNotificationAccessSettings(Context context) {
        final String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(enabledListeners)) {
            return false;
        }
        // Entries are flattened component names joined by colons. For example,
        // "x.y/x.y.A:p.q/p.q.B" with package p.q fails on the first entry and matches the second,
        // so the method returns true.
        final String[] flattenedNames = enabledListeners.split(":");
        for (int i = 0; i < flattenedNames.length; ++i) {
            // unflattenFromString gives null for an entry with no slash; such entries are skipped
            // by the null check.
            final ComponentName componentName = ComponentName.unflattenFromString(flattenedNames[i]);
            if (componentName != null && TextUtils.equals(context.getPackageName(), componentName.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // This only finishes the screen; unlike SetCallIconActivity, it starts no other activity.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start1);

        // The ad is created before loading because loadAdmobAd dereferences the field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // ANSWER_PHONE_CALLS is requested only when it is not already granted, with request
            // code 0.
            if (checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ANSWER_PHONE_CALLS}, 0);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Storage permissions are requested on every creation from API 23 on, whatever their
            // current state, with request code 101.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }

        checkDrawOverlayPermission();
        // Notification access is checked only from API 19; the dialog appears when no enabled
        // listener belongs to this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!checkNotificationAccessSettings(this)) {
                showNotificationAccessDialog();
            }
        }

        // The btn_Theame view opens HomeActivity, SetImage opens SetCallIconActivity and
        // btn_quotes opens SetPhotoActivity.
        Btn_Home = findViewById(R.id.btn_Theame);
        Btn_Home.setOnClickListener(new OpenHomeListener(Start1Activity.this));

        Btn_SetCallIcon = findViewById(R.id.SetImage);
        Btn_SetCallIcon.setOnClickListener(new OpenSetCallIconListener(Start1Activity.this));

        Btn_SetPhoto = findViewById(R.id.btn_quotes);
        Btn_SetPhoto.setOnClickListener(new OpenSetPhotoListener(Start1Activity.this));

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The positive button hands off to OverlayPermissionDialogListener; no callback is attached
     * here to the negative Quit_Button.
     */
    public void showDrawOverlayPermissionDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.draw_overlay_permission_title)
                .content(R.string.draw_overlay_permission_content)
                .positiveText(2131623978)
                .positiveColorRes(R.color.colorAccent)
                .negativeColorRes(R.color.colorAccent)
                .negativeText(R.string.Quit_Button)
                .onPositive(new OverlayPermissionDialogListener(Start1Activity.this))
                .show();

    }
    /**
     * The positive button hands off to NotificationAccessDialogListener, which opens settings with
     * request code 3; no callback is attached here to the negative button.
     */
    public void showNotificationAccessDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.notification_access_title)
                .content(R.string.notification_access_content)
                .positiveText(2131623975)
                .positiveColorRes(R.color.colorAccent)
                .negativeColorRes(R.color.colorAccent)
                .negativeText(R.string.Quit_Button)
                .onPositive(new NotificationAccessDialogListener(Start1Activity.this))
                .show();

    }
}
