/*
 * Decides whether two items count as duplicates for a given component.
 */
package com.zenbevio.launchers7;

import android.content.ComponentName;

public interface ItemDuplicateChecker {
   boolean isDuplicate(ItemInfo first, ItemInfo second, ComponentName component);
}
