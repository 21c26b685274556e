package com.evbera.photocallerscreen;

import android.service.notification.NotificationListenerService;

/**
 * The app's notification listener. Once the user grants it notification access, IncomingcallActivity
 * can reach the active media sessions through it to answer a call.
 */
public class NotificationService extends NotificationListenerService {
}
