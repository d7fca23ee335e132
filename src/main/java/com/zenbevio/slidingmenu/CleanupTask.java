/*
 * Ends the background processes of other apps, then opens the boost dialog. The running flag is
 * set before the work and cleared after the dialog starts. The freed amount is the drop in
 * usedBytes across the refresh after the work.
 */
package com.zenbevio.slidingmenu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenbevio.cleanupwidget.SizeFormatter;

/**
 * Ends the background processes of other apps, then shows the boost dialog: the share of the
 * used memory that was freed as the ring's angle, and how much that was.
 */
final class CleanupTask extends AsyncTask {
	final CleanupToolView view;

	CleanupTask(CleanupToolView view) {
		this.view = view;
	}

	@Override
	protected void onPreExecute() {
		// Setting the flag here, on the main thread, makes repeated clicks do nothing until
		// onPostExecute clears it.
		view.cleanupRunning = true;
		view.onRefresh();
	}

	@Override
	protected Object doInBackground(Object... params) {
		ActivityManager am = (ActivityManager) view.context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
			// Higher importance values are less important, so this reaches service, cached and
			// other non-visible processes only.
			if (process.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE && process.pkgList != null) {
				for (String pkg : process.pkgList) {
					// The launcher's own package is left running.
					if (!pkg.equals(view.context.getPackageName())) {
						am.killBackgroundProcesses(pkg);
					}
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		long usedBefore = view.usedBytes;
		view.onRefresh();
		// If usage grew, the freed amount is zero, not negative.
		long freed = Math.max(0, usedBefore - view.usedBytes);
		Intent intent = new Intent(view.context, ClearAdDialogActivity.class);
		intent.putExtra("is_shuffle", false);
		// For example, 800 MB used before and 600 MB after gives 200 MB freed and a 90-degree
		// ring. No used memory gives 0 rather than a division by zero.
		intent.putExtra("sweepAngle", usedBefore > 0 ? 360f * freed / usedBefore : 0f);
		intent.putExtra("message", view.context.getString(R.string.cleanup_freed, SizeFormatter.format(freed)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.context.startActivity(intent);
		view.cleanupRunning = false;
	}
}
