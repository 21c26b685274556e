/*
 * Shared helpers for the tests, all working on Robolectric's single application context.
 * addContacts registers Contacts so that contact queries by the app are answered from the fixed
 * CONTACTS table. launch opens the activity the manifest names as the launcher, and
 * startedActivity opens whatever the app started next. placeCall and idle deliver a broadcast and
 * then run the main looper, so the broadcast's effects can be checked right after.
 */
package com.evbera.photocallerscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the tests need of a phone: its contacts, photos in its gallery, and the screens the app
 * starts on it.
 */
final class TestPhone {

    static final String[][] CONTACTS = {
            {"1", "Alice Smith", "+91 98765 43210"},
            {"2", "Bob Jones", "0222 333 444"},
    };

    private TestPhone() {
    }

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    static void addContacts() {
        // Routes every ContentResolver query under the contacts authority to Contacts. This must
        // be called before the app first queries its contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /**
     * A gallery image of one colour, as the file uri a gallery may hand back.
     */
    static Uri photo(int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // createTempFile gives each call a new file name, so photos made by earlier calls are not
        // overwritten.
        File file = File.createTempFile("photo", ".png", context().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static void idle() {
        // Runs the tasks that are already due on the main looper, but not tasks posted with a
        // delay.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user places a call: the system tells the app of it before it goes out.
     */
    static void placeCall(String number) {
        context().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        idle();
    }

    /**
     * Opens the start screen the way the launcher does, from the manifest's launcher intent.
     */
    static Start1Activity launch() throws ClassNotFoundException {
        // getLaunchIntentForPackage returns null if the manifest has no launcher activity, and the
        // next line would then fail.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start, resume and becoming visible. The cast
        // fails if the launcher activity is not Start1Activity.
        return (Start1Activity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /**
     * Opens the screen that the app started last, as the system would.
     */
    static <T extends Activity> T startedActivity(Class<T> type) {
        // Takes the next intent from the started-activity queue, so each started screen can be
        // opened only once.
        Intent intent = shadowOf(context()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The phone's contacts: their phone numbers, and a lookup by number.
     */
    public static class Contacts extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                            String sortOrder) {
            // This is a prefix match, so any uri under the phone table returns every contact.
            // Projection, selection and sort order are ignored.
            if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER});
                for (String[] contact : CONTACTS) {
                    phones.addRow(contact);
                }
                return phones;
            }
            // The number being looked up is the last path segment of the filter uri.
            if (uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString())) {
                MatrixCursor found = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup._ID});
                for (String[] contact : CONTACTS) {
                    // Numbers match on their last ten digits. For example, a lookup of 9876543210
                    // matches "+91 98765 43210", whose digits 919876543210 end in 9876543210.
                    if (lastTenDigits(contact[2]).equals(lastTenDigits(uri.getLastPathSegment()))) {
                        found.addRow(new String[]{contact[1], contact[0]});
                    }
                }
                return found;
            }
            // Every other uri gets no cursor.
            return null;
        }

        private static String lastTenDigits(String number) {
            String digits = number.replaceAll("[^0-9]", "");
            // Numbers with fewer than ten digits are kept whole, and a number with no digits
            // becomes an empty string.
            return digits.substring(Math.max(0, digits.length() - 10));
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only: getType, insert, delete and update all do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
