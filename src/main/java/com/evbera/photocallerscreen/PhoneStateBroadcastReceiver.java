/*
 * Reacts to phone broadcasts by opening or closing the app's call screens. A new outgoing call,
 * when the outgoing switch is on, puts its number in the shared Helper.callNumber before Outgoing
 * starts and reads it in onCreate. With the call-service switch on, a ringing state opens
 * IncomingcallActivity with the broadcast's extras, and an idle or off-hook state finishes that
 * activity if its static isActivityShown flag is set. Both switches are read from preferences on
 * every broadcast.
 */
package com.evbera.photocallerscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver {

	private SharedPreferences sp;
	private boolean outgoin1, outgoin2, incoming1;
	private static int width;
	private static int height;
	private SharedPreferences share;
	Context context;
	public static String recent_call_no;

	@Override
	public void onReceive(final Context context, final Intent intent) {

		this.context = context;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		boolean checkbox = Preferences_Value.getServiceOnOff(Preferences_Value.CALL_SERVICE_ON, this.context);

		// A call the user places opens the outgoing screen when its own switch is on.
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())
				&& Preferences_Value.getServiceOnOff(Preferences_Value.OUTGOING_SERVICE_ON, context)) {
			Helper.callNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			context.startActivity(new Intent(context, Outgoing.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}

		if (checkbox) {
			try {
				sp = context.getSharedPreferences("dim", Context.MODE_PRIVATE);
				sp.getInt("width", 0);
				sp.getInt("height", 0);

				if (intent.getExtras() != null) {
					String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
					if (state != null) {

						if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
							Handler handler = new Handler();
							// Posted with no delay, but the runnable sleeps 500 ms first, so the
							// incoming screen starts half a second after the post runs, on the
							// Handler's thread.
							handler.postDelayed(new Runnable() {
								public void run() {
									try {
										Thread.sleep(500);

										Intent i = new Intent(context, IncomingcallActivity.class);
										// Copies every extra of the phone-state broadcast, the
										// state included, into the activity's intent.
										i.putExtras(intent);
										i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										PhoneStateBroadcastReceiver.this.context.startActivity(i);
									} catch (InterruptedException e1) {
										e1.printStackTrace();
									}
								}
							}, 0);

						} else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
							// Idle and off-hook both close the incoming screen; the flag guards
							// use of the static activity reference.
							if (IncomingcallActivity.isActivityShown) {
								IncomingcallActivity.incommimg_activity.finish();
							}
						} else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
							if (IncomingcallActivity.isActivityShown) {
								IncomingcallActivity.incommimg_activity.finish();
							}
						}
					}
				}
			} catch (Exception e) {
				// Any exception is logged and swallowed, so the broadcast still completes.
				e.printStackTrace();
			}
		}
	}
}
