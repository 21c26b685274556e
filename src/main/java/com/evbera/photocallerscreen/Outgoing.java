/*
 * Shows a full-screen call screen over the lock screen for a call being placed, with the photo
 * stored under Preferences_Value.IMAGE_PATH as its picture. onCreate reads the number from the
 * shared Helper.callNumber, displays it, looks up a contact name for the displayed text, and then
 * trims a leading 0 or +91 from Helper.callNumber. It runs the callTimer task and wires buttons
 * for ending the call through reflection, toggling the speaker, opening the dialer and picking a
 * contact. The keyguard disabled in onCreate is re-enabled in onDestroy, which also removes
 * pending callTimer posts.
 */
package com.evbera.photocallerscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;

public class Outgoing extends AppCompatActivity{
	private DatabaseHandler db;
	private ImageView imgend;
	private ImageView imgfull;
	private  TextView callername;
	private TextView callno;
	Handler handler;
	/**
	 * Static, so the last looked-up name is shared by every instance of this screen and outlives
	 * each one.
	 */
	private static String contactName;
	private static String contactID;
	private String number;
	int contactPickRequestCode = 1;
	boolean speakerOn = false;
	private Context activityContext;
	private String path;
	private KeyguardManager.KeyguardLock keyguard_Lock;

	/**
	 * Queries with the text currently in callno, not the argument, so callno must be filled first.
	 * On a match the name is shown in callername; with no match contactName becomes Unknown while
	 * callername keeps its layout text. A null cursor leaves both untouched.
	 */
	private void getContactDetails(String phoneNumber)
	{
		ContentResolver contentResolver = getContentResolver();

		Cursor cursor = contentResolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(callno.getText().toString())), new String[] { "display_name", "_id" }, null, null, "display_name COLLATE LOCALIZED ASC");
		if (cursor != null)
		{

			// Only the first row of the name-sorted result is used, so when several contacts share
			// the number the alphabetically first name is shown.
			if (cursor.moveToFirst())
			{
				contactName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
				cursor.getString(cursor.getColumnIndexOrThrow("_id"));
				callername.setText(contactName);

			}else
			{
				contactName = "Unknown";
			}
			cursor.close();

		}
	}

	public Outgoing() {
		new DatabaseHandler(this);

	}

	private int lastUpdateMillis;

	private int timeoutSeconds;
	private int elapsedSeconds;
	private int _splashTime;

	/**
	 * Built once per instance around this activity; stopUpdate and onDestroy remove it from
	 * handler through this same reference.
	 */
	private Runnable callTimer = new CallTimerTask(this);


	/**
	 * Runs the task once, synchronously on the calling thread; handler must already be assigned
	 * because the removal paths use it.
	 */
	private void runUpdate(){
		callTimer.run();

	}

	private void stopUpdate(){
		handler.removeCallbacks(callTimer);
	}
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Only the contact picker started by the add-call button, request code 1, with an OK
		// result is handled; cancels and other requests fall through.
		if (resultCode == Activity.RESULT_OK && reqCode == contactPickRequestCode) {
			Uri contactData = data.getData();
			Cursor c =  managedQuery(contactData, null, null, null, null);
			if (c.moveToFirst()) {
				String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			}
		}
	}

	/**
	 * Left empty so the back key cannot dismiss the screen; the end-call button is the way out.
	 */
	@Override
	public void onBackPressed(){

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_outgoing);
		DisplayMetrics dm = new DisplayMetrics();
		path=Preferences_Value.getSelectedPhotoPath(Preferences_Value.IMAGE_PATH,this);

		getWindowManager().getDefaultDisplay().getMetrics(dm);

		final int height = dm.heightPixels;
		final int width = dm.widthPixels;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Turns the screen on, keeps it on, and lets the window show above and dismiss the lock
		// screen, so the call screen appears on a locked phone.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			Class c = Class.forName(tm.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		activityContext = this;
		KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		keyguard_Lock = myKM.newKeyguardLock("MyKeyguardLock");
		// Paired with reenableKeyguard in onDestroy; the lock stays off until that runs.
		keyguard_Lock.disableKeyguard();
		Intent intent = getIntent();
		// A launch with EXIT set to true closes the screen, but finish does not return, so the
		// rest of onCreate still runs.
		if (intent.getBooleanExtra("EXIT", false)) {
			finish();
			finish();
		}
		imgfull = findViewById(R.id.img_avatar_full);

		File imgFile = new File(path);

		// A stored photo is decoded at full size; otherwise the default drawable is set as
		// background.
		if(imgFile.exists()){

			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			imgfull.setImageBitmap(myBitmap);

		}else{
			imgfull.setBackgroundResource(R.drawable.defa_img);
		}

		callno = findViewById(R.id.incallno);
		callno.setText(Helper.callNumber);
		callername = findViewById(R.id.incallername);

		// Must follow callno.setText, since the lookup reads callno rather than its argument.
		getContactDetails(number);


		// Trimming happens after the number was displayed, so only the shared Helper.callNumber
		// changes. For example, 09876543210 and +919876543210 both become 9876543210, and a number
		// starting 0+91 loses both prefixes.
		if(Helper.callNumber!=null){

			try{

				if (Helper.callNumber.startsWith("0")) {
					Helper.callNumber=Helper.callNumber.substring(1);
				}
				if (Helper.callNumber.startsWith("+91")) {
					Helper.callNumber=Helper.callNumber.substring(3);
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		}


		// Assigned before runUpdate so stopUpdate and onDestroy have a Handler to remove callTimer
		// from.
		handler = new Handler();
		runUpdate();

		imgend=findViewById(R.id.imgcallend);

		imgend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Outgoing activity = Outgoing.this;

				// Ends the call through the hidden ITelephony interface
				try {
					TelephonyManager tm = (TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
					Class c = Class.forName(tm.getClass().getName());
					Method m = c.getDeclaredMethod("getITelephony");
					m.setAccessible(true);
					// getITelephony returns the telephony service object; endCall is then looked
					// up on that object's runtime class and invoked on it.
					Object telephonyService = m.invoke(tm);
					c = Class.forName(telephonyService.getClass().getName());
					m = c.getDeclaredMethod("endCall");
					m.invoke(telephonyService);
					// The screen finishes whether or not ending the call succeeded, since the
					// catch also calls finish.
					activity.finish();

				} catch (Exception e) {
					activity.finish();
				}
			}
		});
		speakerOn = false;
		findViewById(R.id.activity_audio_speaker).setSelected(false);
		findViewById(R.id.activity_audio_speaker).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap flips speakerOn and applies it in in-call audio mode; the button's
				// selected state mirrors the flag, which starts false in onCreate.
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				speakerOn = !speakerOn;
				audioManager.setSpeakerphoneOn(speakerOn);
				findViewById(R.id.activity_audio_speaker).setSelected(speakerOn);
			}
		});

		findViewById(R.id.activity_call_keypad).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), DialerActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});

		findViewById(R.id.activity_audio_add_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				// The picked contact comes back through onActivityResult under
				// contactPickRequestCode.
				startActivityForResult(contactPickerIntent, contactPickRequestCode);
			}
		});
	}

	@Override
	public void onDestroy(){

		// Drops any pending callTimer post and restores the keyguard that onCreate disabled.
		handler.removeCallbacks(callTimer);
		keyguard_Lock.reenableKeyguard();
		super.onDestroy();

	}
}
