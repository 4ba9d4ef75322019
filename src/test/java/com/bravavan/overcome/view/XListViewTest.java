package com.bravavan.overcome.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private int loads;

	@Test
	public void footerClickLoadsMoreOnlyWhenLoadIsEnabled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView lv = new XListView(activity, null);
		lv.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		lv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);

		lv.setPullLoadEnable(true);
		footer.performClick();
		assertEquals(1, loads);

		lv.stopLoadMore();
		lv.setPullLoadEnable(false);
		footer.performClick();
		assertEquals(1, loads);
	}
}
