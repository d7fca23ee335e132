/*
 * Sends the unread-update broadcast only for AppInfo items whose container is -100, the value
 * BindItemsTask uses for screen placements, or -101. Items in any other container, such as a
 * folder id, send nothing.
 */
package com.zenbevio.launchers7;

import android.content.Context;
import android.content.Intent;

final class UnreadBroadcastTask implements Runnable {
   private final ItemInfo item;
   private final long container;
   private final Context context;

   UnreadBroadcastTask(ItemInfo item, long container, Context context) {
      this.item = item;
      this.container = container;
      this.context = context;
   }

   public final void run() {
      if(this.item instanceof AppInfo && (this.container == -100L || this.container == -101L)) {
         Intent intent = new Intent("com.zenbevio.launchers7.ACTION_UNREAD_UPDATE_APP");
         this.context.sendBroadcast(intent);
      }

   }
}
