/*
 * Holds an error: a fixed code, a message that can be replaced, and a map of extra values. The
 * one-argument a sets the message and the two-argument a adds an extra; the extras map is a plain
 * HashMap with no locking of its own.
 */
package com.mbridge.msdk.foundation.c;

import java.util.HashMap;
import java.util.Map;

public final class b {
    private final int code;
    private String message;
    private final Map<String, Object> extras = new HashMap<>();

    b(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return this.code;
    }

    public String b() {
        return this.message;
    }

    public void a(String message) {
        this.message = message;
    }

    public void a(String key, Object value) {
        this.extras.put(key, value);
    }
}
