/*
 * Places outgoing calls under Robolectric and checks the Outgoing screen the app starts. The tests
 * cover the number, name and photo it shows, the default image when no photo is set, and that
 * nothing opens while the outgoing switch is off. They also cover the speaker, keypad, add-call
 * and end-call buttons, and keyguard handling. Before each test, setUp adds the test contacts and
 * turns the outgoing switch on.
 */
package com.evbera.photocallerscreen;

import static com.evbera.photocallerscreen.TestPhone.context;
import static com.evbera.photocallerscreen.TestPhone.photo;
import static com.evbera.photocallerscreen.TestPhone.placeCall;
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
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowKeyguardManager;

@RunWith(RobolectricTestRunner.class)
public class OutgoingCallScreenTest {

    @Before
    public void switchOn() {
        TestPhone.addContacts();
        Preferences_Value.setServiceOnOff(Preferences_Value.OUTGOING_SERVICE_ON, true, context());
    }

    private static Outgoing call(String number) {
        placeCall(number);
        // peekNextStartedActivity leaves the intent queued, so startedActivity can still take it
        // next.
        Intent started = shadowOf(context()).peekNextStartedActivity();
        // The screen is started from outside an activity, where Android requires
        // FLAG_ACTIVITY_NEW_TASK on the intent.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return startedActivity(Outgoing.class);
    }

    private static String text(Outgoing screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void newCallShowsNumberNameAndThePhotoForAllCalls() throws Exception {
        // Only the all-calls photo is stored and the per-contact table is empty, so even a known
        // contact gets this photo.
        Preferences_Value.setSelectedPhotoPath(Preferences_Value.IMAGE_PATH, photo(Color.BLUE).getPath(), context());

        Outgoing screen = call("+919876543210");

        assertEquals("+919876543210", text(screen, R.id.incallno));
        // The name is shown even though no photo record exists for this number.
        assertEquals("Alice Smith", text(screen, R.id.incallername));
        ImageView photo = screen.findViewById(R.id.img_avatar_full);
        assertEquals(Color.BLUE, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void withoutAPhotoTheDefaultImageShows() {
        Outgoing screen = call("5550001111");

        assertEquals("5550001111", text(screen, R.id.incallno));
        assertEquals("", text(screen, R.id.incallername));
        // With no photo stored, the default drawable is set as the view's background, so the
        // background is checked and not the image drawable.
        assertEquals(R.drawable.defa_img,
                shadowOf(screen.findViewById(R.id.img_avatar_full).getBackground()).getCreatedFromResId());
    }

    @Test
    public void switchedOffNothingOpens_evenWithTheIncomingScreenOn() {
        Preferences_Value.setServiceOnOff(Preferences_Value.OUTGOING_SERVICE_ON, false, context());
        // Turning the incoming switch on must not make the outgoing screen appear, because each
        // screen follows its own key.
        Preferences_Value.setServiceOnOff(Preferences_Value.CALL_SERVICE_ON, true, context());

        placeCall("5550001111");

        assertNull(shadowOf(context()).getNextStartedActivity());
    }

    @Test
    public void speakerKeypadAddCallAndEndCall() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        Outgoing screen = call("5550001111");
        View speaker = screen.findViewById(R.id.activity_audio_speaker);

        // Each click toggles the speakerphone and the button's selected state together, so two
        // clicks return both to off.
        speaker.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(speaker.isSelected());
        speaker.performClick();
        assertFalse(audio.isSpeakerphoneOn());
        assertFalse(speaker.isSelected());

        screen.findViewById(R.id.activity_call_keypad).performClick();
        assertEquals(DialerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.activity_audio_add_call).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.intent.getData());
        // Add call opens the contacts picker for a result, using request code 1.
        assertEquals(1, picker.requestCode);

        screen.findViewById(R.id.imgcallend).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theScreenLiftsTheLockOnlyWhileItIsOpen() {
        ShadowKeyguardManager.ShadowKeyguardLock lock = shadowOf(
                ((KeyguardManager) context().getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test"));
        placeCall("5550001111");
        // Built from the started intent so the test can drive the full lifecycle and destroy the
        // activity with close.
        ActivityController<Outgoing> screen = Robolectric.buildActivity(Outgoing.class,
                shadowOf(context()).getNextStartedActivity()).setup();
        assertFalse(lock.isEnabled());

        screen.get().findViewById(R.id.imgcallend).performClick();
        assertTrue(screen.get().isFinishing());
        // The lock must be enabled again once close has destroyed the finished screen.
        screen.close();
        assertTrue(lock.isEnabled());
    }
}
