package com.evbera.photocallerscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the activity on any broadcast it receives, whatever the intent carries.
 */
class IncomingcallActivity$CallStateReceiver extends BroadcastReceiver
{
    private IncomingcallActivity activity;

    IncomingcallActivity$CallStateReceiver(IncomingcallActivity activity)
    {
        this.activity = activity;
    }

    public void onReceive(Context paramContext, Intent paramIntent)
    {
        this.activity.finish();
    }
}
