/*
 * Applies one batch of package changes to the launcher model: action 1 adds installed packages, 2
 * refreshes updated ones and 3 removes uninstalled ones, each also clearing or reporting
 * per-package data. After the per-package pass, run drains the model's pending added, modified and
 * removed lists. When callbacks are registered, it marks games among the new apps, writes title
 * and deletion changes to the database, and posts runnables that bind the changes on the UI
 * handler. Those runnables compare their captured callbacks with the model's current ones, so a
 * replaced UI receives nothing.
 */
package com.zenbevio.launchers7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenbevio.ad.BatMobiAdService;
import com.zenbevio.ad.SupersonicAdService;
import com.zenbevio.analytics.AdClickReporter;
import com.zenbevio.config.flags.FeatureFlags;
import com.zenbevio.launchers7.recent.RecentAppStore;
import com.zenbevio.launchers7.setting.SettingsStore;
import com.zenbevio.launchers7.theme.store.ThemeStoreHelper;
import com.zenbevio.launchers7.util.AppOpener;
import com.zenbevio.launchers7.util.EventTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class AppChangeTask implements Runnable{
	final LauncherModel launcher;
	
	int action;
	String packages[];
	
	public AppChangeTask(LauncherModel model, int action, String packages[]) {
		launcher = model;
		this.action = action;
		this.packages = packages;
	}

	public final void run()
	{
		Context context = AppStateHolder.getContext();
        // Every branch loops over all packages; an unknown action skips straight to draining the
        // change lists.
        int k = packages.length;
        switch(action)  {
         case 1:
        	 // The ad package list is a single String, so the check further down is a substring
        	 // match: a package name contained anywhere in it counts.
        	 String adPkgs = SupersonicAdService.getAdPackages();
         	List innerAdPkgs = new ArrayList();
        	 // Installed theme packages are excluded from ad install reporting by the loop over
        	 // themePkgs below.
        	 HashMap themes = ThemeStoreHelper.getInstalledThemes(context);
        	 List themePkgs = new ArrayList(themes.values());
             for(int i = 0; i < k; i ++) {
            	 launcher.appList.addPackage(context, packages[i]);
            	 // For one hard-coded package, a negative stored install time means none was
            	 // recorded yet. The first install records the current time and sends a distinct
            	 // event; later installs send a generic event.
            	 if (packages[i].equals("com.uc.browser.en"))
            	 {
            		 if (SettingsStore.AppSettings.getUcInstallTime(context) < 0)
            		 {
            			 SettingsStore.AppSettings.setUcInstallTime(context, System.currentTimeMillis());
            			 try {
            				 EventTracker.sendEvent("AppInstall_AD", "ucInstallBecauseOfGetOneDayTrial", "label");
            			 } catch (Exception e1) {
            				 // NOTE: intentionally empty
            			 }
            		 } else {
            			 try {
            				 EventTracker.sendEvent("AppInstall_AD", "ucInstallOthers", "label");
            			 } catch (Exception e1) {
            				 // NOTE: intentionally empty
            			 }
            		 }
            	 }
            	 // Tracking failures are swallowed so that one failing event cannot stop the
            	 // remaining packages from being processed.
            	 try {
            		 EventTracker.sendEvent("AppInstall", packages[i], "label");
            	 	} catch (Exception e) {
            		// NOTE: intentionally empty
            	 	}
            	 
            	 boolean nonTheme = true;
            	 Iterator iter = themePkgs.iterator();
            	 while (iter.hasNext()) {
            		 String s = (String)iter.next();
            		 if (packages[i].equals(s)) {
            			 nonTheme = false;
            			 break;
            		 }
            	 }
            	 if (nonTheme) {
            		 if (adPkgs.contains(packages[i])) {
            			 innerAdPkgs.add(packages[i]);
            		 }
            	 }
            	 
            	 AdClickReporter.getInstance(context).reportInstall(packages[i]);

            	 // The install notification is posted only when the premium key package is absent,
            	 // the feature flag is on and a callbacks object is still held.
            	 if (!AppOpener.isPremiumKeyInstalled(context, "com.zenbevio.launchers7.prokey", "com.zenbevio.launchers7.PREMIUN_KEY") && FeatureFlags.installNotifyEnabled) {
            		 if (launcher.callbacksRef != null && launcher.callbacksRef.get() != null) {
            			 String pkg = packages[i];
            			 launcher.callbacksRef.get().post(new InstallNotifyRunnable(this, context, pkg));
            		 }
            	 }
             }
        	
        	 // Reported once per batch with the collected list, which may be empty.
        	 SupersonicAdService.reportInstalledAds(innerAdPkgs, context);
        	 
             
             
             break;

         case 2:
             for(int i = 0; i < k; i ++) {
            	 launcher.appList.updatePackage(context, packages[i]);
            	 PackageDataCleaner.clearPackage(launcher.appState.getCacheStore(), packages[i]);
            	 try {
                	 EventTracker.sendEvent("AppUpdate", packages[i], "label");
             	} catch (Exception e) {
            		// NOTE: intentionally empty
             	}
             }
             break;

         case 3:
        	 for(int i = 0; i < k; i ++) {
	    		launcher.appList.removePackage(packages[i]);
	    		PackageDataCleaner.clearPackage(launcher.appState.getCacheStore(), packages[i]);
	    		RecentAppStore.getInstance(context).removePackage(packages[i]);
	    		try {
	        		 EventTracker.sendEvent("AppRemove", packages[i], "label");
	         	} catch (Exception e) {
	        		// NOTE: intentionally empty
	         	}
            	 } 
        	 break;
         }
        
	    ArrayList<ShortcutWrapper> adds = null;;
		ArrayList<ShortcutWrapper> modifies = null;;
		
		// removedApps is always non-null so the removal check below can test isEmpty; adds and
		// modifies stay null when nothing is pending.
		final ArrayList<ShortcutWrapper> removedApps = new ArrayList<ShortcutWrapper>();

		// Take copies of the pending change lists and clear them.
		if (launcher.appList.added.size() > 0) {
	    	adds = new ArrayList<ShortcutWrapper>(launcher.appList.added);
	    	launcher.appList.added.clear();
		}
	    if (launcher.appList.modified.size() > 0) {
	        modifies = new ArrayList<ShortcutWrapper>(launcher.appList.modified);
	        launcher.appList.modified.clear();
	    }
	    if (launcher.appList.removed.size() > 0) {
	    	removedApps.addAll(launcher.appList.removed);
	    	launcher.appList.removed.clear();
	    }
	    
	    // The pending lists are already cleared at this point, so if no callbacks are registered
	    // the drained changes are not delivered.
	    final LauncherCallbacks callbacks;
	    if (launcher.callbacksRef != null) {
			callbacks = launcher.callbacksRef.get();
		} else {
			callbacks = null;
		}
	    
	    if (callbacks != null) {
	    	
	    	if (adds != null) {
	    		final LauncherProvider lp = AppStateHolder.getLauncherProvider();
	    		
	    		// A new app counts as a game when its package is in the ad service's game list or,
	    		// failing that, when the launcher provider reports it as a game package; in either
	    		// case its category is set to "game".
	    		final List gamePkgs = BatMobiAdService.getGamePackages();
        		final ArrayList<ShortcutWrapper> games = new ArrayList<ShortcutWrapper>();
	    		
        		for (final ShortcutWrapper si : adds) {
        			String installedPkg = si.componentName.getPackageName();
        			for (int i=0; i<gamePkgs.size(); i++) {
        				String pkg = (String)(gamePkgs.get(i));
        				if (pkg.equals(installedPkg)) {
        					si.category = "game";
        					games.add(si);
        					break;
        				}
        			}
        			
        			if (!games.contains(si)) {
        				if (lp != null) {
        					if (lp.isGamePackage(installedPkg)) {
        						si.category = "game";
        						games.add(si);
        					}
        				}
        			}
        		}
	    		
	    		
	    		final LauncherCallbacks cal;
	    		if (launcher.callbacksRef != null) {
					cal = launcher.callbacksRef.get();
				} else {
					cal = null;
				}
	    		
	    		// With grouping on, the game folder is prepared only when at least one game was
	    		// found, and bindAddedApps receives the games list. With grouping off, it receives
	    		// a copy of all added apps in that position instead.
	    		if (!AppsCustomizePagedView.gameGroupingDisabled) {
	    			if (games.size() > 0) {
	    				LauncherModel.prepareGameFolder(context);
	    			}

	    			launcher.bindAddedApps(context, games, cal, adds);
	    		} else {
	    			final ArrayList<ShortcutWrapper> copy = new ArrayList<ShortcutWrapper>(adds);
	    			launcher.bindAddedApps(context, copy, cal, adds);
	    		}
	    	}

	    	if (modifies != null) {
				for (final ShortcutWrapper si : modifies) {
					// Only shortcut items for the component get the new title, and each is saved
					// to the database before the UI is told.
					for (ItemInfo bat : launcher.getItemsForComponent(si.componentName)) {
						if (LauncherModel.isShortcutItem(bat)) {
							AppInfo ai = (AppInfo) bat;
							ai.title = si.title.toString();
							LauncherModel.updateItemInDatabase(context, ai);
						}
					}
				}
				launcher.uiHandler.post(new CallbackIfCurrentRunnable(this, callbacks, modifies));
	        }
	    	

	    
	    	// A whole-package removal (action 3) deletes every item of the packages and drops them
	    	// from the install-shortcut queue; otherwise only the items of the individually
	    	// removed components are deleted.
	    	if (action == 3 || !removedApps.isEmpty()) {
	    		final boolean removing = (action == 3);
	    		// The full package array is copied even for component removals, and
	    		// ApplyBindRunnable receives both lists plus the removing flag.
	    		final ArrayList<String> removedPkgs = new ArrayList<String>(Arrays.asList(packages));
	    		if (removing) {

					for (String pkg : removedPkgs) {
						for (ItemInfo bat : launcher.getItemsForPackage(pkg)) {
							LauncherModel.deleteItemFromDatabase(context, bat);
						}
					}

					InstallShortcutReceiver.removeFromInstallQueue(
							context.getSharedPreferences(
									"com.zenbevio.launchers7.prefs",
									Context.MODE_PRIVATE), removedPkgs);

				} else {
					for (ShortcutWrapper si : removedApps) {
						for (ItemInfo bat : launcher.getItemsForComponent(si.componentName)) {
							LauncherModel.deleteItemFromDatabase(context, bat);
						}
					}
				}
				launcher.uiHandler.post(new ApplyBindRunnable(this, callbacks, removedPkgs, removedApps, removing));
	        }
	    	
	    	Handler handler = new Handler(Looper.getMainLooper());
            // The rebuilt app list is delivered two seconds later on the main looper, separately
            // from uiHandler.
            handler.postDelayed(new DeliverListRunnable(this, context, callbacks), 2000);
            launcher.uiHandler.post(new CurrentCallbackCheck(this, callbacks));
	    }
	}
}
