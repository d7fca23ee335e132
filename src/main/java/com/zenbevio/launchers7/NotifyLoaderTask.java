package com.zenbevio.launchers7;

final class NotifyLoaderTask implements Runnable {
   final CallbackHolder owner;

   NotifyLoaderTask(CallbackHolder owner) {
      this.owner = owner;
   }

   public final void run() {
      // Holds the owner's monitor, so notify is legal; it wakes one waiting thread after the
      // access call.
      synchronized(this.owner) {
         CallbackHolder.access$2300(this.owner);
         this.owner.notify();
      }
   }
}
