package com.nortalor.freecell.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtils {

    /**
     * The versionName of the app's package, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
