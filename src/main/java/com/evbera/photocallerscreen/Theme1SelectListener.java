/*
 * Click handler for imageView1 in SetCallIconActivity. It shows a short toast, passes theme number
 * 1 to setThemePosition and setThemeNo, closes the screen and tries the interstitial.
 */
package com.evbera.photocallerscreen;

import android.view.View;
import android.widget.Toast;

class Theme1SelectListener implements View.OnClickListener {
    private SetCallIconActivity activity;

    Theme1SelectListener(SetCallIconActivity setCallIconActivity) {
        activity = setCallIconActivity;
    }

    public void onClick(View view) {
        try {
            Toast.makeText(activity.getApplicationContext(), "Theme 1 selected", Toast.LENGTH_SHORT).show();
            Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 1, activity);
            Preferences_Value.setThemeNo("THEME_NO", 1, activity);
            // finish does not stop this method, so showAdmobInterstitial still runs; any Exception
            // thrown above is caught and printed.
            activity.finish();
            activity.showAdmobInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
