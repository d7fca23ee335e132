/*
 * Orders items by container id alone, so items in the same container compare as equal whatever
 * their screen or cell.
 */
package com.zenbevio.launchers7;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator {
   final CallbackHolder owner;

   ItemPositionComparator(CallbackHolder owner) {
      this.owner = owner;
   }

   public final int compare(Object first, Object second) {
      ItemInfo item1 = (ItemInfo)first;
      ItemInfo item2 = (ItemInfo)second;
      return (int)(item1.container - item2.container);
   }
}
