/*
 * Shows a three-page swipeable guide built from bitmaps decoded at creation, then leads on to
 * MainActivity. The adapter wraps each bitmap in a new ImageView. Page selection shows the confirm
 * image only on the last page, and tapping that image opens MainActivity and closes this screen.
 * The bitmaps array is shared by the adapter and onDestroy, which recycles it once the screen is
 * gone.
 */
package com.bravavan.overcome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.tools.BitmapUtil;
import com.bravavan.overcome.view.FixedSpeedScroller;
import com.bravavan.overcome.view.ZoomOutPageTransformer;

public class ApagerActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Filled in findViewsInit. Its length (3) sets the page count, and its entries stay in use by
	 * the page views until onDestroy recycles them.
	 */
	private Bitmap[] bitmaps;
	private ViewPager viewPager;
	private ImageView okImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apager);
		findViewsInit();
	}

	private void findViewsInit() {
		// Writes "isFirst" as "0" through the base class every time this screen opens, before the
		// pages are built.
		nationalSave("isFirst", "0");
		bitmaps = new Bitmap[] {
				BitmapUtil.readResourBitMap(this, R.drawable.guide1),
				BitmapUtil.readResourBitMap(this, R.drawable.guide2),
				BitmapUtil.readResourBitMap(this, R.drawable.guide3) };
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		okImg = (ImageView) findViewById(R.id.img_ok);
		okImg.setOnClickListener(this);
		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.setOnPageChangeListener(this);
		// The 200 duration is handed to FixedSpeedScroller before the scroller is applied to this
		// pager.
		FixedSpeedScroller.setmDuration(200);
		FixedSpeedScroller.setViewPagerSpeed(viewPager);
		// ViewPager applies page transformers only from Honeycomb on, so older devices get the
		// plain slide.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_ok:
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions 0 and 1 hide the confirm image and position 2, the last of the three pages,
		// shows it. Swiping back from the last page hides it again.
		if (position == 0) {
			okImg.setVisibility(View.INVISIBLE);
		} else if (position == 1) {
			okImg.setVisibility(View.INVISIBLE);
		} else if (position == 2) {
			okImg.setVisibility(View.VISIBLE);
		}
	}

	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return bitmaps.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the ImageView itself as the page key, so an identity
			// comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new view is created on each instantiation and destroyItem removes it again, so the
			// bitmap is only shared, never copied.
			ImageView img = new ImageView(ApagerActivity.this);
			img.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			img.setImageBitmap(bitmaps[position]);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			((ViewPager) container).addView(img);
			return img;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling happens after super.onDestroy, when the page views no longer need to draw
		// these bitmaps.
		BitmapUtil.RecycleBitmaps(bitmaps);
	}

}
