/*
 * Calls refresh on every item in the items list, then on every item in folderItems, each in list
 * order. A null list or null element throws out of run before the remaining items are refreshed.
 */
package com.zenbevio.launchers7;

import java.util.ArrayList;
import java.util.Iterator;

final class ItemRefreshTask implements Runnable {
   final LauncherModel model;
   private final ArrayList items;
   private final ArrayList folderItems;

   ItemRefreshTask(LauncherModel model, ArrayList items, ArrayList folderItems) {
      this.model = model;
      this.items = items;
      this.folderItems = folderItems;
   }

   public final void run() {
      Iterator itemIterator = this.items.iterator();

      while(itemIterator.hasNext()) {
         ItemInfo item = (ItemInfo)itemIterator.next();
         item.refresh();
      }

      Iterator folderIterator = this.folderItems.iterator();

      while(folderIterator.hasNext()) {
         ItemInfo item = (ItemInfo)folderIterator.next();
         item.refresh();
      }

   }
}
