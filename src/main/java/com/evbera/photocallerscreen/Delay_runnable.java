/*
 * Wraps one call that brings a given recent task to the foreground through
 * ActivityManager.moveTaskToFront. Both constructors store only the manager and the task info;
 * their first argument is not kept.
 */
package com.evbera.photocallerscreen;

import android.app.ActivityManager;

public class Delay_runnable implements Runnable {

	private ActivityManager am;
	private ActivityManager.RecentTaskInfo recentTaskInfo;
	
	public Delay_runnable(IncomingcallActivity incomingcallActivity,
			ActivityManager am, ActivityManager.RecentTaskInfo recentTaskInfo) {
		this.am = am;
		this.recentTaskInfo = recentTaskInfo;
	}

	public Delay_runnable(Prefence_manager prefence_manager, ActivityManager am,
			ActivityManager.RecentTaskInfo recentTaskInfo) {
		this.am = am;
		this.recentTaskInfo = recentTaskInfo;
	}

	/**
	 * Brings the task it was handed to the front.
	 */
	public void run() {
		am.moveTaskToFront(recentTaskInfo.id, 0);
	}
}
