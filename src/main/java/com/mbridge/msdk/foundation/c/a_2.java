/*
 * Creates an error value of type b from a code and a message.
 */
package com.mbridge.msdk.foundation.c;

public final class a_2 {
    public static b b(int code, String message) {
        return new b(code, message);
    }
}
