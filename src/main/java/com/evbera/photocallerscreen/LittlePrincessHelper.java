/*
 * Application subclass whose static fields hold app-wide values: a video path, a folder name, a
 * contact name and number, and a flag.
 */
package com.evbera.photocallerscreen;

import android.app.Application;

public class LittlePrincessHelper extends Application {
    public static String video_path = "";
    public static String Folder_Name = "PhotoCallerID";
    public static String contact_name;
    public static String contact_no;
    public static boolean openfromcontact;

    public LittlePrincessHelper() {

    }
}
