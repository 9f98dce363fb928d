/*
 * Forwards a tag and a message to Android's Log: a logs at debug, b at error and c at info.
 */
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public final class ae {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}
