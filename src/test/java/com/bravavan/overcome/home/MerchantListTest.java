/*
 * Drives the merchant list screen, opened from the home tab, against the test server through
 * simulated finger drags. It covers paging with a failed offline page, pull-down refresh, and the
 * sort, area and two-level category filters, checking the rows the server sends for each. `drag`
 * builds each gesture, and `spinning` tells whether a load is still showing, so waits can end only
 * after loading settles.
 */
package com.bravavan.overcome.home;

import static com.bravavan.overcome.home.HomeTest.home;
import static com.bravavan.overcome.home.HomeTest.popup;
import static com.bravavan.overcome.home.HomeTest.resetConst;
import static com.bravavan.overcome.home.HomeTest.rows;
import static com.bravavan.overcome.home.HomeTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;
import com.bravavan.overcome.activity.MainActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MerchantListTest extends ServerTest {

	/**
	 * resetConst runs both before and after each test, so whatever HomeTest keeps in it starts and
	 * ends every test the same.
	 */
	@Before
	@After
	public void resetState() {
		resetConst();
	}

	/** A finger drag over the list, from y0 to y1. */
	static void drag(ListView lv, float y0, float y1) {
		// All events share downtime t, so the list reads them as one gesture.
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves, 10 ms apart, with y moved linearly: for 350 to 50, step 1 gives 350 -
			// 300*1/10 = 320 and step 10 gives 50.
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
		}
		// The up comes 20 ms after the last move, at the end point.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y1, 0));
		// Runs the work the gesture posted on the main looper before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean spinning(ListView lv) {
		// True while either the header or the footer progress bar is shown, meaning a refresh or a
		// load-more is still running.
		return lv.findViewById(R.id.xlistview_header_progressbar).getVisibility() == View.VISIBLE
				|| lv.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.VISIBLE;
	}

	@Test
	public void filtersAndPagesComeFromTheServer() {
		MainActivity main = open(MainActivity.class);
		home(main).findViewById(R.id.tv_home_merchant).performClick();
		MerchantActivity list = (MerchantActivity) follow(main);
		ListView lv = (ListView) list.findViewById(R.id.xlv_merchant);
		// The first page holds 10 rows, and the wait also needs both spinners hidden.
		idleUntil(() -> rows(lv).size() == 10 && !spinning(lv));

		// scroll to the bottom, pull up: with no network that fails, and the next pull-up brings the same page
		offline(() -> {
			// At most 10 upward drags, so a list that never reaches its last item cannot loop
			// forever.
			for (int i = 0; i < 10 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
				drag(lv, 350, 50);
			}
			// One more upward drag at the bottom pulls up for the next page while offline.
			drag(lv, 350, 50);
		});
		assertEquals(context().getString(R.string.requesterror), toast());
		drag(lv, 350, 50);
		// The retried page adds 2 rows to the 10.
		idleUntil(() -> rows(lv).size() == 12 && !spinning(lv));
		assertEquals(View.GONE, lv.findViewById(R.id.xlistview_footer_content).getVisibility());

		// scroll to the top, pull down
		for (int i = 0; i < 10 && lv.getFirstVisiblePosition() > 0; i++) {
			drag(lv, 50, 350);
		}
		drag(lv, 50, 350);
		// Pulling down replaces the rows, back to the first 10.
		idleUntil(() -> rows(lv).size() == 10 && !spinning(lv));

		// The fifth sort option sorts by average spend, lowest first.
		tapRow((ListView) popup(list, R.id.tv_merchant_sort).findViewById(R.id.lv_filter), 4);
		idleUntil(() -> "交通茶馆".equals(rows(lv).get(0)));
		assertEquals("平均消费由低到高", text(list, R.id.tv_merchant_sort));

		ListView areas = (ListView) popup(list, R.id.tv_merchant_area).findViewById(R.id.lv_filter);
		assertEquals(10, areas.getCount());
		// The fourth area narrows the list to three merchants.
		tapRow(areas, 3);
		idleUntil(() -> rows(lv).size() == 3);
		assertEquals(Arrays.asList("星光KTV(观音桥店)", "珮姐老火锅(观音桥店)", "一兆韦德健身(北城天街店)"), rows(lv));

		View job = popup(list, R.id.tv_merchant_job);
		ListView top = (ListView) job.findViewById(R.id.lv_select_city);
		assertEquals(10, top.getCount());
		// The second top category opens a sub-list of four, and its first entry leaves one
		// merchant.
		tapRow(top, 1);
		ListView sub = (ListView) job.findViewById(R.id.lv_select_area);
		assertEquals(4, sub.getCount());
		tapRow(sub, 0);
		idleUntil(() -> rows(lv).size() == 1);
		assertEquals("珮姐老火锅(观音桥店)", rows(lv).get(0));
		assertEquals("火锅", text(list, R.id.tv_merchant_job));
	}
}
