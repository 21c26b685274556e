/*
 * Dispatches every keypad press by view id: the digit keys, '*' and '#' append one character to
 * the activity's number field, backspace removes the last character, and dial starts a direct call
 * to the typed number and then closes the activity. The dial and backspace branches catch their
 * own exceptions and the whole switch is wrapped again, so a failing key press is logged and
 * otherwise ignored.
 */
package com.evbera.photocallerscreen;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;

class DialerClickListener implements View.OnClickListener {
    private DialerActivity dialerActivity;

    DialerClickListener(DialerActivity dialerActivity)
    {
        this.dialerActivity = dialerActivity;
    }

    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.one:
                    dialerActivity.appendDigit("1");
                    break;
                case R.id.two:
                    dialerActivity.appendDigit("2");
                    break;
                case R.id.three:
                    dialerActivity.appendDigit("3");
                    break;
                case R.id.four:
                    dialerActivity.appendDigit("4");
                    break;
                case R.id.five:
                    dialerActivity.appendDigit("5");
                    break;
                case R.id.six:
                    dialerActivity.appendDigit("6");
                    break;
                case R.id.seven:
                    dialerActivity.appendDigit("7");
                    break;
                case R.id.eight:
                    dialerActivity.appendDigit("8");
                    break;
                case R.id.nine:
                    dialerActivity.appendDigit("9");
                    break;
                case R.id.asterik:
                    dialerActivity.appendDigit("*");
                    break;
                case R.id.zero:
                    dialerActivity.appendDigit("0");
                    break;
                case R.id.pound:
                    dialerActivity.appendDigit("#");
                    break;
                case R.id.dialButton:
                    try {
                        // '#' has to be encoded to survive in a tel: URI
                        String number = dialerActivity.numberField.getText().toString()
                                .replace("#", Uri.encode("#"));
                        // An empty field does nothing and the activity stays open; typing "*123#"
                        // dials tel:*123%23.
                        if (number.length() > 0) {
                            // ACTION_CALL places the call without showing the system dialer and
                            // needs the CALL_PHONE permission; without it startActivity throws,
                            // and the activity stays open.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + number));
                            dialerActivity.startActivity(intent);
                            // Reached only when startActivity returned without throwing.
                            dialerActivity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.backspaceButton:
                    try {
                        Editable text = dialerActivity.numberField.getText();
                        int length = text.length();
                        // Guards the empty field, where delete(-1, 0) would throw.
                        if (length > 0) {
                            text.delete(length - 1, length);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
