/*
 * Tests for the launcher screen. Each test opens it through TestPhone.launch and then reads
 * Robolectric's records of what the screen did: the permissions it requested, the dialogs it
 * showed, and the activities it started. Dialogs are read from ShadowDialog in the order they were
 * shown, and started activities are taken one at a time from a queue, so the order of the clicks
 * and the reads matters. The last test builds MainActivity directly, because it is not the screen
 * the launcher opens.
 */
package com.evbera.photocallerscreen;

import static com.evbera.photocallerscreen.TestPhone.context;
import static com.evbera.photocallerscreen.TestPhone.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private static final String LISTENERS = "enabled_notification_listeners";

    @Test
    public void launcherAsksForPermissionsAndOpensEachAccessSetting() throws Exception {
        Start1Activity start = launch();

        // Gives the last requestPermissions call made while the screen started up.
        ShadowActivity.PermissionsRequest storage = shadowOf(start).getLastRequestedPermission();
        assertEquals(101, storage.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, storage.requestedPermissions);

        // Holds the dialogs in the order they were shown. The casts below expect the overlay
        // dialog first and the notification dialog second.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(2, dialogs.size());
        MaterialDialog overlay = (MaterialDialog) dialogs.get(0);
        MaterialDialog notification = (MaterialDialog) dialogs.get(1);
        // The expected labels are looked up by resource id through the activity, so the test
        // follows the app's own strings.
        assertEquals(start.getString(2131623978), overlay.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals(start.getString(2131623975), notification.getActionButton(DialogAction.POSITIVE).getText().toString());

        overlay.getActionButton(DialogAction.POSITIVE).performClick();
        // Takes the first start-for-result from the queue, so this read must come before the
        // second click.
        ShadowActivity.IntentForResult overlaySettings = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlaySettings.intent.getAction());
        // The settings screen must name this app's package through a package: data uri.
        assertEquals("package:com.evbera.photocallerscreen", overlaySettings.intent.getDataString());
        assertEquals(1, overlaySettings.requestCode);

        notification.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.IntentForResult listenerSettings = shadowOf(start).getNextStartedActivityForResult();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", listenerSettings.intent.getAction());
        assertEquals(3, listenerSettings.requestCode);
    }

    @Test
    public void quitDismissesTheDialogAndOpensNothing() throws Exception {
        Start1Activity start = launch();
        MaterialDialog overlay = (MaterialDialog) ShadowDialog.getShownDialogs().get(0);

        // Clicks the dialog's negative button.
        overlay.getActionButton(DialogAction.NEGATIVE).performClick();

        assertFalse(overlay.isShowing());
        // The last screen started is still the permission prompt of the start.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(start).getNextStartedActivity().getAction());
    }

    @Test
    public void grantedAccessesShowNoDialog_onlyThisAppsListenerCounts() throws Exception {
        // Overlay access is granted and only another app is listed as a listener, so one dialog is
        // still expected.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(context().getContentResolver(), LISTENERS, "other.app/other.app.Listener");
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Clears the dialogs recorded by the first launch, so the count after the second launch
        // starts from zero.
        ShadowDialog.reset();
        // This app's listener comes after another app's entry, so the screen must search the whole
        // list, not just its first entry.
        Settings.Secure.putString(context().getContentResolver(), LISTENERS,
                "other.app/other.app.Listener:com.evbera.photocallerscreen/com.evbera.photocallerscreen.NotificationService");
        launch();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void buttonsOpenTheirScreens_backCloses() throws Exception {
        Start1Activity start = launch();

        // Each click is checked against the next started intent before the next click, so every
        // assertion sees its own intent.
        start.findViewById(R.id.btn_Theame).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.SetImage).performClick();
        assertEquals(SetCallIconActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.btn_quotes).performClick();
        assertEquals(SetPhotoActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // Back finishes the screen and starts nothing.
        start.onBackPressed();
        assertTrue(start.isFinishing());
    }

    @Test
    public void mainScreenShowsItsLayout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup content = main.findViewById(android.R.id.content);
        // The title is found by position, as the first child of the layout's root view, so moving
        // it in the layout breaks this test.
        TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(main.getString(R.string.app_name), title.getText().toString());
    }
}
