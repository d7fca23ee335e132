/*
 * Same pattern as BindAppsTask: run calls bindAppsAdded with the captured list only when the
 * owner's tryGetCallbacks returns a non-null callbacks object.
 */
package com.zenbevio.launchers7;

import java.util.ArrayList;

final class PostBindTask implements Runnable {
   final CallbackHolder owner;
   private final LauncherCallbacks callback;
   private final ArrayList items;

   PostBindTask(CallbackHolder owner, LauncherCallbacks callback, ArrayList items) {
      this.owner = owner;
      this.callback = callback;
      this.items = items;
   }

   public final void run() {
      LauncherCallbacks current = this.owner.tryGetCallbacks(this.callback);
      if(current != null) {
         current.bindAppsAdded(this.items);
      }

   }
}
