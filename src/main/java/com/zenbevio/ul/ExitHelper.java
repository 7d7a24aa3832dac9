package com.zenbevio.ul;

import android.content.Context;

public class ExitHelper {
    /**
     * Calling this has no effect, and the context is never read.
     */
    public static void exitApp(Context context) {
    }
}
