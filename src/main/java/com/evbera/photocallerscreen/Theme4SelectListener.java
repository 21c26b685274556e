/*
 * Click handler for imageView4. It toasts, passes theme number 4 to setThemePosition and
 * setThemeNo, finishes SetCallIconActivity and tries the interstitial, which shows only if loaded.
 */
package com.evbera.photocallerscreen;

import android.view.View;
import android.widget.Toast;

class Theme4SelectListener implements View.OnClickListener {
    private SetCallIconActivity activity;

    Theme4SelectListener(SetCallIconActivity setCallIconActivity) {
        activity = setCallIconActivity;
    }

    public void onClick(View view) {
        try {
            Toast.makeText(activity.getApplicationContext(), "Theme 4 selected", Toast.LENGTH_SHORT).show();
            Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 4, activity);
            Preferences_Value.setThemeNo("THEME_NO", 4, activity);
            // The ad call still runs after finish, which only schedules closing; any Exception
            // above is caught and printed.
            activity.finish();
            activity.showAdmobInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
