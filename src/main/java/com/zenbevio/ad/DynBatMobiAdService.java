package com.zenbevio.ad;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads BatMobi's list of dynamic click URLs, {"urls":[...]}, and pre-resolves each
 * (DynRedirectTask).
 */
public class DynBatMobiAdService extends AdListService {

	public DynBatMobiAdService() {
		super("http://127.0.0.1/ads/batmobi/dyn.json");
	}

	@Override
	void onListLoaded(String json, String userAgent) {
		try {
			JSONArray urls = new JSONObject(json).getJSONArray("urls");
			for (int i = 0; i < urls.length(); i++) {
				new DynRedirectTask(this, urls.getString(i)).execute(new String[]{userAgent});
			}
		} catch (Exception e) {
			// null or malformed: nothing to resolve
		}
	}
}
