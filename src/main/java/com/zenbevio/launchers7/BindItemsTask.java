/*
 * Places a list of app and shortcut items and hands the outcome to the UI. run reads the ordered
 * screen ids. While holding LauncherModel.bgLock it skips null items and items whose title and
 * intent already exist as shortcuts. It files game-category shortcuts into the game folder and
 * gives each other item a free cell found from a start screen, adding a screen when none is free.
 * The screen list, possibly extended, is saved, and a BindCallbackTask posted to the main thread
 * passes the added items and new screens to the callbacks.
 */
package com.zenbevio.launchers7;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.zenbevio.launchers7.setting.SettingsStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

final class BindItemsTask implements Runnable {
   final LauncherModel model;
   private final Context context;
   private final ArrayList items;
   private final ArrayList extraItems;
   private final LauncherCallbacks callback;

   BindItemsTask(LauncherModel model, Context context, ArrayList items, ArrayList extraItems, LauncherCallbacks callback) {
      this.model = model;
      this.context = context;
      this.items = items;
      this.extraItems = extraItems;
      this.callback = callback;
   }

   public final void run() {
      ArrayList addedItems = new ArrayList();
      ArrayList newScreens = new ArrayList();
      ArrayList screens = new ArrayList();
      // loadScreens returns a TreeMap, so iterating its keys collects the screen ids in ascending
      // key order.
      TreeMap screenMap = LauncherModel.loadScreens(this.context);
      Iterator keyIterator = screenMap.keySet().iterator();

      while(keyIterator.hasNext()) {
         Integer key = (Integer)keyIterator.next();
         long screenId = ((Long)screenMap.get(key)).longValue();
         screens.add(Long.valueOf(screenId));
      }

      synchronized(LauncherModel.bgLock) {
         Iterator itemIterator = this.items.iterator();

         while(itemIterator.hasNext()) {
            ItemInfo item = (ItemInfo)itemIterator.next();
            if(item == null) {
               continue;
            }

            String title = item.title.toString();
            Intent intent = item.getIntent();
            // The duplicate check runs before either branch, so an item already present by title
            // and intent is neither placed nor counted.
            if(!LauncherModel.shortcutExists(this.context, title, intent)) {
               if(item instanceof ShortcutWrapper && "game".equals(((ShortcutWrapper)item).category)) {
                  AppInfo appInfo;
                  if(item instanceof ShortcutWrapper) {
                     appInfo = ((ShortcutWrapper)item).toAppInfo();
                  } else {
                     appInfo = (AppInfo)item;
                  }

                  // Game items go straight into the game folder
                  long gameFolderId = SettingsStore.AppSettings.getGameFolderId(this.context);
                  // With no game folder id above zero the game item is dropped rather than placed
                  // on a screen, because the continue below runs either way.
                  if(gameFolderId > 0L) {
                     LauncherProvider provider = AppStateHolder.getLauncherProvider();
                     ContentValues values = new ContentValues();
                     values.put("title", title);
                     values.put("container", Long.valueOf(gameFolderId));
                     values.put("spanX", Integer.valueOf(1));
                     values.put("spanY", Integer.valueOf(1));
                     values.put("intent", intent.toUri(0));
                     values.put("itemType", Integer.valueOf(1));
                     values.put("_id", Long.valueOf(provider.generateNewItemId()));
                     // The converted app info goes into the folder at screen 0, cell (0, 0), and
                     // is what the UI receives. The original item only has its container and type
                     // changed.
                     LauncherModel.addItemToDatabase(this.context, appInfo, gameFolderId, 0L, 0, 0);
                     item.container = gameFolderId;
                     item.itemType = 1;
                     addedItems.add(appInfo);
                  }
                  continue;
               }

               boolean noScreens = true;

               try {
                  noScreens = screens.isEmpty();
               } catch (Exception e) {
                  ;
               }

               int startScreen;
               // The search starts at index 1 when at least one screen exists and at 0 when there
               // are none.
               if(noScreens) {
                  startScreen = 0;
               } else {
                  startScreen = 1;
               }

               Pair space = LauncherModel.findSpaceForItem(this.context, startScreen, screens);
               if(space == null) {
                  LauncherProvider provider = AppStateHolder.getLauncherProvider();
                  // count always comes out as 1. With no screens startScreen is 0, and 0 + 1 - 0 =
                  // 1. With n of at least 1 screens it is max(1, 2 - n) = 1. If the provider is
                  // null, no screen is added and the second search runs on the same list.
                  int count = Math.max(1, startScreen + 1 - screens.size());
                  if(provider != null) {
                     while(count > 0) {
                        long screenId = provider.generateNewScreenId();
                        screens.add(Long.valueOf(screenId));
                        // New ids go both into screens, where this item and later items in the
                        // loop can use them, and into newScreens, which the UI is told about.
                        newScreens.add(Long.valueOf(screenId));
                        --count;
                     }
                  }

                  space = LauncherModel.findSpaceForItem(this.context, startScreen, screens);
               }

               if(space != null) {
                  AppInfo appInfo;
                  if(item instanceof AppInfo) {
                     appInfo = (AppInfo)item;
                  } else {
                     if(!(item instanceof ShortcutWrapper)) {
                        throw new RuntimeException("Unexpected info type");
                     }

                     appInfo = ((ShortcutWrapper)item).toAppInfo();
                  }

                  if(appInfo.intent.getComponent() != null) {
                     appInfo.itemType = 0;
                     appInfo.iconResource = null;
                  }

                  // Container -100 is used here for screen placements. space.first is the screen
                  // id and space.second holds the cell x and y.
                  LauncherModel.addItemToDatabase(this.context, appInfo, -100L, ((Long)space.first).longValue(), ((int[])space.second)[0], ((int[])space.second)[1]);
                  addedItems.add(appInfo);
               }
            }
         }
      }

      // Saved even when nothing was added, so the screen list is persisted along with any ids
      // created above.
      this.model.saveScreens(this.context, screens);
      boolean hasAdded = false;

      try {
         hasAdded = !addedItems.isEmpty();
      } catch (Exception e) {
         ;
      }

      boolean noExtra = false;

      try {
         // If extraItems is null, the exception is swallowed and noExtra stays false, so the
         // callback task is still posted.
         noExtra = this.extraItems.isEmpty();
      } catch (Exception e) {
         ;
      }

      if(hasAdded || !noExtra) {
         this.model.runOnMainThread(new BindCallbackTask(this, this.callback, addedItems, newScreens, this.extraItems));
      }
   }
}
