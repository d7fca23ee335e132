/*
 * Posted to the launcher callbacks by AppChangeTask for each newly installed package. It starts
 * NewInstallNotifyService with the package name under the "extra_pkg" extra.
 */
package com.zenbevio.launchers7;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.launchers7.newrecommend.NewInstallNotifyService;

final class InstallNotifyRunnable implements Runnable{
	
	final AppChangeTask task;

	private final Context context;
	private final String packageName;

	InstallNotifyRunnable(AppChangeTask task, Context context, String packageName) {
		this.task = task;
		this.context = context;
		this.packageName = packageName;
	}
	
	public void run()
	{
		Intent intent = new Intent(context, NewInstallNotifyService.class);
    	intent.putExtra("extra_pkg", packageName);
    	context.startService(intent);
	}

}
