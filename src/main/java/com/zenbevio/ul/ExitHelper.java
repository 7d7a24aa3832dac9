package com.zenbevio.ul;

import android.content.Context;

public class ExitHelper {
    /**
     * Ends the app by running ExitTask, which ends the process with status 0. The context is never read.
     */
    public static void exitApp(Context context) {
        new ExitTask().run();
    }
}
