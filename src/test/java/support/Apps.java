/*
 * Registers fake launchable apps in Robolectric's shadow package manager and sends package
 * broadcasts to the test application. install records the package with the given install time and
 * category, then adds an activity named <pkg>.Main with a MAIN/LAUNCHER filter so launcher queries
 * find it. broadcast uses a package: data URI so that receivers filtering on that scheme get it.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs and removes apps in Robolectric's package manager, as the system would. */
public final class Apps {
	public static ComponentName install(String pkg, String label, long firstInstallTime, int category) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.firstInstallTime = firstInstallTime;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.category = category;
		pm.installPackage(info);
		ComponentName component = new ComponentName(pkg, pkg + ".Main");
		// The label goes in as a non-localized label, so no string resource is needed to resolve
		// it.
		pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(component, filter);
		return component;
	}

	/** Tells the app of a package change (ACTION_PACKAGE_ADDED, _CHANGED or _REMOVED). */
	public static void broadcast(String action, String pkg) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
	}
}
