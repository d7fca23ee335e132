/*
 * Binds a slice of items on the UI side, only when the owner returns current callbacks for the
 * captured one.
 */
package com.zenbevio.launchers7;

import java.util.ArrayList;

final class BindRangeTask implements Runnable {
   final CallbackHolder owner;
   private final LauncherCallbacks callback;
   private final ArrayList items;
   private final int start;
   private final int count;

   BindRangeTask(CallbackHolder owner, LauncherCallbacks callback, ArrayList items, int start, int count) {
      this.owner = owner;
      this.callback = callback;
      this.items = items;
      this.start = start;
      this.count = count;
   }

   public final void run() {
      LauncherCallbacks current = this.owner.tryGetCallbacks(this.callback);
      if(current != null) {
         try {
            // The end bound is passed as start + count: start 10 and count 5 give end 15. Any
            // exception from binding is printed and does not leave run.
            current.bindItemsRange(this.items, this.start, this.start + this.count, false);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
