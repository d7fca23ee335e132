/*
 * Delivers the result of BindItemsTask on the main thread, acting only when the captured callbacks
 * object is the very one the model currently references.
 */
package com.zenbevio.launchers7;

import java.util.ArrayList;
import java.util.Iterator;

final class BindCallbackTask implements Runnable {
   final BindItemsTask parent;
   private final LauncherCallbacks callback;
   private final ArrayList addedItems;
   private final ArrayList newScreens;
   private final ArrayList extraItems;

   BindCallbackTask(BindItemsTask parent, LauncherCallbacks callback, ArrayList addedItems, ArrayList newScreens, ArrayList extraItems) {
      this.parent = parent;
      this.callback = callback;
      this.addedItems = addedItems;
      this.newScreens = newScreens;
      this.extraItems = extraItems;
   }

   public final void run() {
      LauncherCallbacks current = null;
      if(this.parent.model.callbacksRef != null) {
         current = this.parent.model.callbacksRef.get();
      }

      if(this.callback == current && current != null) {
         // With no added items the split loop is skipped and -2 is never compared, so both lists
         // reach the callback empty.
         long lastScreen = -2L;
         ArrayList lastScreenItems = new ArrayList();
         ArrayList otherScreenItems = new ArrayList();
         if(!this.addedItems.isEmpty()) {
            // Items are split by the screen of the last added item. Example: screens 2, 3, 3 give
            // lastScreen 3, so two items go to lastScreenItems and one to otherScreenItems.
            lastScreen = ((ItemInfo)this.addedItems.get(this.addedItems.size() - 1)).screen;
            Iterator iterator = this.addedItems.iterator();

            while(iterator.hasNext()) {
               ItemInfo item = (ItemInfo)iterator.next();
               if(item.screen == lastScreen) {
                  lastScreenItems.add(item);
               } else {
                  otherScreenItems.add(item);
               }
            }
         }

         this.callback.bindItemChanges(this.newScreens, otherScreenItems, lastScreenItems, this.extraItems);
      }

   }
}
