/*
 * Forces one duration onto every scroll, ignoring the requested duration; setViewPagerSpeed swaps
 * an instance into a ViewPager's private mScroller by reflection.
 */
package com.bravavan.overcome.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Scroller that runs every scroll for one fixed duration; setViewPagerSpeed puts one into a
 * ViewPager.
 */
public class FixedSpeedScroller extends Scroller {
	/**
	 * Static, so setmDuration changes the duration of later scrolls for every instance; the
	 * default is 250 ms.
	 */
	private static int mDuration = 250;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	public static void setmDuration(int duration) {
		mDuration = duration;
	}

	public static void setViewPagerSpeed(ViewPager viewPager) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, new FixedSpeedScroller(viewPager.getContext()));
		} catch (Exception e) {
			// If the field is missing or inaccessible, the stack trace is printed and the pager
			// keeps its own scroller.
			e.printStackTrace();
		}
	}
}
