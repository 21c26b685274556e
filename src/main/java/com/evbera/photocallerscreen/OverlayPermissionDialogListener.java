/*
 * Positive-button callback for the overlay permission dialog. It opens the system screen where the
 * user can let this app draw over other apps.
 */
package com.evbera.photocallerscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class OverlayPermissionDialogListener implements MaterialDialog.SingleButtonCallback {
    private Start1Activity activity;

    OverlayPermissionDialogListener(Start1Activity start1Activity) {
        activity = start1Activity;
    }

    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The URI reads "package:" followed by getPackageName(), so the settings screen opens
            // at this app's own entry.
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        }
        // Request code 1 tags this result, next to code 3 used by the notification access dialog.
        activity.startActivityForResult(intent, 1);
    }
}
