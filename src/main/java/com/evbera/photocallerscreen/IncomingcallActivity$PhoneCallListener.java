package com.evbera.photocallerscreen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Closes the screen once the call goes idle or off hook. While ringing, it rebinds the two buttons
 * to the same accept and reject actions.
 */
class IncomingcallActivity$PhoneCallListener extends PhoneStateListener
{
    private String LOG_TAG = "Call outgoing";

    public boolean wasRinging;

    final IncomingcallActivity activity;

    IncomingcallActivity$PhoneCallListener(IncomingcallActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The IDLE and OFFHOOK cases both finish the activity. Only RINGING leaves it open.
     */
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
                // Buttons are null before onCreate finds them. The empty catch absorbs that case.
                this.activity.rejectButton.setOnClickListener(new RejectButtonListener(this));
                Log.i(LOG_TAG, "RINING State : " + state);
                this.activity.acceptButton.setOnClickListener(new AcceptButtonListener(this));
                Log.i(LOG_TAG, "RINING State : " + state);
            } catch (Exception exception) {

            }
        }
    }
}
