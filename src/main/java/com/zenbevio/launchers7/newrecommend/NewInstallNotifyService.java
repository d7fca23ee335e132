/*
 * Posts a notification for the package named in the start intent, titled with the app's label;
 * tapping it launches the app and dismisses the notice. Each start does its work synchronously and
 * then stops the service. A package without a launch intent gets no notice.
 */
package com.zenbevio.launchers7.newrecommend;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.zenbevio.launchers7.R;

/**
 * Shows a notice for the newly installed package of the extra "extra_pkg"; tapping it opens the
 * app.
 */
public class NewInstallNotifyService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing extra leaves pkg null, which skips straight to stopping.
		String pkg = intent == null ? null : intent.getStringExtra("extra_pkg");
		Intent launch = pkg == null ? null : getPackageManager().getLaunchIntentForPackage(pkg);
		if (launch != null) {
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Creating a channel that already exists with the same id does not change it, so this
			// is repeated on every start.
			nm.createNotificationChannel(new NotificationChannel("installs", getString(R.string.install_channel),
					NotificationManager.IMPORTANCE_DEFAULT));
			CharSequence label;
			try {
				label = getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(pkg, 0));
			} catch (PackageManager.NameNotFoundException e) {
				// Without application info the package name stands as the label.
				label = pkg;
			}
			Notification notification = new Notification.Builder(this, "installs")
					.setSmallIcon(R.drawable.app_icon_default)
					.setContentTitle(getString(R.string.install_notice, label))
					.setContentIntent(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE))
					.setAutoCancel(true).build();
			// The id is derived from the package, so a second notice for the same package replaces
			// the first.
			nm.notify(pkg.hashCode(), notification);
		}
		// Stops only if no later start request has arrived.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
