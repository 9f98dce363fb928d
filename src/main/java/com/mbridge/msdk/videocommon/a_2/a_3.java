package com.mbridge.msdk.videocommon.a_2;

/**
 * A preloaded template: its URL and its non-empty content, fixed at construction.
 */
public final class a_3 {
    private final String url;
    private final String content;

    public a_3(String url, String content) {
        this.url = url;
        this.content = content;
    }
}
