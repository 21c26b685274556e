/*
 * Service that, when created, reads up to ten recent tasks including excluded ones, logs the
 * package of the latest, and posts a Delay_runnable holding the ActivityManager and that task to
 * run after 5 ms. onStartCommand returns START_STICKY, so the system recreates the service after
 * killing it, and onBind returns null, so it cannot be bound.
 */
package com.evbera.photocallerscreen;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

public class Prefence_manager extends Service{

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.v("StartServiceAtBoot", "StartAtBootService Created");
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		int maxNumTasks = 10;
		int flags = ActivityManager.RECENT_WITH_EXCLUDED;
		List<ActivityManager.RecentTaskInfo> recentTaskInfo = am.getRecentTasks(maxNumTasks, flags);
		// With no recent task there is nothing to bring to the front.
		if (recentTaskInfo.isEmpty()) {
			return;
		}
		// getRecentTasks lists the most recent task first, so index 0 is the latest one.
		ActivityManager.RecentTaskInfo homeTaskInfo = recentTaskInfo.get(0);
		Log.e("RecentTask", recentTaskInfo.get(0).baseIntent.getComponent().getPackageName());

		Handler handler = new Handler();
		handler.postDelayed(new Delay_runnable(Prefence_manager.this, am , homeTaskInfo), 5);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.v("StartServiceAtBoot", "StartAtBootService -- onStartCommand()");

		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.v("StartServiceAtBoot", "StartAtBootService Destroyed");
		Log.e("destroy", "destroy service");
		super.onDestroy();
	}

}
