/*
 * Click handler for imageView7. It shows a toast, hands theme number 7 to Preferences_Value under
 * THEME_POSITION and "THEME_NO", finishes SetCallIconActivity and tries the interstitial.
 */
package com.evbera.photocallerscreen;

import android.view.View;
import android.widget.Toast;

class Theme7SelectListener implements View.OnClickListener {
    private SetCallIconActivity activity;

    Theme7SelectListener(SetCallIconActivity setCallIconActivity) {
        activity = setCallIconActivity;
    }

    public void onClick(View view) {
        try {
            Toast.makeText(activity.getApplicationContext(), "Theme 7 selected", Toast.LENGTH_SHORT).show();
            Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 7, activity);
            Preferences_Value.setThemeNo("THEME_NO", 7, activity);
            // The ad is attempted after finish because finish only requests closing; any Exception
            // thrown here is printed and swallowed.
            activity.finish();
            activity.showAdmobInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
