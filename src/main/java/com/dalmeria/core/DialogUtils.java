package com.dalmeria.core;

import android.content.Context;
import android.content.pm.PackageManager;

public class DialogUtils {
    /**
     * A placeholder: these sources don't give the package name of the helper app that TipDialog
     * promotes in plain text.
     */
    public static final String HELPER_PACKAGE = "com.example.tiphelper";

    public static boolean isAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(HELPER_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
