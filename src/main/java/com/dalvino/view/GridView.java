package com.dalvino.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import base.config.AppConfig;
import base.layout2.PageLayout;

/**
 * The rows of a list, placed by their layout params; rows are tagged lt-1, lt-2, ...
 */
public class GridView extends FocusListView
{
	private int col;
	private int showRow;
	private int hs;
	private int vs;

	public GridView(Context context)
	{
		super(context);
	}

	public void setCol(int col)
	{
		this.col = col;
	}

	public void setShowRow(int showRow)
	{
		this.showRow = showRow;
	}

	public void setHs(int hs)
	{
		this.hs = hs;
	}

	public void setVs(int vs)
	{
		this.vs = vs;
	}

	/**
	 * Moves the page's current row by step, with the focus frame; from no row, Down goes to the
	 * first. Rows are 220 design pixels high.
	 */
	public void moveFocus(PageLayout page, int step)
	{
		String cur = page.getCur();
		int n = cur != null && cur.startsWith("lt-") ? Integer.parseInt(cur.substring(3)) + step : 1;
		View row = findViewWithTag("lt-" + n);
		if (row == null)
			return;
		page.setCur("lt-" + n);
		focusRect = new int[] { 0, (n - 1) * 220, AppConfig.screenWidth - 80, 220 };
		row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()));
		invalidate();
	}
}
