/*
 * Drives DialerActivity after opening it from the keypad button of the outgoing call screen. The
 * tests check how key presses build the number field, which call intent dial starts and when the
 * screen closes.
 */
package com.evbera.photocallerscreen;

import static com.evbera.photocallerscreen.TestPhone.context;
import static com.evbera.photocallerscreen.TestPhone.placeCall;
import static com.evbera.photocallerscreen.TestPhone.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialerScreenTest {

    private DialerActivity dialer;

    @Before
    public void openFromTheOutgoingScreen() {
        // The outgoing screen only opens while its switch is on, so the switch is set before the
        // call is placed.
        Preferences_Value.setServiceOnOff(Preferences_Value.OUTGOING_SERVICE_ON, true, context());
        placeCall("5550001111");
        startedActivity(Outgoing.class).findViewById(R.id.activity_call_keypad).performClick();
        dialer = startedActivity(DialerActivity.class);
    }

    private void press(int... keys) {
        for (int key : keys) {
            dialer.findViewById(key).performClick();
        }
    }

    private String number() {
        return dialer.numberField.getText().toString();
    }

    @Test
    public void keysBuildTheNumber() {
        press(R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight,
                R.id.nine, R.id.asterik, R.id.zero, R.id.pound);
        assertEquals("123456789*0#", number());

        press(R.id.backspaceButton);
        assertEquals("123456789*0", number());

        // A long press on backspace clears every remaining character, and a long press on zero
        // enters a plus sign instead of a digit.
        dialer.findViewById(R.id.backspaceButton).performLongClick();
        assertEquals("", number());

        dialer.findViewById(R.id.zero).performLongClick();
        assertEquals("+", number());
    }

    @Test
    public void dialCallsTheNumberWithHashEncodedAndCloses() {
        press(R.id.one, R.id.pound);

        press(R.id.dialButton);

        Intent call = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The # is percent-encoded as %23, because a bare # in a uri starts a fragment and would
        // fall out of the number.
        assertEquals("tel:1%23", call.getDataString());
        assertTrue(dialer.isFinishing());
    }

    @Test
    public void emptyFieldDialsNothing() {
        // Backspace on an empty field must not fail, and dialing with nothing typed starts no
        // activity and keeps the dialer open.
        press(R.id.backspaceButton, R.id.dialButton);

        assertEquals("", number());
        assertNull(shadowOf(dialer).getNextStartedActivity());
        assertFalse(dialer.isFinishing());
    }
}
