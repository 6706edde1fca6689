/*
 * View drawing helpers. One gives a view a rounded solid background; the other renders a drawable
 * into a bitmap and mirrors it.
 */
package com.welvaren.base.plugin.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class UiUtils {
	/**
	 * Gives aView a solid background of aColor (e.g. "#FFFFFFFF") with rounded corners.
	 */
	public static void setRadiusRectangle(View aView, String aColor, int aRadius) {
		GradientDrawable drawable = new GradientDrawable();
		// Color.parseColor throws IllegalArgumentException for a string it cannot read.
		drawable.setColor(Color.parseColor(aColor));
		drawable.setCornerRadius(aRadius);
		aView.setBackground(drawable);
	}

	/**
	 * The image of aDrawable mirrored left to right.
	 */
	public static Bitmap reversalBitmapHoriontal(Drawable aDrawable) {
		// A drawable without an intrinsic size reports -1, and the floor of 1 still gives a valid
		// 1 by 1 bitmap.
		int width = Math.max(1, aDrawable.getIntrinsicWidth());
		int height = Math.max(1, aDrawable.getIntrinsicHeight());
		Bitmap source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(source);
		aDrawable.setBounds(0, 0, width, height);
		aDrawable.draw(canvas);
		Matrix matrix = new Matrix();
		// Scaling x by -1 flips the picture. createBitmap applies the matrix and returns a
		// mirrored copy of the same size.
		matrix.postScale(-1, 1);
		return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
	}
}
