/*
 * Tests the theme screen, which is reached by tapping the launcher screen's SetImage button.
 * Tapping any of the ten previews should show a toast, store the number both as the selected theme
 * and as the theme position, and close the screen. The back arrow only closes the screen, while
 * the back key and the up button go to the start screen with CLEAR_TOP.
 */
package com.evbera.photocallerscreen;

import static com.evbera.photocallerscreen.TestPhone.context;
import static com.evbera.photocallerscreen.TestPhone.launch;
import static com.evbera.photocallerscreen.TestPhone.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeScreenTest {

    /**
     * Each call launches a fresh start screen and opens the theme screen it starts, so every check
     * begins from a new screen.
     */
    private static SetCallIconActivity openThemes() throws Exception {
        launch().findViewById(R.id.SetImage).performClick();
        return startedActivity(SetCallIconActivity.class);
    }

    @Test
    public void tappingThemeNStoresNAndCloses() throws Exception {
        for (int n = 1; n <= 10; n++) {
            SetCallIconActivity themes = openThemes();
            // Looks up the preview ids by name, from imageView1 to imageView10. getIdentifier
            // returns 0 if a name is missing, and the click would then fail.
            int preview = themes.getResources().getIdentifier("imageView" + n, "id", themes.getPackageName());

            themes.findViewById(preview).performClick();

            assertEquals("Theme " + n + " selected", ShadowToast.getTextOfLatestToast());
            assertEquals(n, Preferences_Value.getThemeNo(Preferences_Value.SELECTED_THEME_NO, context()));
            assertEquals(n, Preferences_Value.getThemePosition(Preferences_Value.THEME_POSITION, context()));
            assertTrue(themes.isFinishing());
        }
    }

    @Test
    public void backArrowCloses_backKeyAndUpOpenTheStartScreen() throws Exception {
        SetCallIconActivity themes = openThemes();
        // The back arrow is checked only for closing the screen.
        themes.findViewById(R.id.imgHomeBack).performClick();
        assertTrue(themes.isFinishing());

        themes = openThemes();
        themes.onBackPressed();
        assertStartScreenOnTop(themes);

        themes = openThemes();
        // The up button must be turned on in the action bar before its menu click can be sent.
        assertTrue((themes.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(themes).clickMenuItem(android.R.id.home);
        assertStartScreenOnTop(themes);
    }

    private static void assertStartScreenOnTop(SetCallIconActivity themes) {
        Intent back = shadowOf(themes).getNextStartedActivity();
        assertEquals(Start1Activity.class.getName(), back.getComponent().getClassName());
        // The flags must equal CLEAR_TOP exactly, so adding any other flag fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        assertTrue(themes.isFinishing());
    }
}
