/*
 * Resolves one URL's redirect in the background. When a result comes back, it records the original
 * and resolved URLs, joined by ";;", with AdAppRecommendActivity. It works like
 * BatMobiRedirectTask but has no order number and logs no analytics events.
 */
package com.zenbevio.ad;

import android.os.AsyncTask;

final class DynRedirectTask extends AsyncTask {
	
	public DynRedirectTask(DynBatMobiAdService a, String url) {
		super();
		this.batMobiAdService = a;
		this.url = url;
	}

    protected final Object doInBackground(Object... params) {
        return resolveRedirect((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        String resolverUrl = (String) result;
        super.onPostExecute(resolverUrl);
        if (resolverUrl != null) {
            AdAppRecommendActivity.recordRedirect(batMobiAdService, url + ";;" + resolverUrl);
        }
    }

    private String resolveRedirect(String... params) {
        try {
            // Any exception yields null, so nothing is recorded.
            return RedirectResolver.resolve(url, params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private String url;
    final DynBatMobiAdService batMobiAdService;
}
