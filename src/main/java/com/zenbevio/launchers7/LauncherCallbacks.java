/*
 * The UI-side hooks that the model's tasks call to bind loaded or changed items, screens and
 * folders, to show the loading indicator and to query state such as the current page.
 */
package com.zenbevio.launchers7;

import java.util.ArrayList;
import java.util.HashMap;

public interface LauncherCallbacks {
   int getCurrentPage();

   boolean isLoadFinished();

   void clearPending();

   void post(Runnable runnable);

   void bindItems(ArrayList items);

   /**
    * BindCallbackTask passes the items off the last screen as addedItems and the items on the last
    * added item's screen as addedOnLastScreen.
    */
   void bindItemChanges(ArrayList newScreens, ArrayList addedItems, ArrayList addedOnLastScreen, ArrayList extraItems);

   /**
    * BindRangeTask passes end as start plus count.
    */
   void bindItemsRange(ArrayList items, int start, int end, boolean animate);

   void bindScreens(HashMap screens);

   boolean tryAddItem(AppInfo item);

   void bindAppsAdded(ArrayList apps);

   void bindFolderInfo(CustomItemInfo folder);

   void bindAppsUpdated(ArrayList apps);

   void bindItemRemoval(ArrayList removedPackages, ArrayList removedApps, boolean permanent);

   void removeItems(ArrayList items);

   void setLoadingIndicator(boolean visible);

   void setCurrentScreen(int screen);

   boolean isPaused();

   void resumeBinding();
}
