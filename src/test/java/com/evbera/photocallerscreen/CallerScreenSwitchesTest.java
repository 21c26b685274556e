/*
 * Checks under Robolectric that both switches on HomeActivity start off, and that toggling one
 * writes only its own preference key. It also checks that a freshly built HomeActivity shows the
 * stored value.
 */
package com.evbera.photocallerscreen;

import static com.evbera.photocallerscreen.TestPhone.context;
import static com.evbera.photocallerscreen.TestPhone.launch;
import static com.evbera.photocallerscreen.TestPhone.startedActivity;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallerScreenSwitchesTest {

    @Test
    public void switchesStoreAndShowEachCallerScreensState() throws Exception {
        // HomeActivity is reached through the launch screen's button, the way a user opens it.
        launch().findViewById(R.id.btn_Theame).performClick();
        HomeActivity home = startedActivity(HomeActivity.class);
        Switch incoming = home.findViewById(R.id.switch_incoming);
        assertFalse(incoming.isChecked());
        assertFalse(((Switch) home.findViewById(R.id.switch_outgoing)).isChecked());

        incoming.performClick();
        assertTrue(Preferences_Value.getServiceOnOff(Preferences_Value.CALL_SERVICE_ON, context()));
        assertFalse(Preferences_Value.getServiceOnOff(Preferences_Value.OUTGOING_SERVICE_ON, context()));

        // A second instance gets its state only from preferences, which shows the value was stored
        // and not just kept in the first view.
        HomeActivity reopened = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Switch incomingAgain = reopened.findViewById(R.id.switch_incoming);
        assertTrue(incomingAgain.isChecked());
        // Switching it off again must write false, not leave the earlier true in place.
        incomingAgain.performClick();
        assertFalse(Preferences_Value.getServiceOnOff(Preferences_Value.CALL_SERVICE_ON, context()));

        reopened.findViewById(R.id.switch_outgoing).performClick();
        assertTrue(Preferences_Value.getServiceOnOff(Preferences_Value.OUTGOING_SERVICE_ON, context()));
    }
}
