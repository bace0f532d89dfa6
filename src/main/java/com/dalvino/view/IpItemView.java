/*
 * Draws one row for a found box, using values set before drawing. The background fills the view
 * and the box icon sits in the left square. The Wi-Fi image is beside the icon, with the name and
 * address as text. Images come through PictureView.image, so a missing one is queued once and
 * skipped until it is cached.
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
 * One box found on the network: background, box icon, Wi-Fi image, name and address.
 */
public class IpItemView extends View implements Refreshable
{
	private final HashSet<String> requested = new HashSet<String>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String ip;
	private String name;
	private String img;
	private String icon;
	private String bg;

	public IpItemView(Context context)
	{
		super(context);
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setImg(String img)
	{
		this.img = img;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public void setBg(String bg)
	{
		this.bg = bg;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int w = getWidth();
		int h = getHeight();
		PictureView.drawImage(canvas, PictureView.image(this, requested, bg, -1), new Rect(0, 0, w, h));
		// The icon takes the middle half of the left h-by-h square: for h 200, it spans 50 to 150.
		PictureView.drawImage(canvas, PictureView.image(this, requested, icon, -1),
				new Rect(h / 4, h / 4, h * 3 / 4, h * 3 / 4));
		// The Wi-Fi image is a quarter-h square at x = h: for h 200, it covers 200 to 250 across
		// and 25 to 75 down.
		PictureView.drawImage(canvas, PictureView.image(this, requested, img, -1),
				new Rect(h, h / 8, h + h / 4, h * 3 / 8));
		paint.setColor(Color.BLACK);
		paint.setTextSize(ScreenUtil.scaleMin(36));
		// With no name set, a fixed label is drawn. It starts at h + h/3, past the Wi-Fi image,
		// which ends at h + h/4.
		canvas.drawText(name != null ? name : "电视盒子", h + h / 3, h * 0.35f, paint);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(ScreenUtil.scaleMin(30));
		// A null address is not drawn.
		if (ip != null)
			canvas.drawText(ip, h, h * 0.75f, paint);
	}

	@Override
	public void redraw()
	{
		postInvalidate();
	}
}
