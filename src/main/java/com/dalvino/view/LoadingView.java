/*
 * Draws a 270° arc whose start angle follows the clock; AnimatedView's redraw thread keeps it
 * turning.
 */
package com.dalvino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A turning arc shown while a list loads.
 */
public class LoadingView extends AnimatedView
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public LoadingView(Context context)
	{
		super(context);
		paint.setColor(Color.parseColor("#1aacff"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The 8-pixel inset keeps the 8-wide stroke, which is centred on the oval, inside the
		// view.
		oval.set(8, 8, getWidth() - 8, getHeight() - 8);
		// The arc advances one degree every 3 ms, so a full turn takes 1080 ms.
		canvas.drawArc(oval, (System.currentTimeMillis() / 3) % 360, 270, false, paint);
	}
}
