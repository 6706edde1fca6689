/*
 * Fills the whole view with a rounded rectangle in the paint's colour, using a corner radius of
 * mConner pixels. setConner and setColor store their value and call invalidate, so onDraw repaints
 * with it.
 */
package com.welvaren.base.plugin.base.login.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A coloured line with rounded ends across the top of a card.
 */
public class TopLineView extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private float mConner;

	public TopLineView(Context context) {
		super(context);
	}

	public void setConner(float aConner) {
		mConner = aConner;
		invalidate();
	}

	public void setColor(int aColor) {
		mPaint.setColor(aColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The one rectangle is reset on every draw instead of allocating a new one inside onDraw.
		mRect.set(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(mRect, mConner, mConner, mPaint);
	}
}
