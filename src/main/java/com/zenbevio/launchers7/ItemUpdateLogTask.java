/*
 * Runs LauncherModel.checkItemLocked for one item id, its info and a captured stack trace while
 * holding bgLock. The check therefore cannot interleave with other code that takes that lock, such
 * as BindItemsTask's placement loop.
 */
package com.zenbevio.launchers7;

final class ItemUpdateLogTask implements Runnable {
   private final long id;
   private final ItemInfo item;
   private final StackTraceElement[] stackTrace;

   ItemUpdateLogTask(long id, ItemInfo item, StackTraceElement[] stackTrace) {
      this.id = id;
      this.item = item;
      this.stackTrace = stackTrace;
   }

   public final void run() {
      synchronized(LauncherModel.bgLock) {
         LauncherModel.checkItemLocked(this.id, this.item, this.stackTrace);
      }
   }
}
