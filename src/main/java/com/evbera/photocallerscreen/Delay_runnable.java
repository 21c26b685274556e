package com.evbera.photocallerscreen;

import android.app.ActivityManager;

public class Delay_runnable implements Runnable {

	
	
	public Delay_runnable(IncomingcallActivity incomingcallActivity,
			ActivityManager am, ActivityManager.RecentTaskInfo recentTaskInfo) {
	}

	public Delay_runnable(Prefence_manager prefence_manager, ActivityManager am,
			ActivityManager.RecentTaskInfo recentTaskInfo) {
	}

	public void run() {

	}
}
