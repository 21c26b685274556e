/*
 * Simulates incoming calls under Robolectric by setting the shadow telephony call state and
 * broadcasting phone state changes, then inspects the IncomingcallActivity the app starts. Before
 * each test, setUp adds the test contacts and turns the incoming switch on. ring sets the state,
 * sends the broadcast and takes the started screen, so most tests begin from a ringing screen. The
 * cases cover what the screen shows for a stored and an unknown caller under two themes, reject
 * and accept, closing on idle or off-hook, keyguard handling, and that nothing opens while the
 * switch is off.
 */
package com.evbera.photocallerscreen;

import static com.evbera.photocallerscreen.TestPhone.context;
import static com.evbera.photocallerscreen.TestPhone.idle;
import static com.evbera.photocallerscreen.TestPhone.photo;
import static com.evbera.photocallerscreen.TestPhone.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallScreenTest {

    private ShadowTelephonyManager telephony;

    @Before
    public void switchOn() {
        TestPhone.addContacts();
        telephony = shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE));
        Preferences_Value.setServiceOnOff(Preferences_Value.CALL_SERVICE_ON, true, context());
    }

    private void phoneState(String state, String number) {
        // The extras have the same shape as those the system puts on ACTION_PHONE_STATE_CHANGED;
        // for the idle state the tests pass a null number.
        context().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        idle();
    }

    private IncomingcallActivity ring(String number) {
        // The shadow call state is set before the broadcast, so a query to TelephonyManager during
        // the broadcast agrees with it.
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        return startedActivity(IncomingcallActivity.class);
    }

    /**
     * Checks what the ringing screen shows: number, name, photo (by its colour) and button drawables.
     */
    private static void assertShows(IncomingcallActivity screen, String number, String name, int photoColor,
                                    int accept, int reject) {
        assertEquals(number, ((TextView) screen.findViewById(R.id.number)).getText().toString());
        assertEquals(name, ((TextView) screen.findViewById(R.id.name1)).getText().toString());
        ImageView photo = screen.findViewById(R.id.contact_image);
        // Each photo is told apart by the colour at pixel (0, 0), which differs between the images
        // the tests store.
        assertEquals(photoColor, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
        // Button backgrounds are compared by the drawable resource they were created from, which
        // is how the chosen theme shows on screen.
        assertEquals(accept, shadowOf(screen.findViewById(R.id.accept).getBackground()).getCreatedFromResId());
        assertEquals(reject, shadowOf(screen.findViewById(R.id.reject).getBackground()).getCreatedFromResId());
    }

    @Test
    public void knownCallerShowsNameOwnPhotoAndTheme() throws Exception {
        // Theme 2 with both photos stored: the caller's own photo must win over the all-calls
        // photo.
        Preferences_Value.setThemeNo(Preferences_Value.SELECTED_THEME_NO, 2, context());
        Preferences_Value.setSelectedPhotoPath(Preferences_Value.IMAGE_PATH, photo(Color.BLUE).getPath(), context());
        // The record is stored under the bare ten-digit number while the call rings with a
        // country-code prefix, so the lookup must still find it.
        new DatabaseHandler(context()).addContact(new ContactData("Alice Smith", "9876543210", photo(Color.RED).getPath()));

        assertShows(ring("+919876543210"), "+919876543210", "Alice Smith", Color.RED,
                R.drawable.accept_call1, R.drawable.reject_call_1);
    }

    @Test
    public void unknownCallerGetsThePhotoForAllCalls() throws Exception {
        // Theme 10 with no record for the caller: the name stays empty and the all-calls photo is
        // shown.
        Preferences_Value.setThemeNo(Preferences_Value.SELECTED_THEME_NO, 10, context());
        Preferences_Value.setSelectedPhotoPath(Preferences_Value.IMAGE_PATH, photo(Color.BLUE).getPath(), context());

        assertShows(ring("5550001111"), "5550001111", "", Color.BLUE, R.drawable.accepterr, R.drawable.deactive);
    }

    @Test
    public void rejectCloses() {
        IncomingcallActivity screen = ring("5550001111");
        screen.findViewById(R.id.reject).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Records the media button events that reach a media session.
     */
    @Implements(MediaController.class)
    public static class RecordingMediaController extends ShadowMediaController {
        /**
         * Static so the test can read and clear it; the list outlives each test, so it is cleared
         * before use.
         */
        static final List<KeyEvent> buttons = new ArrayList<KeyEvent>();

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
            // ArrayList.add always returns true, so each event is reported as handled.
            return buttons.add(keyEvent);
        }
    }

    @Test
    @Config(shadows = RecordingMediaController.class)
    public void acceptSendsHeadsetHook_toMediaSessionsOnceNotificationAccessIsGranted() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        IncomingcallActivity screen = ring("5550001111");

        // Without notification access, accepting dispatches a headset-hook key press through
        // AudioManager as a down event followed by an up event.
        screen.findViewById(R.id.accept).performClick();

        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
        assertEquals(KeyEvent.KEYCODE_HEADSETHOOK, keys.get(1).getKeyCode());

        shadowOf(audio).clearDispatchedMediaKeyEvents();
        // Granting access writes this app's NotificationService component into the secure setting
        // that lists enabled notification listeners.
        Settings.Secure.putString(context().getContentResolver(), "enabled_notification_listeners",
                "com.evbera.photocallerscreen/com.evbera.photocallerscreen.NotificationService");
        // Events from earlier tests in the same process could still be in the static list.
        RecordingMediaController.buttons.clear();
        MediaController session = new MediaSession(context(), "player").getController();
        // Registering the controller gives the media session manager one active session for the
        // screen to find.
        shadowOf((MediaSessionManager) context().getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(session);

        screen.findViewById(R.id.accept).performClick();

        // With access granted, the key goes to the session as a single event, and AudioManager
        // gets nothing.
        assertTrue(shadowOf(audio).getDispatchedMediaKeyEvents().isEmpty());
        assertEquals(1, RecordingMediaController.buttons.size());
        assertEquals(KeyEvent.KEYCODE_HEADSETHOOK, RecordingMediaController.buttons.get(0).getKeyCode());
    }

    @Test
    public void idleBroadcastOrOffhookStateCloses() {
        IncomingcallActivity screen = ring("5550001111");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(screen.isFinishing());

        screen = ring("5550001111");
        // Going off-hook closes the screen with no broadcast sent, so the screen reacts to the
        // call state itself and not only to broadcasts.
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theScreenLiftsTheLockOnlyWhileItIsOpen() {
        // This lock reports whether the keyguard is enabled; it must be off while the screen
        // shows.
        ShadowKeyguardManager.ShadowKeyguardLock lock = shadowOf(
                ((KeyguardManager) context().getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test"));
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550001111");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550001111");
        // Built from the intent the app started, so the test can run the activity's whole
        // lifecycle and end it with close.
        ActivityController<IncomingcallActivity> screen = Robolectric.buildActivity(IncomingcallActivity.class,
                shadowOf(context()).getNextStartedActivity()).setup();
        assertFalse(lock.isEnabled());

        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(screen.get().isFinishing());
        // The lock is checked only after close destroys the activity; finishing alone is not what
        // the assertion waits for.
        screen.close();
        assertTrue(lock.isEnabled());
    }

    @Test
    public void switchedOffRingingOpensNothing() {
        Preferences_Value.setServiceOnOff(Preferences_Value.CALL_SERVICE_ON, false, context());
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550001111");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550001111");
        // With the switch off, a ringing broadcast starts no activity at all.
        assertNull(shadowOf(context()).getNextStartedActivity());
    }
}
