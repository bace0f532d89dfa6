/*
 * PagerAdapter over a list of prebuilt page views, each view serving as its own page key.
 */
package base.nview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewListAdapter extends PagerAdapter {
	private ArrayList<View> views = new ArrayList<View>();

	public Object getView(int index) {
		return views.get(index);
	}

	public void addView(View view) {
		views.add(view);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is detached from the pager but kept in the list, so it can be attached again
		// later.
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		// The view was inserted at child index 0 and is returned as the key that isViewFromObject
		// compares by identity.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
