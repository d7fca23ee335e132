/*
 * Binds a list of items to the UI: run calls bindItems on the callbacks the owner's
 * tryGetCallbacks returns for the captured one, and skips the call when that is null.
 */
package com.zenbevio.launchers7;

import java.util.ArrayList;

final class BindShortcutsTask implements Runnable {
   final CallbackHolder owner;
   private final LauncherCallbacks callback;
   private final ArrayList items;

   BindShortcutsTask(CallbackHolder owner, LauncherCallbacks callback, ArrayList items) {
      this.owner = owner;
      this.callback = callback;
      this.items = items;
   }

   public final void run() {
      LauncherCallbacks current = this.owner.tryGetCallbacks(this.callback);
      if(current != null) {
         current.bindItems(this.items);
      }

   }
}
