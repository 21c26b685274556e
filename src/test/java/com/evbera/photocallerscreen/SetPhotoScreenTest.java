/*
 * Opens SetPhotoActivity from the launch screen with the test contacts loaded. The all-calls
 * button and a ticked row must each open the gallery, and a returned image must be copied and
 * stored. The tests also check that cancelled picks store nothing, that unticking removes a
 * contact's record and that search filters rows by name. Results are fed back with receiveResult
 * against the intent the screen started.
 */
package com.evbera.photocallerscreen;

import static com.evbera.photocallerscreen.TestPhone.context;
import static com.evbera.photocallerscreen.TestPhone.launch;
import static com.evbera.photocallerscreen.TestPhone.photo;
import static com.evbera.photocallerscreen.TestPhone.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetPhotoScreenTest {

    private SetPhotoActivity screen;
    private ListView contacts;

    @Before
    public void openFromStartScreen() throws Exception {
        TestPhone.addContacts();
        launch().findViewById(R.id.btn_quotes).performClick();
        screen = startedActivity(SetPhotoActivity.class);
        contacts = screen.findViewById(R.id.contacts_list);
        // populateItems lays out the list rows so that getChildAt can return them.
        shadowOf(contacts).populateItems();
    }

    private ShadowActivity.IntentForResult galleryOpened() {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // Every pick must be an ACTION_PICK for any image type, with request code 1, the only code
        // onActivityResult handles.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(1, pick.requestCode);
        return pick;
    }

    private CheckBox tick(int row) {
        return contacts.getChildAt(row).findViewById(R.id.checkbox);
    }

    @Test
    public void photoForAllCallsIsPickedFromTheGallery() throws Exception {
        screen.findViewById(R.id.btn_all_calls).performClick();
        assertFalse(LittlePrincessHelper.openfromcontact);

        // The stored path must decode as a file whose pixel has the picked image's colour, which
        // shows the image itself was stored and not only its uri.
        shadowOf(screen).receiveResult(galleryOpened().intent, Activity.RESULT_OK, new Intent().setData(photo(Color.BLUE)));

        String path = Preferences_Value.getSelectedPhotoPath(Preferences_Value.IMAGE_PATH, context());
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(path).getPixel(0, 0));
    }

    @Test
    public void cancelledPicksStoreNothing() {
        screen.findViewById(R.id.btn_all_calls).performClick();
        shadowOf(screen).receiveResult(galleryOpened().intent, Activity.RESULT_CANCELED, null);
        // After a cancelled pick, no photo path has been stored, so the all-calls path reads back
        // empty.
        assertEquals("", Preferences_Value.getSelectedPhotoPath(Preferences_Value.IMAGE_PATH, context()));

        tick(0).performClick();
        shadowOf(screen).receiveResult(galleryOpened().intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick after ticking leaves no record for the number.
        assertNull(new DatabaseHandler(context()).getContact("9876543210"));
    }

    @Test
    public void tickingAContactStoresItsPhoto_untickingRemovesIt() throws Exception {
        // Two contacts give two rows, and the row shows the number in its formatted form while the
        // record is keyed by the bare digits.
        assertEquals(2, contacts.getChildCount());
        assertEquals("Alice Smith", ((TextView) contacts.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("+91 98765 43210", ((TextView) contacts.getChildAt(0).findViewById(R.id.tv_details)).getText().toString());
        assertFalse(tick(0).isChecked());

        tick(0).performClick();
        shadowOf(screen).receiveResult(galleryOpened().intent, Activity.RESULT_OK, new Intent().setData(photo(Color.RED)));

        ContactData stored = new DatabaseHandler(context()).getContact("9876543210");
        assertEquals("Alice Smith", stored.getName());
        assertEquals(Color.RED, BitmapFactory.decodeFile(stored.getPhotoPath()).getPixel(0, 0));
        // Rows are laid out again so the ticks reflect the stored record.
        shadowOf(contacts).populateItems();
        assertTrue(tick(0).isChecked());
        assertFalse(tick(1).isChecked());

        // Keeping the last started intent lets the test prove that unticking opens no new gallery.
        Intent lastStarted = shadowOf(screen).peekNextStartedActivity();
        tick(0).performClick();

        assertNull(new DatabaseHandler(context()).getContact("9876543210"));
        assertEquals("Photo successfully remove from Contact...", ShadowToast.getTextOfLatestToast());
        assertSame(lastStarted, shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void searchFiltersRowsByName() {
        EditText search = screen.findViewById(R.id.search);

        // Upper-case search text still matches, so filtering ignores case.
        search.setText("JONES");
        assertEquals(1, contacts.getAdapter().getCount());
        assertEquals("Bob Jones", ((ContactDetail) contacts.getAdapter().getItem(0)).getContact_name());

        // Clearing the search brings back every row.
        search.setText("");
        assertEquals(2, contacts.getAdapter().getCount());
    }
}
