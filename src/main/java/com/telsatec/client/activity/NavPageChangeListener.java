/*
 * Keeps the page-indicator dots of the navigation pager in step with the selected page;
 * scroll-state changes are logged and scroll offsets are ignored.
 */
package com.telsatec.client.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.telsatec.client.R;
import com.telsatec.client.utils.AppLog;

  class NavPageChangeListener
    implements ViewPager.OnPageChangeListener
  {
	  NavPageChangeListener(NavigationPageActivity activity)
	  {
		  this.activity = activity;
	  }

	final NavigationPageActivity activity;

	@Override
	public void onPageScrollStateChanged(int state)
	{
	    AppLog.debug("NavigationPage", " ;onPageScrollStateChanged " + state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
	    // Page 2 hides the dots. On any other page, all dots are reset to off and the one at the
	    // page's index is turned on, so the dot layout needs a child for each such position.
	    if (position == 2)
	      this.activity.dotsLayout.setVisibility(View.INVISIBLE);
	    else
	    {
	        this.activity.dotsLayout.setVisibility(View.VISIBLE);

	        for (int i = 0; i < this.activity.dotsLayout.getChildCount(); i++)
	            this.activity.dotsLayout.getChildAt(i).setBackgroundResource(R.drawable.shape_point_off);

	        this.activity.dotsLayout.getChildAt(position).setBackgroundResource(R.drawable.shape_point_on);
	    }
	}
  }
