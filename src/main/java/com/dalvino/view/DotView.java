/*
 * Draws one dot from one of two image keys, both loaded through the page's image cache. setNoShow
 * redraws at once, while setDef and setImg only take effect at the next draw.
 */
package com.dalvino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.util.HashSet;

import base.callback.Refreshable;

/**
 * A pager dot: its image while its page shows, its default image otherwise.
 */
public class DotView extends View implements Refreshable
{
	private final HashSet<String> requested = new HashSet<String>();
	private String def;
	private String img;
	private boolean noShow;

	public DotView(Context context)
	{
		super(context);
	}

	public void setDef(String def)
	{
		this.def = def;
	}

	public void setImg(String img)
	{
		this.img = img;
	}

	public void setNoShow(boolean noShow)
	{
		this.noShow = noShow;
		// invalidate runs on the UI thread, unlike redraw's postInvalidate, which may be called
		// from the image loader.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// If the chosen key is not cached yet, nothing is drawn and the key is queued once.
		PictureView.drawImage(canvas, PictureView.image(this, requested, noShow ? def : img, -1),
				new Rect(0, 0, getWidth(), getHeight()));
	}

	@Override
	public void redraw()
	{
		postInvalidate();
	}
}
