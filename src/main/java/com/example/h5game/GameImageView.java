/*
 * A network image view that passes every bitmap it is given, including those Volley delivers,
 * through BitmapRounder before display.
 */
package com.example.h5game;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.example.adapter.BitmapRounder;

public class GameImageView extends NetworkImageView {
	public GameImageView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		//Round the corners of each loaded image
		super.setImageBitmap(BitmapRounder.roundBitmap(bm));
	}
}
