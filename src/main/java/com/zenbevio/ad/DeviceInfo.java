/*
 * Reads device identity and locale values: a cached ANDROID_ID, the WebView user agent, and a
 * country or language_country string. The country prefers the SIM country and falls back to the
 * default locale.
 */
package com.zenbevio.ad;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Locale;

public final class DeviceInfo {
	
    /**
     * Cached for the process after the first non-null read; a null read is retried on the next
     * call.
     */
    private static String androidId;
    
    public static String getAndroidId(Context context){
    	if (androidId == null) {
	    	androidId = Settings.Secure.getString( context.getContentResolver(),
	                Settings.Secure.ANDROID_ID);
    	}
    	return androidId;
    }
    
    public static String getUserAgent(Context context) {
    	// A throwaway WebView is built on each call. It is destroyed even when reading the user
    	// agent fails, and the empty string is then returned.
    	WebView wv = new WebView(context);
    	String ua = "";
    	try {
			ua = wv.getSettings().getUserAgentString();
		} catch (Exception e) {}
    	wv.destroy();
    	return ua;
    }

    public static String getSimCountry(Context context) {
        Locale locale = Locale.getDefault();
        String persist_sys_country = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            persist_sys_country = telephonyManager.getSimCountryIso();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (TextUtils.isEmpty(persist_sys_country)) {
            // With no SIM country and a default locale of en_US, this gives "us".
            persist_sys_country = locale.getCountry().toLowerCase();
        }
        return persist_sys_country != null ? persist_sys_country : "error";
    }

    public static String getLocaleCountry(Context context) {
        Locale locale = Locale.getDefault();
        String persist_sys_country = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            persist_sys_country = telephonyManager.getSimCountryIso();
            if (!TextUtils.isEmpty(persist_sys_country)) {
                // Language "en" with SIM country "GB" gives "en_gb".
                persist_sys_country =
                        String.format("%s_%s", locale.getLanguage().toLowerCase(), persist_sys_country.toLowerCase());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (TextUtils.isEmpty(persist_sys_country)) {
            // Without a SIM country, locale en_US gives "en_us".
            persist_sys_country =
                    String.format("%s_%s", locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        return persist_sys_country != null ? persist_sys_country : "error";
    }
}
