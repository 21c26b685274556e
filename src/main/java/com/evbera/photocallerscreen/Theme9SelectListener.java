/*
 * Click handler for imageView9. It toasts, passes theme number 9 to setThemePosition and
 * setThemeNo, closes SetCallIconActivity and tries the interstitial, which shows only if loaded.
 */
package com.evbera.photocallerscreen;

import android.view.View;
import android.widget.Toast;

class Theme9SelectListener implements View.OnClickListener {
    private SetCallIconActivity activity;

    Theme9SelectListener(SetCallIconActivity setCallIconActivity) {
        activity = setCallIconActivity;
    }

    public void onClick(View view) {
        try {
            Toast.makeText(activity.getApplicationContext(), "Theme 9 selected", Toast.LENGTH_SHORT).show();
            Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 9, activity);
            Preferences_Value.setThemeNo("THEME_NO", 9, activity);
            // The ad call still runs after finish, which only schedules closing; any Exception
            // from these steps is printed instead of propagating.
            activity.finish();
            activity.showAdmobInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
