package com.zenbevio.launchers7;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;

final class ScreenGridView extends GridView {
   final GridHost owner;


   public ScreenGridView(GridHost owner, Context context) {
      super(context);
      this.owner = owner;

   }

   /**
    * Spacings are in pixels. Column width uses the larger of width and
    * height.
    */
   public final void applyGridLayout(int width, int height, int columns) {

      this.setHorizontalSpacing(15);
      this.setVerticalSpacing(50);
      this.setGravity(Gravity.CENTER);
      this.setColumnWidth(Math.max(width, height));
      this.setNumColumns(columns);
   }
}
