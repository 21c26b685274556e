package com.evbera.photocallerscreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Turns the incoming and the outgoing caller screen on and off.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        bindServiceSwitch(R.id.switch_incoming, Preferences_Value.CALL_SERVICE_ON);
        bindServiceSwitch(R.id.switch_outgoing, Preferences_Value.OUTGOING_SERVICE_ON);
    }

    /**
     * Shows the stored state of one caller screen and stores it again whenever it is switched.
     */
    private void bindServiceSwitch(int switchId, final String key) {
        Switch serviceSwitch = findViewById(switchId);
        serviceSwitch.setChecked(Preferences_Value.getServiceOnOff(key, this));
        serviceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences_Value.setServiceOnOff(key, isChecked, HomeActivity.this);
            }
        });
    }
}
