/*
 * Requests a redraw of its AnimatedView every 100 ms until another thread clears the volatile
 * running flag.
 */
package com.dalvino.view;

class InvalidateThread extends Thread
{
	public volatile boolean running = true;
	final AnimatedView view;

	InvalidateThread(AnimatedView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		while (running)
		{
			view.postInvalidate();
			try
			{
				Thread.sleep(100);
			}
			catch (Exception e)
			{

			}
		}
	}
}
