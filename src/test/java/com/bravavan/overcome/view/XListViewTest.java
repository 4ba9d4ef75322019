/*
 * Tests the XListView component on its own in a bare activity. A footer click calls the listener's
 * onLoadMore only while loading is enabled. A pull past the header calls onRefresh and shows the
 * header with its refreshing hint, and stopRefresh hides it again. Both tests count listener calls
 * in fields that start at zero, because JUnit makes a new instance for each test.
 */
package com.bravavan.overcome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravavan.overcome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private int loads;
	private int refreshes;

	/** A two-row list shown as an activity's content. */
	private XListView list() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView lv = new XListView(activity, null);
		lv.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		lv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		activity.setContentView(lv);
		// Runs the pending layout so the header and footer have their sizes.
		shadowOf(Looper.getMainLooper()).idle();
		return lv;
	}

	@Test
	public void footerClickLoadsMoreOnlyWhenLoadIsEnabled() {
		XListView lv = list();
		// The wrapped adapter's last position is the footer.
		View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);

		lv.setPullLoadEnable(true);
		footer.performClick();
		assertEquals(1, loads);

		// Clears the loading state first, so the click below is blocked by the disabled load
		// alone.
		lv.stopLoadMore();
		lv.setPullLoadEnable(false);
		footer.performClick();
		assertEquals(1, loads);
	}

	@Test
	public void headerIsHiddenAtRestAndAPullRefreshes() {
		XListView lv = list();
		lv.setPullRefreshEnable(true);
		View header = lv.getChildAt(0);
		// At rest, the header has no height.
		assertEquals(0, header.getHeight());

		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			// Down at y 0, then a move and a release at y 400, sent straight to onTouchEvent.
			lv.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, refreshes);
		assertTrue(header.getHeight() > 0);
		assertEquals("正在刷新…", ((TextView) header.findViewById(R.id.xlistview_header_hint_textview)).getText().toString());

		lv.stopRefresh();
		// Idles the looper so the header's collapse has run before its height is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, header.getHeight());
	}
}
