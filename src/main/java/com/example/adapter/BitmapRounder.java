/*
 * Returns a copy of a bitmap with rounded corners, or null for null input.
 */
package com.example.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public final class BitmapRounder {
	/**
	 * Every call shares this paint, so its transfer mode has to be reset after each use.
	 */
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public static Bitmap roundBitmap(Bitmap source) {
		Bitmap bitmap = source;

		if (bitmap != null) {
			// 创建新的Bitmap, 大小为 bitmap的宽和高
			final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(output);

			// 需要绘制的范围
			final RectF rectF = new RectF(0, 0, bitmap.getWidth(),
					bitmap.getHeight());

			// 第一步: 绘制圆角矩形
			paint.setColor(Color.BLACK);
			// A black rounded rectangle with a 5-pixel corner radius becomes the mask; only its
			// alpha matters.
			canvas.drawRoundRect(rectF, 5, 5, paint);

			// 第二步：用 XferMode 将原图画上
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, 0, 0, paint);
			paint.setXfermode(null);

			bitmap = output;
		}

		return bitmap;
	}
}
