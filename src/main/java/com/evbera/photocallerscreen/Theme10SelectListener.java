/*
 * Click handler for imageView10 in SetCallIconActivity. It toasts, passes theme number 10 to
 * Preferences_Value under two keys, closes the screen and tries to show an ad.
 */
package com.evbera.photocallerscreen;

import android.view.View;
import android.widget.Toast;

class Theme10SelectListener implements View.OnClickListener {
    private SetCallIconActivity activity;

    Theme10SelectListener(SetCallIconActivity setCallIconActivity) {
        activity = setCallIconActivity;
    }

    public void onClick(View view) {
        try {
            Toast.makeText(activity.getApplicationContext(), "Theme 10 selected", Toast.LENGTH_SHORT).show();
            Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 10, activity);
            Preferences_Value.setThemeNo("THEME_NO", 10, activity);
            // finish only schedules closing, so the ad call below still runs; any Exception in
            // these steps is printed instead of propagating.
            activity.finish();
            activity.showAdmobInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
