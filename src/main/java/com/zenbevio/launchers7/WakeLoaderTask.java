/*
 * Wakes the threads waiting on this task object, then runs the model's loader while still holding
 * that monitor.
 */
package com.zenbevio.launchers7;

final class WakeLoaderTask implements Runnable {
   final LauncherModel model;

   WakeLoaderTask(LauncherModel model) {
      this.model = model;
   }

   public final void run() {
      synchronized(this) {
         this.notifyAll();
         this.model.runLoader();
      }
   }
}
