/*
 * Writes many item updates to the launcher provider in a single applyBatch call. items and values
 * are parallel lists: entry i of values becomes the update for item i's favorites row, so values
 * needs at least as many entries as items.
 */
package com.zenbevio.launchers7;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;

final class BatchUpdateTask implements Runnable {
   private final ArrayList items;
   private final ArrayList values;
   private final StackTraceElement[] stackTrace;
   private final ContentResolver resolver;

   BatchUpdateTask(ArrayList items, ArrayList values, StackTraceElement[] stackTrace, ContentResolver resolver) {
      this.items = items;
      this.values = values;
      this.stackTrace = stackTrace;
      this.resolver = resolver;
   }

   public final void run() {
      ArrayList<ContentProviderOperation> operations = new ArrayList<>();
      int size = this.items.size();

      for(int i = 0; i < size; ++i) {
         ItemInfo item = (ItemInfo)this.items.get(i);
         long id = item.id;
         Uri uri = FavoritesUri.forId(id);
         ContentValues itemValues = (ContentValues)this.values.get(i);
         ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(uri).withValues(itemValues);
         operations.add(builder.build());
         // The cache is updated for each item before the batch runs, so it already holds these
         // values if applyBatch later throws and the error is only printed.
         LauncherModel.updateItemCache(item, id, this.stackTrace);
      }

      try {
         this.resolver.applyBatch(LauncherProvider.AUTHORITY, operations);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
