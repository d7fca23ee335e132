/*
 * Applies one content-provider update to a single item row, then refreshes the model's item cache.
 * Any failure is logged under the LauncherModel tag instead of being thrown.
 */
package com.zenbevio.launchers7;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

final class ContentUpdateTask implements Runnable {
   private final long id;
   private final ContentValues values;
   private final ContentResolver resolver;
   private final Uri uri;
   private final ItemInfo item;
   private final StackTraceElement[] stackTrace;

   ContentUpdateTask(long id, ContentValues values, ContentResolver resolver, Uri uri, ItemInfo item, StackTraceElement[] stackTrace) {
      this.id = id;
      this.values = values;
      this.resolver = resolver;
      this.uri = uri;
      this.item = item;
      this.stackTrace = stackTrace;
   }

   public final void run() {
      // The message is built before the update, so the logged text shows the id and the values
      // that were sent even when the update throws.
      String message = "update id=" + this.id + " and " + this.values.toString();

      try {
         this.resolver.update(this.uri, this.values, (String)null, (String[])null);
         // Runs only if the update returns; any exception from either call is logged.
         LauncherModel.updateItemCache(this.item, this.id, this.stackTrace);
      } catch (Exception e) {
         Log.e("LauncherModel", message, e);
      }
   }
}
