package com.dalvino.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.util.HashSet;

import base.app.MainActivity;
import base.callback.Refreshable;
import base.layout2.PageLayout;
import base.model.ImageTask;

/**
 * Shows the image of a key once the page's cache holds it, and the default image until then.
 */
public class PictureView extends View implements Refreshable
{
	private final HashSet<String> requested = new HashSet<String>();
	private String def;
	private String key;
	private int index;

	public PictureView(Context context)
	{
		super(context);
	}

	/**
	 * The bitmap of key from the root page's cache; a key not there yet is queued once per owner,
	 * and the loader redraws the owner when it arrives.
	 */
	static Bitmap image(Refreshable owner, HashSet<String> requested, String key, int index)
	{
		if (key == null)
			return null;
		PageLayout page = MainActivity.getInstance().getRootView();
		Bitmap bitmap = page.getImageCache().getBitmap(key);
		if (bitmap == null && requested.add(key))
		{
			if (index >= 0)
				page.addItemAt(index, new ImageTask(key, owner));
			else
				page.addItem(new ImageTask(key, owner));
		}
		return bitmap;
	}

	static void drawImage(Canvas canvas, Bitmap bitmap, Rect dst)
	{
		if (bitmap != null)
			canvas.drawBitmap(bitmap, null, dst, null);
	}

	public void setDef(String def)
	{
		this.def = def;
	}

	public void setImage(String key, int index)
	{
		this.key = key;
		this.index = index;
		invalidate();
	}

	public void loadImage(String key, int index)
	{
		setImage(key, index);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Bitmap bitmap = image(this, requested, key, index);
		if (bitmap == null)
			bitmap = image(this, requested, def, -1);
		drawImage(canvas, bitmap, new Rect(0, 0, getWidth(), getHeight()));
	}

	@Override
	public void redraw()
	{
		postInvalidate();
	}
}
