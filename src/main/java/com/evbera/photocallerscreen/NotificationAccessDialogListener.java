/*
 * Positive-button callback for Start1Activity's notification access dialog. It opens a system
 * settings screen for the user and starts it for a result.
 */
package com.evbera.photocallerscreen;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class NotificationAccessDialogListener implements MaterialDialog.SingleButtonCallback {
    private Start1Activity activity;

    NotificationAccessDialogListener(Start1Activity start1Activity) {
        activity = start1Activity;
    }

    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        Intent intent;
        // From API 18 on, the notification listener settings action is used; older builds get the
        // accessibility settings screen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        }else {
            intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        }
        // Request code 3 lets the activity tell this result apart from the other settings request.
        activity.startActivityForResult(intent, 3);
    }
}
