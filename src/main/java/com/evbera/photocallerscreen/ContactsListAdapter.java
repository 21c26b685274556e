/*
 * Backs a contact list view by rendering rows from a live list of ContactDetail, keeping a full
 * copy for name filtering, and checking each row's box when its normalised number is found through
 * DatabaseHandler. Checking a box stores the contact's name and number in static
 * LittlePrincessHelper fields and starts a gallery pick with request code 1, so the hosting
 * Activity's result handling completes the assignment; unchecking deletes the stored entry.
 * takePicture instead asks a camera app for request code 2, writing to a timestamped file in an
 * external-storage folder. Both intents are started through the context, so it must be an
 * Activity.
 */
package com.evbera.photocallerscreen;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsListAdapter extends BaseAdapter {
	AppViewHolder viewHolder;
	private List<ContactDetail> ContactDetail_list;
	/**
	 * Static, so the context from the most recently constructed adapter is shared by every
	 * instance; inflation, resources and Toasts all use it.
	 */
	static Context context;
	private ContentResolver cr;
	private LayoutInflater mInflater;
	private ContactData contact;
	private String save_image_path, save_location;
	public static final String TAG = "Set_Image_Activity";
	private Uri mImageCaptureUri;
	public static String TEMP_CROPPED_PHOTO_FILE_NAME = "croppedphoto.jpg";
	private Uri outputFileUri;
	private File cropped_file_temp;
	/**
	 * Snapshot taken at construction; filter rebuilds ContactDetail_list from it, so entries the
	 * caller adds to its list later vanish after the next filter.
	 */
	private ArrayList<ContactDetail> arraylist;
	DatabaseHandler databaseHandler;

	public ContactsListAdapter(Context context,
			ArrayList<ContactDetail> ContactDetail_list) {
		try{
		this.context = context;
		this.ContactDetail_list = ContactDetail_list;
		context.getContentResolver();
		mInflater = LayoutInflater.from(ContactsListAdapter.context);
		// Placeholder; getView overwrites it with each database lookup result.
		contact = new ContactData(0, null, null, null);
		databaseHandler = new DatabaseHandler(context);
		this.arraylist = new ArrayList<ContactDetail>();
		// Copies the entries rather than keeping the reference, because filter clears
		// ContactDetail_list, which is the caller's own list object.
		this.arraylist.addAll(this.ContactDetail_list);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the contact URI from the numeric id and decodes the photo stream; returns null when
	 * the contact has no photo, and also when BitmapFactory cannot decode the stream.
	 */
	public static Bitmap loadContactPhoto(ContentResolver cr, long id) {
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
		if (input == null) {
			return null;
		}
		Bitmap photo = BitmapFactory.decodeStream(input);
		try {
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return photo;
	}
	
	void openGallery() {
		// The picked image comes back to the Activity with request code 1; the cast throws unless
		// context is an Activity.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		((Activity) context).startActivityForResult(
				intent, 1);
	}

	private void takePicture() {
		try {
			save_location = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + LittlePrincessHelper.Folder_Name;
			// Replaces the shared static file name with the current millisecond time, e.g.
			// 1234567890123 ms gives 1234567890123.jpg.
			TEMP_CROPPED_PHOTO_FILE_NAME = String.valueOf(System
					.currentTimeMillis())
					+ ".jpg";
			File file;
			file = new File(save_location + "/"
					+ TEMP_CROPPED_PHOTO_FILE_NAME);
			if (file.exists()) {
				file.delete();
			}
			// Creates the folder before the camera app is asked to write into it.
			File dir = new File(save_location);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			cropped_file_temp = new File(save_location + "/"
					+ TEMP_CROPPED_PHOTO_FILE_NAME);
			Intent captureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera app writes the full image to this file instead of
			// returning a thumbnail; the result arrives with request code 2.
			outputFileUri = Uri.fromFile(cropped_file_temp);
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					outputFileUri);
			((Activity) context).startActivityForResult(
					captureIntent, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected final void pickPhotoForContact(String contact_name,String contact_no) {
		// These statics carry the contact to the Activity result, since the gallery intent itself
		// holds no contact data.
		LittlePrincessHelper.openfromcontact=true;
		LittlePrincessHelper.contact_name=contact_name;
		LittlePrincessHelper.contact_no=contact_no;
		openGallery();
	}



	// Filters the list by contact name
	public void filter(String charText) {
		try{
		// Case-insensitive substring match, e.g. "an" keeps both "Ann" and "Dan"; an empty query
		// restores the whole snapshot.
		charText = charText.toLowerCase(Locale.getDefault());
		ContactDetail_list.clear();
		if (charText.length() == 0) {
			ContactDetail_list.addAll(arraylist);
		} else {
			for (ContactDetail contactDetail : arraylist) {
				if (contactDetail.getContact_name().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					ContactDetail_list.add(contactDetail);
				}
			}
		}
		notifyDataSetChanged();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	@Override
	public int getCount() {
		return ContactDetail_list.size();
	}

	@Override
	public ContactDetail getItem(int position) {
		return ContactDetail_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always 0, so rows can be told apart only by position.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			try {
				view = mInflater.inflate(R.layout.listrow, null);
				viewHolder = new AppViewHolder();
				viewHolder.tv_name = view.findViewById(R.id.tv_name);
				viewHolder.tv_details = view.findViewById(R.id.tv_details);
				viewHolder.iv_photo = view.findViewById(R.id.imageView1);
				viewHolder.checklist = view.findViewById(R.id.checkbox);
				view.setTag(viewHolder);
			} catch (Exception e) {
				e.printStackTrace();
				return parent;
			}
		}
		// Recycled rows reuse the holder kept in their tag, so every field below must be reset for
		// the new position.
		viewHolder = (AppViewHolder) view.getTag();
		final String contact_name = ContactDetail_list.get(position)
				.getContact_name();
		viewHolder.setTxtName(contact_name);
		final String contact_number = ContactDetail_list.get(position)
				.getContact_number();
		viewHolder.setTxtContact(contact_number);
		Bitmap bm = ContactDetail_list.get(position).getContact_photo();
		// Assign default photo to it if photo of contact is null
		if (bm == null) {
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.frieend);
		}
		viewHolder.setImgLogo(bm);
		// Drops spaces and any character but digits and '+', then keeps the last 10 characters:
		// "+91 98765 43210" becomes "+919876543210" and then "9876543210". This key is used for
		// both lookup and delete.
		String final_contact = contact_number.replaceAll(" ", "").replaceAll(
				"[^0-9\\+]", "");
		if (final_contact.length() > 10)
			final_contact = final_contact.substring(final_contact.length() - 10);
		// A non-null result means an entry already exists for this number, so the box is shown
		// checked.
		contact = databaseHandler.getContact(final_contact);
		if (contact != null) {
			viewHolder.checklist.setChecked(true);
		} else {
			viewHolder.checklist.setChecked(false);
		}
		final String phone_no=final_contact;
		final CheckBox rowCheckBox = viewHolder.checklist;
		// A click listener, unlike a change listener, is not fired by the setChecked calls above
		// while recycled rows are bound.
		viewHolder.checklist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// By the time onClick runs, isChecked already reports the new state.
				if (rowCheckBox.isChecked())
					pickPhotoForContact(contact_name, phone_no);
				else {
					databaseHandler.deleteContact(phone_no);
					Toast.makeText(context,"Photo successfully remove from Contact...",Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}

	/**
	 * Caches the four row views found at inflation so binding does not search the layout again.
	 */
	public class AppViewHolder  {
	    
	    TextView tv_name;
	    TextView tv_details;
	    ImageView iv_photo;
	    CheckBox checklist;
	    
	    public void setImgLogo(Bitmap logo){
	        
		    iv_photo.setImageBitmap(logo);
	    }
	    
	    public void setTxtContact(String contact){
	        
	        tv_details.setText(contact);
	    }
	    
	    public void setTxtName(String name){
	        
	        tv_name.setText(name);
	    }

	}
}
