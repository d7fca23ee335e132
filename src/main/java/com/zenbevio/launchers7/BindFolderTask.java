/*
 * Binds one folder's info: run calls bindFolderInfo on the callbacks that the owner's
 * tryGetCallbacks returns for the captured one, and does nothing when that is null.
 */
package com.zenbevio.launchers7;

final class BindFolderTask implements Runnable {
   final CallbackHolder owner;
   private final LauncherCallbacks callback;
   private final CustomItemInfo folder;

   BindFolderTask(CallbackHolder owner, LauncherCallbacks callback, CustomItemInfo folder) {
      this.owner = owner;
      this.callback = callback;
      this.folder = folder;
   }

   public final void run() {
      LauncherCallbacks current = this.owner.tryGetCallbacks(this.callback);
      if(current != null) {
         current.bindFolderInfo(this.folder);
      }

   }
}
