/*
 * Draws the focus frame for a FocusListView. It reads the host's focusRect as x, y, width and
 * height in design units, scales them to the screen, shifts them by the host's screen position,
 * stretches a fill image over the box and then draws a glow around it. The glow image is cut into
 * eight pieces, four 50-pixel corners and four edge strips, in the manner of a nine-patch. Nothing
 * is drawn while the focus width is 0 or focusHidden is set, or when the glow image is absent from
 * the image cache.
 */
package com.dalvino.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import base.app.MainActivity;
import base.callback.DrawListener;
import base.storage.ScreenUtil;

class FocusBorderDrawer implements DrawListener
{
	final FocusListView host;

	/**
	 * Reused for every piece on every draw, so drawing allocates no rectangles; srcRect picks the
	 * slice of the glow image and dstRect where it lands.
	 */
	Rect srcRect;
	Rect dstRect;

	FocusBorderDrawer(FocusListView host)
	{
		this.host = host;

		srcRect = new Rect();
		dstRect = new Rect();
	}

	private void drawFocusFrame(Canvas canvas, int x, int y, int width, int height)
	{
		Bitmap bitmap = MainActivity.getInstance().getRootView().getImageCache().getBitmap("liebiao_focus_light.png");

		if (bitmap != null)
		{
			// Scale the x/y/width/height with SCALE
			x = ScreenUtil.scaleWidth(x);
			y = ScreenUtil.scaleHeight(y);
			width = ScreenUtil.scaleWidth(width);
			height = ScreenUtil.scaleHeight(height);

			{
				// process x offset and y offset
				{
					// The host's screen position is looked up once, on the first draw, and the
					// same offset is reused after that.
					if(host.screenLocation ==null)
					{
						host.screenLocation = new int[2];
						host.getLocationOnScreen(host.screenLocation);
					}
	                
					x += host.screenLocation[0];
					y += host.screenLocation[1];
				}

				// dstRect first covers the focus box itself, in screen coordinates, for the
				// stretched fill.
				dstRect.left = x;
				dstRect.top = y;
				dstRect.right = x + width;
				dstRect.bottom = y + height;

				Bitmap fill = MainActivity.getInstance().getRootView().getImageCache().getBitmap("liebiao_focus.png");

				if (fill != null)
				{
					canvas.drawBitmap(fill, null, dstRect, null);
				}
				// 左上光边
				{
					// Glow image layout: corners are the 50x50 squares at 0 and 142 on each axis,
					// and edges are the 92-pixel strips between 50 and 142, so the image is
					// expected to be 192x192.
					srcRect.left = 0;
					srcRect.top = 0;
					srcRect.right = 50;
					srcRect.bottom = 50;

					// Each corner starts 39 scaled units outside the box and is 50 wide, so it
					// reaches 11 units inside. If scaleMin returned its input, a box at x=100 of
					// width 200 gets a top-left corner from 61 to 111 and a top-right one from 289
					// to 339.
					dstRect.left = x - ScreenUtil.scaleMin(39);
					dstRect.top = y - ScreenUtil.scaleMin(39);
					dstRect.right = dstRect.left + ScreenUtil.scaleMin(50);
					dstRect.bottom = dstRect.top + ScreenUtil.scaleMin(50);

					canvas.drawBitmap(bitmap, srcRect, dstRect, null);
				}
				// 右上光边
				{
					srcRect.left = 142;
					srcRect.top = 0;
					srcRect.right = 192;
					srcRect.bottom = 50;

					dstRect.left = x + width + ScreenUtil.scaleMin(-11);
					dstRect.top = y - ScreenUtil.scaleMin(39);
					dstRect.right = dstRect.left + ScreenUtil.scaleMin(50);
					dstRect.bottom = dstRect.top + ScreenUtil.scaleMin(50);

					canvas.drawBitmap(bitmap, srcRect, dstRect, null);
				}
				// 左下光边
				{
					srcRect.left = 0;
					srcRect.top = 142;
					srcRect.right = 50;
					srcRect.bottom = 192;

					dstRect.left = x - ScreenUtil.scaleMin(39);
					dstRect.top = y + height + ScreenUtil.scaleMin(-11);
					dstRect.right = dstRect.left + ScreenUtil.scaleMin(50);
					dstRect.bottom = dstRect.top + ScreenUtil.scaleMin(50);

					canvas.drawBitmap(bitmap, srcRect, dstRect, null);
				}
				// 右下光边
				{
					srcRect.left = 142;
					srcRect.top = 142;
					srcRect.right = 192;
					srcRect.bottom = 192;

					dstRect.left = x + width + ScreenUtil.scaleMin(-11);
					dstRect.top = y + height + ScreenUtil.scaleMin(-11);
					dstRect.right = dstRect.left + ScreenUtil.scaleMin(50);
					dstRect.bottom = dstRect.top + ScreenUtil.scaleMin(50);

					canvas.drawBitmap(bitmap, srcRect, dstRect, null);
				}
				// 上边
				{
					srcRect.left = 50;
					srcRect.top = 0;
					srcRect.right = 142;
					srcRect.bottom = 50;

					// Edges fill the gap between corners: with the same numbers the top strip runs
					// from 111 to 289, meeting both corners exactly.
					dstRect.left = x + ScreenUtil.scaleMin(11);
					dstRect.top = y - ScreenUtil.scaleMin(39);
					dstRect.right = x + width + ScreenUtil.scaleMin(-11);
					dstRect.bottom = dstRect.top + ScreenUtil.scaleMin(50);

					canvas.drawBitmap(bitmap, srcRect, dstRect, null);
				}
				// 下边
				{
					srcRect.left = 50;
					srcRect.top = 142;
					srcRect.right = 142;
					srcRect.bottom = 192;

					dstRect.left = x + ScreenUtil.scaleMin(11);
					dstRect.top = y + height + ScreenUtil.scaleMin(-11);
					dstRect.right = x + width + ScreenUtil.scaleMin(-11);
					dstRect.bottom = dstRect.top + ScreenUtil.scaleMin(50);

					canvas.drawBitmap(bitmap, srcRect, dstRect, null);
				}
				// 左边
				{
					srcRect.left = 0;
					srcRect.top = 50;
					srcRect.right = 50;
					srcRect.bottom = 142;

					dstRect.left = x - ScreenUtil.scaleMin(39);
					dstRect.top = y + ScreenUtil.scaleMin(11);
					dstRect.right = dstRect.left + ScreenUtil.scaleMin(50);
					dstRect.bottom = y + height + ScreenUtil.scaleMin(-11);

					canvas.drawBitmap(bitmap, srcRect, dstRect, null);
				}
				// 右边
				{
					srcRect.left = 142;
					srcRect.top = 50;
					srcRect.right = 192;
					srcRect.bottom = 142;

					dstRect.left = x + width + ScreenUtil.scaleMin(-11);
					dstRect.top = y + ScreenUtil.scaleMin(11);
					dstRect.right = dstRect.left + ScreenUtil.scaleMin(50);
					dstRect.bottom = y + height + ScreenUtil.scaleMin(-11);

					canvas.drawBitmap(bitmap, srcRect, dstRect, null);
				}
			}
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (host.focusRect[2] != 0 && !host.focusHidden)
		{
			drawFocusFrame(canvas, host.focusRect[0], host.focusRect[1], host.focusRect[2], host.focusRect[3]);
		}
	}
}
