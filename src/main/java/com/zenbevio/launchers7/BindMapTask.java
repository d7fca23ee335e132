package com.zenbevio.launchers7;

import java.util.HashMap;

final class BindMapTask implements Runnable {
   final CallbackHolder owner;
   private final LauncherCallbacks callback;
   private final HashMap map;

   BindMapTask(CallbackHolder owner, LauncherCallbacks callback, HashMap map) {
      this.owner = owner;
      this.callback = callback;
      this.map = map;
   }

   /**
    * Binds the screens map only when the owner still returns a current callback.
    */
   public final void run() {
      LauncherCallbacks current = this.owner.tryGetCallbacks(this.callback);
      if(current != null) {
         current.bindScreens(this.map);
      }

   }
}
