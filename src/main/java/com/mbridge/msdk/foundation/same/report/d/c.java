/*
 * Process-wide map from a local request id to its load report. It is wrapped with
 * Collections.synchronizedMap, so single get, put and remove calls are thread-safe.
 */
package com.mbridge.msdk.foundation.same.report.d;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class c {
    private static final c INSTANCE = new c();
    private final Map<String, b> reports = Collections.synchronizedMap(new HashMap<String, b>());

    public static c a() {
        return INSTANCE;
    }

    /**
     * Returns the live map itself, so callers' changes affect every other user of it.
     */
    public Map<String, b> b() {
        return this.reports;
    }
}
