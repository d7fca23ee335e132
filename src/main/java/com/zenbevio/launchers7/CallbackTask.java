package com.zenbevio.launchers7;

final class CallbackTask implements Runnable {
   final CallbackHolder owner;
   private final LauncherCallbacks callback;
   private final boolean visible;
   private final long delay;

   CallbackTask(CallbackHolder owner, LauncherCallbacks callback, boolean visible, long delay) {
      this.owner = owner;
      this.callback = callback;
      this.visible = visible;
      this.delay = delay;
   }

   public final void run() {
      // The indicator is set only when a current callback is returned; the step is counted either
      // way.
      LauncherCallbacks current = this.owner.tryGetCallbacks(this.callback);
      if(current != null) {
         current.setLoadingIndicator(this.visible);
      }

      this.owner.loadStepDone();
   }
}
