/*
 * Posts added apps to the UI: run asks the owner for the current callbacks matching the captured
 * one and calls bindAppsAdded only when that result is non-null.
 */
package com.zenbevio.launchers7;

import java.util.ArrayList;

final class BindAppsTask implements Runnable {
   final CallbackHolder owner;
   private final LauncherCallbacks callback;
   private final ArrayList items;

   BindAppsTask(CallbackHolder owner, LauncherCallbacks callback, ArrayList items) {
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
