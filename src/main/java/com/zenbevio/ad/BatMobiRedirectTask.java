/*
 * Resolves an ad URL's redirect on a background thread and logs success or failure with the
 * request's order number. On success it records the original and resolved URLs with
 * AdAppRecommendActivity. The URL and order come from a RedirectRequest at construction, and the
 * value passed to execute goes to RedirectResolver as its second argument.
 */
package com.zenbevio.ad;

import android.os.AsyncTask;

import com.umeng.analytics.MobclickAgent;
import com.zenbevio.analytics.AnalyticsLogger;

import java.util.HashMap;
import java.util.Map;

final class BatMobiRedirectTask extends AsyncTask {
	
	public BatMobiRedirectTask(BatMobiAdService a, RedirectRequest request) {
		super();
		this.batMobiAdService = a;
		this.url = request.url;
		this.order = request.order;
	}

    protected final Object doInBackground(Object... params) {
        return resolveRedirect((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        String resolverUrl = (String) result;
        super.onPostExecute(resolverUrl);
        if (resolverUrl != null) {
            // The two URLs are joined by ";;", so "a" and "b" give "a;;b"; a null result records
            // nothing.
            AdAppRecommendActivity.recordRedirect(batMobiAdService, url + ";;" + resolverUrl);
        }
    }

    private String resolveRedirect(String... params) {
        String resolverUrl = null;

        try {
        	// The clock brackets only the resolve call.
        	long sTime = System.currentTimeMillis();
            resolverUrl = RedirectResolver.resolve(url, params[0]);
            long eTime = System.currentTimeMillis();
            if (resolverUrl == null) {
            	AnalyticsLogger.getInstance(batMobiAdService.getApplicationContext()).logLabeledEvent("pre_fail", "" + order);
                MobclickAgent.onEvent(batMobiAdService.getApplicationContext(), "pre302_fail");
            } else {
            	AnalyticsLogger.getInstance(batMobiAdService.getApplicationContext()).logLabeledEvent("pre_suc", "" + order);
                AnalyticsLogger.getInstance(batMobiAdService.getApplicationContext()).logTimedEvent("load_time", "" + order, "" + (eTime - sTime));
                MobclickAgent.onEvent(batMobiAdService.getApplicationContext(), "pre302_suc");
                // Whole seconds, truncated: 2,900 ms is logged as type "2".
                int time = (int) ((eTime - sTime) / 1000);
                Map pre302LoadTime = new HashMap();
                pre302LoadTime.put("type", "" + time);
                MobclickAgent.onEvent(batMobiAdService.getApplicationContext(), "pre302_suc_load_time", pre302LoadTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resolverUrl;
    }
    
    private String url;
    final BatMobiAdService batMobiAdService;
    private int order = 0;
}
