/*
 * Draws one app row from item JSON. The back and icon images come from the page cache through
 * PictureView.image, and each key is queued once. The title and size are drawn beside the icon,
 * with a state label under them. setData also starts the icon download, and setState may be called
 * from any thread because it posts its redraw.
 */
package com.dalvino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.HashSet;

import org.json.JSONObject;

import base.callback.Refreshable;
import base.storage.ScreenUtil;

import com.dalvino.download.Downloader;

/**
 * One app row of a market list: icon, name, size and install state over its back image.
 */
public class AppItemView extends SelectItemView implements Refreshable
{
	/**
	 * The index is the state: 0 draws no label, 1 to 3 draw a label, and any other value draws
	 * nothing.
	 */
	private static final String[] STATES = { "", "正在下载", "正在安装", "已安装" };

	/**
	 * Holds the keys already queued, so redraws before an image arrives do not queue it again.
	 */
	private final HashSet<String> requested = new HashSet<String>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String back;
	private String icon;
	private String title;
	private String size;
	private String pn;
	private int state;

	public AppItemView(Context context)
	{
		super(context);
	}

	public void setBack(String back)
	{
		this.back = back;
	}

	/**
	 * The icon url is fetched into the cache, where its file name without extension is its key.
	 */
	public void setData(JSONObject item)
	{
		title = item.optString("apptitle");
		size = item.optString("appsize");
		pn = item.optString("pn");
		String url = item.optString("appico");
		if (url.length() > 0)
		{
			int dot = url.lastIndexOf('.');
			int slash = url.lastIndexOf('/') + 1;
			// With no dot after the last slash, the whole tail is kept: ".../v1.2/app" gives
			// "app", and ".../i/app.png" gives "app" too.
			icon = url.substring(slash, dot > slash ? dot : url.length());
			// Downloader skips a url whose download is still in flight.
			Downloader.getInstance().download(url);
		}
	}

	public String getPn()
	{
		return pn;
	}

	public String getTitle()
	{
		return title;
	}

	public void setState(int state)
	{
		this.state = state;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int h = getHeight();
		PictureView.drawImage(canvas, PictureView.image(this, requested, back, -1),
				new Rect(0, 0, getWidth(), h));
		PictureView.drawImage(canvas, PictureView.image(this, requested, icon, -1),
				new Rect(h / 8, h / 8, h * 7 / 8, h * 7 / 8));
		paint.setColor(Color.BLACK);
		paint.setTextSize(ScreenUtil.scaleMin(40));
		if (title != null)
			canvas.drawText(title, h, h * 0.4f, paint);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(ScreenUtil.scaleMin(30));
		if (size != null)
			canvas.drawText(size, h, h * 0.7f, paint);
		// Out-of-range states draw no label instead of indexing past the array.
		if (state > 0 && state < STATES.length)
			canvas.drawText(STATES[state], h, h * 0.9f, paint);
	}

	@Override
	public void redraw()
	{
		postInvalidate();
	}
}
