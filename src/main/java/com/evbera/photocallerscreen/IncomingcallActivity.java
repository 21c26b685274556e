/*
 * Runs a full-screen incoming-call screen that shows a saved or default photo for the caller and
 * answers or ends the call from two themed buttons. onCreate reads the incoming number, looks up a
 * stored contact by its last ten characters, picks the photo and button theme, disables the
 * keyguard and starts a phone-state listener. onResume and onPause register and drop a PHONE_STATE
 * receiver that closes the screen on any broadcast. Accepting goes through recivecall, which
 * injects headset-hook key events, and rejecting goes through RejectCall, which ends the call by
 * reflection. The number, the number view and the activity itself are also kept in public static
 * fields.
 */
package com.evbera.photocallerscreen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class IncomingcallActivity extends AppCompatActivity implements Animation.AnimationListener {
    public static final String KEY_p_id =  "trans_call";
    /**
     * number holds the raw incoming number during onCreate and, by its end, a form with a leading
     * 0 and then a leading +91 removed.
     */
    public static String number, dangerString, filepath;
    public static boolean isstarttimertask;
    /**
     * Set to true once onCreate gets past the exit check; nothing in this class resets it.
     */
    static Boolean isActivityShown = false;
    public static TextView text;
    public static Activity incommimg_activity;
    public static TelephonyManager telephonyManager;
    public static final String PREFS_NAME =  "trans_call";
    private static final String TAG = null;
    private static final String MANUFACTURER_HTC = "HTC";
    private static final boolean USE_ITELEPHONY = true;
    private static String Numberr;
    private static String contactID;
    private static String contactName;
    public Context activityContext;
    ImageView acceptButton;
    ImageView rejectButton;
    /**
     * Read by RejectTimeoutTask, which acts only when this is strictly above 7.0, so at its
     * initial 7.0 that task does not act.
     */
    double ringTimeoutSeconds = 7.0d;
    Handler handlernew = new Handler();
    private AudioManager audioManager;
    private ContactData contact;
    private KeyguardManager keyguardManager;
    private KeyguardManager.KeyguardLock lock1;
    private TextView name1;
    private PackageManager pm;
    private PhoneCallListener phoneCallListener;
    private int _splashTime = 30000;
    private String temp_no;
    private String temp_photo;
    private Bitmap photo;
    private int themeno;
    private String path;
    private ImageView Image_Photo;
    private String final_contact;

    private CallStateReceiver callStateReceiver;
    private Thread splashTread;
    /**
     * Queried in onCreate with at most the last ten characters of the incoming number.
     */
    private DatabaseHandler db = new DatabaseHandler(this);

    private Runnable rejectTimeoutTask = new RejectTimeoutTask(this);

    /**
     * Ends the current call by reflection: it finds the hidden getITelephony method on the
     * TelephonyManager's runtime class, makes it accessible, invokes it, then calls endCall on the
     * returned object's class. The screen closes whether or not this works; on failure the
     * exception is printed and logged.
     */
    final void RejectCall() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            Method getITelephony = Class.forName(telephonyManager.getClass().getName()).getDeclaredMethod("getITelephony");
            getITelephony.setAccessible(true);
            Object telephony = getITelephony.invoke(telephonyManager);
            Class.forName(telephony.getClass().getName()).getDeclaredMethod("endCall").invoke(telephony);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            Log.e("Error", "FATAL ERROR: could not connect to telephony subsystem");
            Log.e("Error", "Exception object: " + e);
        }
    }

    /**
     * Sends an ordered HEADSET_PLUG broadcast with state 1 for connected or 0 for unplugged.
     * FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime, and any
     * send failure is ignored. Every call in this file passes false.
     */
    @SuppressLint("WrongConstant")
    private void broadcastHeadsetConnected(boolean connected) {
        Intent intent = new Intent("android.intent.action.HEADSET_PLUG");
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        intent.putExtra("state", connected ? 1 : 0);
        intent.putExtra("name", "mysms");
        try {
            sendOrderedBroadcast(intent, null);
        } catch (Exception unused) {
        }
    }

    /**
     * Adds press feedback that darkens the view's background while touched; clicks still arrive
     * because the touch listener does not consume events.
     */
    public static void buttonEffect(View view) {
        view.setOnTouchListener(new TouchFeedbackListener());
    }


    /**
     * Looks the caller up in the system contacts through PhoneLookup. The query key is the text in
     * the number view, not the parameter, so text must already be set. On a match the first row's
     * display name goes to contactName and name1, and the _ID column is read without being kept.
     * With no match contactName gets a fixed placeholder and name1 keeps its layout text; a null
     * cursor changes nothing.
     */
    private void getContactDetails(String number) {
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(android.net.Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(text.getText().toString())), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                name1.setText(contactName);
            } else {
                contactName = "theme_1_bg Caller";
            }
            cursor.close();
        }
    }

    /**
     * Answers the ringing call by injecting headset-hook key presses. On HTC devices with no wired
     * headset it broadcasts an unplugged headset state before and after the attempt. Below
     * Lollipop, or without notification-listener access, it sends down and up events through
     * AudioManager on KitKat and later, or runs the input shell command before KitKat. On Lollipop
     * and later it also sends a key-up to every active media session visible to
     * NotificationService.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    final void recivecall() {
        boolean forceheadset;
        if (MANUFACTURER_HTC.equalsIgnoreCase(Build.MANUFACTURER) && !this.audioManager.isWiredHeadsetOn()) {
            forceheadset = true;
        } else {
            forceheadset = false;
        }
        if (forceheadset) {
            broadcastHeadsetConnected(false);
        }
        try {
            // Media-session dispatch needs notification-listener access, so the key-event routes
            // are used when that access is missing or the platform is older.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !checkNotificationAccessSettings(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    KeyEvent keyDownEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
                    KeyEvent keyUpEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
                    audioManager.dispatchMediaKeyEvent(keyDownEvent);
                    audioManager.dispatchMediaKeyEvent(keyUpEvent);
                    System.err.println(" Accept call [AudioManager] for version 4.4 or larger, Success");
                } else {
                    // waitFor blocks until the command exits; an IOException from starting it
                    // leads to the broadcast fallback below.
                    Process process = Runtime.getRuntime().exec("input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK));
                    process.waitFor();
                    process.destroy();
                    System.err.println("Accept call [Runtime exec keyevent] for version 4.4 or larger, Success");
                }

                if (forceheadset) {
                    broadcastHeadsetConnected(false);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // getActiveSessions throws SecurityException when the listener lacks access, which
                // reaches the Throwable handler below.
                for (MediaController mediaController : ((MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE)).getActiveSessions(new ComponentName(getApplication(), NotificationService.class))) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                    }
                }
            }
            if (forceheadset) {
                broadcastHeadsetConnected(false);
            }
        } catch (IOException e) {
            // Fallback when the shell command fails: ordered MEDIA_BUTTON down and up broadcasts
            // that only receivers holding CALL_PRIVILEGED get, then the screen closes.
            Intent keyDownIntent = new Intent("android.intent.action.MEDIA_BUTTON")
                    .putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            Intent keyUpIntent = new Intent("android.intent.action.MEDIA_BUTTON")
                    .putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            sendOrderedBroadcast(keyDownIntent, "android.permission.CALL_PRIVILEGED");
            sendOrderedBroadcast(keyUpIntent, "android.permission.CALL_PRIVILEGED");
            finish();
        } catch (Throwable e) {
            // Any other failure only repeats the headset broadcast on HTC; the screen stays open.
            if (forceheadset) {
                broadcastHeadsetConnected(false);
            }
        }
    }

    /**
     * Creates a fresh receiver on each call; onPause unregisters and clears it, so at most one is
     * registered at a time.
     */
    private void registerCallStateReceiver() {
        this.callStateReceiver = new CallStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(this.callStateReceiver, filter);
    }

    /**
     * While the keyguard blocks input, lets the window show over the lock screen, turn the screen
     * on and dismiss the keyguard; otherwise clears SHOW_WHEN_LOCKED, KEEP_SCREEN_ON and
     * DISMISS_KEYGUARD. Called on every resume so the flags follow the current lock state.
     */
    private void updateWindowFlags() {
        if (this.keyguardManager.inKeyguardRestrictedInputMode()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    /**
     * Reports whether this app has notification-listener access. The secure setting lists enabled
     * listeners as flattened component names split by colons, and the method returns true at the
     * first whose package equals this app's. Example:
     * "pkg.one/pkg.one.Svc:com.evbera.photocallerscreen/.NotificationService" gives true at the
     * second entry. An empty or missing setting gives false, and unparsable entries are skipped.
     */
    public boolean checkNotificationAccessSettings(Context context) {
        String stringSecure = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(stringSecure)) {
            return false;
        }
        for (String flattenedName : stringSecure.split(":")) {
            ComponentName componentName = ComponentName.unflattenFromString(flattenedName);
            if (componentName != null && TextUtils.equals(context.getPackageName(), componentName.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The three animation callbacks are required by the interface and do nothing.
     */
    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }


    /**
     * Almost all setup sits in one try block, so any exception, such as a missing incoming_number
     * extra leaving number null, skips every later step and is only logged.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_incomingcall_main);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            number = getIntent().getStringExtra("incoming_number");
            phoneCallListener = new PhoneCallListener(this);
            // Keys the lookup on at most the last ten characters: "+911234567890" (13 characters)
            // becomes "1234567890", while a 10-character number is kept as is.
            if (number.length() <= 10) {
                 final_contact = number;
            }
            else {
                 final_contact = number.substring(number.length() - 10);
            }
            contact = new ContactData(_splashTime, final_contact, final_contact, final_contact);
            // Replaces the placeholder ContactData with the stored record, which is null when no
            // contact matches.
            this.contact = this.db.getContact(final_contact);
            if (contact != null) {
                temp_no = contact.getPhoneNumber();
                temp_photo = contact.getPhotoPath();
            }
            incommimg_activity = this;
            activityContext = IncomingcallActivity.this;
            telephonyManager = (TelephonyManager) activityContext.getSystemService(Context.TELEPHONY_SERVICE);
            // From here call-state changes reach PhoneCallListener, which closes the screen when
            // the call goes idle or off-hook.
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
            KeyguardManager lock = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
            // Keeps the keyguard off for as long as this activity lives; onDestroy re-enables it
            // through lock1.
            lock1 = lock.newKeyguardLock("MyKeyguardLock");
            lock1.disableKeyguard();
            path = Preferences_Value.getSelectedPhotoPath("IMAGE_PATH", IncomingcallActivity.this);
            themeno = Preferences_Value.getThemeNo("THEME_NO", IncomingcallActivity.this);
            // A stored contact whose number equals the trimmed key supplies its own photo path,
            // otherwise the preference photo is used; the theme comes from preferences either way.
            // Without a stored contact temp_no stays null, so the else branch runs.
            if (final_contact.equals(temp_no)) {
                path = temp_photo;
                themeno = Preferences_Value.getThemeNo("THEME_NO", IncomingcallActivity.this);
            } else {
                path = Preferences_Value.getSelectedPhotoPath("IMAGE_PATH", IncomingcallActivity.this);
                themeno = Preferences_Value.getThemeNo("THEME_NO", IncomingcallActivity.this);
            }
            // Removing before posting keeps a single RejectTimeoutTask chain on this handler; the
            // task reposts itself every 100 ms.
            handlernew.removeCallbacks(rejectTimeoutTask);
            handlernew.postDelayed(rejectTimeoutTask, 100);
            // finish() only schedules closing, so the rest of onCreate still runs after an EXIT
            // request.
            if (getIntent().getBooleanExtra("EXIT", false)) {
                finish();
                finish();
            }
            isActivityShown = true;
            Bundle extras = this.getIntent().getExtras();
            extras.getString("number");
            PackageManager pm = this.getPackageManager();

            Image_Photo = this.findViewById(R.id.contact_image);
            // The photo is decoded only when the file exists; otherwise the layout's image stays.
            File imgFile = new File(path);
            if (imgFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                Image_Photo.setImageBitmap(myBitmap);
            }
            text = findViewById(R.id.number);
            text.setText(number);
            name1 = findViewById(R.id.name1);
            if (getIntent().hasExtra("number")) {
                new Handler().postDelayed(new FinishDelayTask(this), 10);
            }
            acceptButton = findViewById(R.id.accept);
            buttonEffect(acceptButton);
            rejectButton = findViewById(R.id.reject);
            buttonEffect(rejectButton);
            // Theme numbers 1 to 10 pick matching accept and reject drawables; any other value
            // keeps the layout's backgrounds.
            if (themeno == 1) {
                acceptButton.setBackgroundResource(R.drawable.accept_call);
                rejectButton.setBackgroundResource(R.drawable.reject_call_);
            }
            if (themeno == 2) {
                acceptButton.setBackgroundResource(R.drawable.accept_call1);
                rejectButton.setBackgroundResource(R.drawable.reject_call_1);
            }
            if (themeno == 3) {
                acceptButton.setBackgroundResource(R.drawable.accept_callpink);
                rejectButton.setBackgroundResource(R.drawable.reject_call_2);
            }
            if (themeno == 4) {
                acceptButton.setBackgroundResource(R.drawable.accept_call2);
                rejectButton.setBackgroundResource(R.drawable.reject_call_3);
            }
            if (themeno == 5) {
                acceptButton.setBackgroundResource(R.drawable.accept_call3);
                rejectButton.setBackgroundResource(R.drawable.reject_call_4);
            }
            if (themeno == 6) {
                acceptButton.setBackgroundResource(R.drawable.accept_call4);
                rejectButton.setBackgroundResource(R.drawable.reject_call_5);
            }
            if (themeno == 7) {
                acceptButton.setBackgroundResource(R.drawable.accept_call5);
                rejectButton.setBackgroundResource(R.drawable.reject_call_6);
            }
            if (themeno == 8) {
                acceptButton.setBackgroundResource(R.drawable.accept_call6);
                rejectButton.setBackgroundResource(R.drawable.reject_call_7);
            }
            if (themeno == 9) {
                acceptButton.setBackgroundResource(R.drawable.accept_call7);
                rejectButton.setBackgroundResource(R.drawable.reject_call_8);
            }
            if (themeno == 10) {
                acceptButton.setBackgroundResource(R.drawable.accepterr);
                rejectButton.setBackgroundResource(R.drawable.deactive);
            }
            // Initial button actions; PhoneCallListener rebinds both to equivalent listeners when
            // the phone rings.
            acceptButton.setOnClickListener(new AcceptClickListener(this));
            rejectButton.setOnClickListener(new RejectClickListener(this));
            // Runs while the number view still shows the raw number, since the lookup reads that
            // view.
            getContactDetails(number);
            // Normalises the static number after display: a leading 0 is removed, then a leading
            // +91, so "01234567890" and "+911234567890" both become "1234567890". The number view
            // keeps the raw text.
            if (number != null) {
                if(number.startsWith("0")) {
                    number = number.substring(1);
                }
                if(number.startsWith("+91")) {
                    number = number.substring(3);
                }
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // lock1 is null when onCreate failed before creating it, so there is nothing to re-enable
        // then.
        if (lock1 != null) {
            lock1.reenableKeyguard();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the field ties each unregister to one registration, as unregistering a receiver
        // twice throws.
        if (this.callStateReceiver != null) {
            unregisterReceiver(this.callStateReceiver);
            this.callStateReceiver = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        registerCallStateReceiver();
        updateWindowFlags();
    }

    /**
     * Closes the screen on any PHONE_STATE broadcast, without reading which state it reports.
     */
    static class CallStateReceiver extends BroadcastReceiver
    {
        private IncomingcallActivity activity;

        CallStateReceiver(IncomingcallActivity activity)
        {
            this.activity = activity;
        }

        public void onReceive(Context context, Intent intent)
        {
            this.activity.finish();
        }
    }

    /**
     * Tracks call state for the screen: idle or off-hook closes it, and ringing rebinds both
     * buttons to listeners that reach recivecall and RejectCall through this object's activity
     * field.
     */
    static class PhoneCallListener extends PhoneStateListener
    {
        private String LOG_TAG = "Call outgoing";

        public boolean wasRinging;

        final IncomingcallActivity activity;

        PhoneCallListener(IncomingcallActivity activity)
        {
            this.activity = activity;
        }

        public void onCallStateChanged(int state, String incomingNumber)
        {
            switch (state)
            {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.e("DEBUG", "IDLE");
                    Log.i(LOG_TAG, "OFFHOOK State : " + state);
                    Log.i(LOG_TAG, "OFFHOOK");
                    this.activity.finish();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e("DEBUG", "OFFHOOK");
                    Log.i(LOG_TAG, "OFFHOOK State : " + state);
                    Log.i(LOG_TAG, "OFFHOOK");
                    this.activity.finish();
                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e("DEBUG", "RINGING");
                    break;
            }
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                Log.i(LOG_TAG, "RINGING number : " + incomingNumber);
                try {
                    // Failures here are swallowed, leaving the listeners set in onCreate.
                    this.activity.rejectButton.setOnClickListener(new RejectButtonListener(this));
                    Log.i(LOG_TAG, "RINING State : " + state);
                    this.activity.acceptButton.setOnClickListener(new AcceptButtonListener(this));
                    Log.i(LOG_TAG, "RINING State : " + state);
                } catch (Exception exception) {

                }
            }
        }
    }
}
