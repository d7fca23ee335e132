package support;

import com.zenbevio.ad.BatMobiAdService;
import com.zenbevio.ad.FacebookAdManager;
import com.zenbevio.analytics.AdClickReporter;

import java.lang.reflect.Field;

/** Clears the app's static state that would outlive a Robolectric test's application. */
public final class Singletons {
	public static void reset() throws Exception {
		set(FacebookAdManager.class, "instance");
		set(AdClickReporter.class, "instance");
		set(BatMobiAdService.class, "adList");
	}

	private static void set(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}
}
