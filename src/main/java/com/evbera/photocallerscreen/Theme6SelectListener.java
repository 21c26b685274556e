/*
 * Click handler for imageView6 in SetCallIconActivity. It toasts, passes theme number 6 to both
 * Preferences_Value setters, closes the screen and tries to show the interstitial.
 */
package com.evbera.photocallerscreen;

import android.view.View;
import android.widget.Toast;

class Theme6SelectListener implements View.OnClickListener {
    private SetCallIconActivity activity;

    Theme6SelectListener(SetCallIconActivity setCallIconActivity) {
        this.activity = setCallIconActivity;
    }

    public void onClick(View view) {
        // Duration 0 equals Toast.LENGTH_SHORT, the value the other theme listeners pass by name.
        try {Toast.makeText(this.activity.getApplicationContext(), "Theme 6 selected", 0).show();
            Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 6, this.activity);
            Preferences_Value.setThemeNo("THEME_NO", 6, this.activity);
            // finish only schedules closing, so the ad call still runs; any Exception is printed.
            this.activity.finish();
            this.activity.showAdmobInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
