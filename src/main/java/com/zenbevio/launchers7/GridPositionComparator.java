/*
 * Orders items by a single linear grid position: container, then screen, then row, then column,
 * with six screens reserved per container.
 */
package com.zenbevio.launchers7;

import java.util.Comparator;

final class GridPositionComparator implements Comparator {
   final CallbackHolder owner;
   private final DeviceProfile layout;

   GridPositionComparator(CallbackHolder owner, DeviceProfile layout) {
      this.owner = owner;
      this.layout = layout;
   }

   public final int compare(Object first, Object second) {
      ItemInfo item1 = (ItemInfo)first;
      ItemInfo item2 = (ItemInfo)second;
      int columns = (int)this.layout.numColumns;
      int cellsPerScreen = (int)this.layout.numRows * columns;
      int cellsPerContainer = cellsPerScreen * 6;
      // Example on a 4 x 4 grid: cellsPerScreen is 16 and cellsPerContainer is 96. Container 0,
      // screen 1, cell (2, 3) gives 16 + 3 * 4 + 2 = 30.
      long position1 = item1.container * cellsPerContainer + item1.screen * cellsPerScreen + item1.cellY * columns + item1.cellX;
      long position2 = cellsPerContainer * item2.container + item2.screen * cellsPerScreen;
      return (int)(position1 - (columns * item2.cellY + position2 + item2.cellX));
   }
}
