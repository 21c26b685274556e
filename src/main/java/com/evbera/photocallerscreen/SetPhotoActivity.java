/*
 * Lists every phone number in the device contacts and lets the user pick a gallery image either
 * for all calls or for one contact's row. loadContacts builds the rows once, and the search box
 * filters that adapter as the text changes. The adapter's openGallery launches each pick. The
 * static flag LittlePrincessHelper.openfromcontact tells onActivityResult where the result goes.
 * The picked image is copied into app storage, and its path is saved either as a record through
 * the adapter's DatabaseHandler or under the IMAGE_PATH preference.
 */
package com.evbera.photocallerscreen;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks from the gallery the photo shown on all calls and the photos of single contacts.
 */
public class SetPhotoActivity extends AppCompatActivity {

    /**
     * Set in onCreate after the all-calls listener is registered; that listener only reads it on a
     * click, by which time it exists.
     */
    private ContactsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_photo);

        findViewById(R.id.btn_all_calls).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag first makes onActivityResult store the next picked image for
                // all calls instead of for the last ticked contact.
                LittlePrincessHelper.openfromcontact = false;
                adapter.openGallery();
            }
        });

        // Rows, with each contact's photo, are read once here, before the list is shown.
        adapter = new ContactsListAdapter(this, loadContacts());
        ListView contactsList = findViewById(R.id.contacts_list);
        contactsList.setAdapter(adapter);

        EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text, so deleting back to nothing hands the
                // adapter an empty string.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * One row per phone number of the phone's contacts, in name order.
     */
    private ArrayList<ContactDetail> loadContacts() {
        ArrayList<ContactDetail> contacts = new ArrayList<ContactDetail>();
        ContentResolver cr = getContentResolver();
        // With no selection each row is one phone number, so a contact with two numbers gives two
        // rows that share one contact id; COLLATE LOCALIZED sorts names by the device locale's
        // rules.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        // ContentResolver.query may return null, and then an empty list is returned.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The id is used as a long for the photo lookup and as a string in the row.
                long id = cursor.getLong(0);
                contacts.add(new ContactDetail(String.valueOf(id), cursor.getString(1), cursor.getString(2),
                        ContactsListAdapter.loadContactPhoto(cr, id)));
            }
            cursor.close();
        }
        return contacts;
    }

    /**
     * A picked image goes to the contact whose row was ticked, or else to all calls.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; a cancelled pick or a null data intent leaves both the
        // preference and the table untouched.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            try {
                String path = savePickedImage(data.getData());
                // The flag and the contact's name and number are static fields, so they must be
                // set before the gallery opens and are read here when it returns.
                if (LittlePrincessHelper.openfromcontact) {
                    // Stored as a new record under the ticked number; notifyDataSetChanged redraws
                    // the rows afterwards.
                    adapter.databaseHandler.addContact(new ContactData(LittlePrincessHelper.contact_name,
                            LittlePrincessHelper.contact_no, path));
                    adapter.notifyDataSetChanged();
                } else {
                    Preferences_Value.setSelectedPhotoPath(Preferences_Value.IMAGE_PATH, path, this);
                }
            } catch (IOException e) {
                // A failed copy is only logged, and nothing is stored for that pick.
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the picked image into the app's own folder, so the call screens can decode it as a
     * file whatever kind of uri the gallery handed back.
     */
    private String savePickedImage(Uri uri) throws IOException {
        // mkdirs creates the helper's folder under getFilesDir when it is missing and does nothing
        // when it already exists.
        File dir = new File(getFilesDir(), LittlePrincessHelper.Folder_Name);
        dir.mkdirs();
        // A name made from the current time in milliseconds gives each pick its own file; the .jpg
        // extension is fixed whatever the image format.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams even when the copy throws; an IOException from
        // opening or copying reaches onActivityResult's catch.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream, writing only
            // the bytes actually read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file.getAbsolutePath();
    }
}
