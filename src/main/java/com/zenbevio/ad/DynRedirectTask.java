package com.zenbevio.ad;

import android.os.AsyncTask;

/**
 * The same flow as BatMobiRedirectTask without analytics. A result is passed to recordRedirect as
 * "url;;resolved".
 */
final class DynRedirectTask extends AsyncTask {
	
	public DynRedirectTask(DynBatMobiAdService a, String url) {
		super();
		this.batMobiAdService = a;
		this.url = url;
		new StringBuilder(String.valueOf(url)).append("-->302 ").toString();
	}

    protected final Object doInBackground(Object... params) {
        return resolveRedirect((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        String resolverUrl = (String) result;
        super.onPostExecute(resolverUrl);
        if (resolverUrl != null) {
        	String message = "302--> " + resolverUrl;
            AdAppRecommendActivity.recordRedirect(batMobiAdService, 
            		new StringBuilder(String.valueOf(url)).append(";;").append(resolverUrl).toString());
        }
    }

    private String resolveRedirect(String... params) {
        String requestUrl = url;

        try {
            // Any exception, including an empty params array, makes this return null, so
            // onPostExecute records nothing.
            String resolverUrl = RedirectResolver.resolve(requestUrl, params[0]);
            return resolverUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private String url;
    final DynBatMobiAdService batMobiAdService;
}
