/*
 * Static helpers that store and read settings in the app's default SharedPreferences under a key
 * the caller passes, usually one of the constants here. Each setter commits before returning, and
 * each getter falls back to a fixed default when the key is absent: empty string for the photo
 * path, false for the on/off switches, 1 for the theme number and 0 for the theme position.
 * Outgoing and PhoneStateBroadcastReceiver read the photo path and the switches through these.
 */
package com.evbera.photocallerscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class Preferences_Value {
    //For saving the path of the file for image in call screen
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String SELECTED_THEME_NO = "THEME_NO";
    public static String THEME_POSITION = "THEME_POSITION";
    //For Service conditon is it Starts or not
    public static final String CALL_SERVICE_ON = "SERVICE_ONOFF";
    /**
     * Switch for the outgoing-call screen, separate from CALL_SERVICE_ON, which governs the
     * incoming-call handling in PhoneStateBroadcastReceiver.
     */
    public static final String OUTGOING_SERVICE_ON = "OUT_SERVICE_ONOFF";
    public static final String PREF_NAME = "photo.callerid";
    public static final int MODE = Context.MODE_PRIVATE;


    public static void setSelectedPhotoPath(String KEY_NAME, String text, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putString(KEY_NAME, text);
        // commit writes to storage before returning and blocks the calling thread until it does.
        editor.commit();
    }
    public static String getSelectedPhotoPath(String KEY_NAME, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String text = pref.getString(KEY_NAME, "");
        return text;
    }

    public static void setServiceOnOff(String KEY_NAME, Boolean value, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putBoolean(KEY_NAME, value);
        editor.commit();
    }

    public static boolean getServiceOnOff(String KEY_NAME, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // False when never set, so both call-screen switches start off until the user turns them
        // on.
        boolean value = pref.getBoolean(KEY_NAME, false);
        return value;
    }

    public static void setThemeNo(String KEY_NAME, int value, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putInt(KEY_NAME, value);
        editor.commit();
    }

    public static int getThemeNo(String KEY_NAME, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int value = pref.getInt(KEY_NAME, 1);
        return value;

    }

    /**
     * The parameter shadows the static THEME_POSITION field, so the key written is whatever the
     * caller passes.
     */
    public static void setThemePosition(String THEME_POSITION, int value, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = pref.edit();
        editor.putInt(THEME_POSITION, value);
        editor.commit();

    }

    public static int getThemePosition(String THEME_POSITION, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int value_position = pref.getInt(THEME_POSITION, 0);
        return value_position;
    }


}
