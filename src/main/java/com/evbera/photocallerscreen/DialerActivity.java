/*
 * Full-screen keypad screen that builds a phone number in an EditText and dials it. onCreate sets
 * the window flags before setContentView, finds the number field, and installs a touch listener
 * that lets the field take touches while keeping the soft keyboard off. bindKeypadButtons then
 * attaches one shared click listener to the twelve keys plus dial and backspace, and a long-click
 * listener to zero and backspace. The listeners reach back into numberField and appendDigit, so
 * numberField must be set before any key is pressed.
 */
package com.evbera.photocallerscreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

public class DialerActivity extends AppCompatActivity {

    /**
     * Package-visible so the listener classes can read and edit the typed number directly.
     */
    EditText numberField;


    private View.OnClickListener keypadClickListener = new DialerClickListener(this);
    private View.OnLongClickListener keypadLongClickListener =
            new DialerLongClickListener(this);

    private void bindKeypadButtons() {
        try {
            findViewById(R.id.one).setOnClickListener(keypadClickListener);
            findViewById(R.id.two).setOnClickListener(keypadClickListener);
            findViewById(R.id.three).setOnClickListener(keypadClickListener);
            findViewById(R.id.four).setOnClickListener(keypadClickListener);
            findViewById(R.id.five).setOnClickListener(keypadClickListener);
            findViewById(R.id.six).setOnClickListener(keypadClickListener);
            findViewById(R.id.seven).setOnClickListener(keypadClickListener);
            findViewById(R.id.eight).setOnClickListener(keypadClickListener);
            findViewById(R.id.nine).setOnClickListener(keypadClickListener);
            findViewById(R.id.asterik).setOnClickListener(keypadClickListener);
            findViewById(R.id.zero).setOnClickListener(keypadClickListener);
            // Long-pressing zero enters '+', and long-pressing backspace clears the field.
            findViewById(R.id.zero).setOnLongClickListener(keypadLongClickListener);
            findViewById(R.id.pound).setOnClickListener(keypadClickListener);
            findViewById(R.id.dialButton).setOnClickListener(keypadClickListener);
            findViewById(R.id.backspaceButton).setOnClickListener(keypadClickListener);
            findViewById(R.id.backspaceButton).setOnLongClickListener(keypadLongClickListener);
            numberField = findViewById(R.id.digits);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Always appends at the end of the text, whatever the cursor position.
     */
    final void appendDigit(String digit) {
        numberField.append(digit);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialer);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        numberField = findViewById(R.id.digits);

        numberField.setOnTouchListener(new DialerTouchListener(this));


        // Wire up the keypad buttons.

        bindKeypadButtons();

    }

}
