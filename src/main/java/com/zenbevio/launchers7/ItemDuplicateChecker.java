package com.zenbevio.launchers7;

import android.content.ComponentName;

public interface ItemDuplicateChecker {
   /**
    * Decides whether two items count as the same entry for the given component.
    */
   boolean isDuplicate(BitmapBytes first, BitmapBytes second, ComponentName component);
}
