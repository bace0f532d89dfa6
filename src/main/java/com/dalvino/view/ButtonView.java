/*
 * Draws a back image key, then a dark shade while pressed, then one line of text. The text's size
 * and centre point come from the setters. The setters do not invalidate, so their changes show at
 * the next draw. The touch listener is made in the constructor, and pressed is package-visible and
 * read here only when drawing.
 */
package com.dalvino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.HashSet;

import base.callback.Refreshable;
import base.storage.ScreenUtil;

/**
 * Its back image with its text centred at (cx, cy) of its size; darkened while pressed.
 */
public class ButtonView extends View implements Refreshable
{
	private final HashSet<String> requested = new HashSet<String>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text;
	private String back;
	/**
	 * The text size is in design units, scaled by ScreenUtil.scaleMin when drawing; it is 0 until
	 * setFs is called.
	 */
	private int fs;
	/**
	 * cx and cy are fractions of the width and height, so 0.5 centres the text on that axis.
	 */
	private float cx = 0.5f;
	private float cy = 0.5f;
	boolean pressed;

	public ButtonView(Context context)
	{
		super(context);
		setOnTouchListener(new PressTouchListener(this));
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setFs(int fs)
	{
		this.fs = fs;
	}

	public void setCx(float cx)
	{
		this.cx = cx;
	}

	public void setCy(float cy)
	{
		this.cy = cy;
	}

	public void setBack(String back)
	{
		this.back = back;
	}

	public void setTextColor(int color)
	{
		paint.setColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Rect bounds = new Rect(0, 0, getWidth(), getHeight());
		PictureView.drawImage(canvas, PictureView.image(this, requested, back, -1), bounds);
		if (pressed)
		{
			Paint shade = new Paint();
			// Black at alpha 96 of 255 darkens the button by about 38 %.
			shade.setColor(Color.argb(96, 0, 0, 0));
			canvas.drawRect(bounds, shade);
		}
		if (text != null)
		{
			paint.setTextSize(ScreenUtil.scaleMin(fs));
			paint.setTextAlign(Paint.Align.CENTER);
			// Subtracting half of ascent plus descent centres the glyphs on cy. With ascent -30,
			// descent 8, height 100 and cy 0.5, the baseline is 50 + 11 = 61.
			float y = getHeight() * cy - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(text, getWidth() * cx, y, paint);
		}
	}

	@Override
	public void redraw()
	{
		postInvalidate();
	}
}
