/*
 * Carries a URL and its order number into BatMobiRedirectTask, which copies both.
 */
package com.zenbevio.ad;

public final class RedirectRequest {
    String url;
    int order;

    public RedirectRequest(int order, String url) {
        this.order = order;
        this.url = url;
    }
}
