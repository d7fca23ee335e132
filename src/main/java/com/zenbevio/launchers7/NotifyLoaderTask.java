package com.zenbevio.launchers7;

final class NotifyLoaderTask implements Runnable {
   final CallbackHolder owner;

   NotifyLoaderTask(CallbackHolder owner) {
      this.owner = owner;
   }

   public final void run() {
      // Holds the owner's monitor, so notify is legal; it wakes the waiting loader after
      // marking the binds done.
      synchronized(this.owner) {
         this.owner.bindDone();
         this.owner.notify();
      }
   }
}
