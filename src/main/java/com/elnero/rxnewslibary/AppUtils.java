/*
 * Static holders for the running Application, which stays null until initApplication is called,
 * and for a device check computed once at class load from Build.MODEL being non-null.
 */
package com.elnero.rxnewslibary;

import android.app.Application;
import android.os.Build;

public class AppUtils {

    private static boolean isAndroidDevice = (Build.MODEL != null);

    private static Application application;

    public static boolean isAndroidDevice() {
        return isAndroidDevice;
    }

    public static void initApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
