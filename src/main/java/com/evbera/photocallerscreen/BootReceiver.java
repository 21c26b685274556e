/*
 * Starts the Prefence_manager service on every broadcast this receiver gets, without checking the
 * intent's action.
 */
package com.evbera.photocallerscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts Prefence_manager once the phone has booted.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, Prefence_manager.class));
	}
}
