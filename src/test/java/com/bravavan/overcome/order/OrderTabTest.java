/*
 * Tests the orders tab of the main activity for user 10001: the paid list, the unpaid list, the
 * rules page it links to, and paging with a failed load and a return from another screen. The
 * second test grows the test server's order data through reflection to 12 orders per tab.
 * pageThrough then runs the same paging checks on whichever tab is selected.
 */
package com.bravavan.overcome.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;
import com.bravavan.overcome.activity.MainActivity;
import com.bravavan.overcome.home.WebViewActivity;
import com.bravavan.overcome.model.Banner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class OrderTabTest extends ServerTest {

	@Test
	public void ordersTabListsPaidThenUnpaidOrdersAndOpensTheRules() {
		loginAs("10001", "13800000001");
		MainActivity main = open(MainActivity.class);
		click(main, R.id.rb_main_order);
		View tab = main.findViewById(R.id.llayout_order_root);
		idleUntil(() -> listRows(tab, R.id.xlv).size() == 2);
		List<String> paid = listRows(tab, R.id.xlv);
		// Paid orders come first: the 南山泉水鸡 order with its reward, then the 老码头 order paid at
		// ¥50.00.
		assertTrue(paid.get(0), paid.get(0).startsWith("南山泉水鸡|") && paid.get(0).contains("已奖励1500商城积分"));
		assertTrue(paid.get(1), paid.get(1).startsWith("老码头火锅(解放碑店)|") && paid.get(1).contains("实付金额：￥50.00元"));

		click(main, R.id.rb_order_wait);
		// Waits until the unpaid list, recognised by its 236.5 amount, has replaced the paid rows.
		idleUntil(() -> listRows(tab, R.id.xlv).toString().contains("236.5"));
		List<String> unpaid = listRows(tab, R.id.xlv);
		assertEquals(2, unpaid.size());
		assertTrue(unpaid.get(0), unpaid.get(0).startsWith("珮姐老火锅(观音桥店)|订单金额：￥236.5元|点餐人：张小明|就餐人数：1|"));
		assertTrue(unpaid.get(1), unpaid.get(1).startsWith("老码头火锅(解放碑店)|订单金额：￥88.0元|"));
		// fewer than a page (10): no load-more footer
		assertEquals(View.GONE, tab.findViewById(R.id.xlistview_footer_content).getVisibility());

		click(main, R.id.tv_order_info);
		// The rules link starts a web screen that carries a Banner titled 活动规则.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		Banner banner = (Banner) next.getSerializableExtra("banner");
		assertEquals("活动规则", banner.b_title);
		WebViewActivity web = open(WebViewActivity.class, next);
		assertEquals("活动规则", text(web, R.id.tv_view_title));
		// The web view loads the banner's h5_url.
		assertEquals(banner.h5_url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void aFailedPageLoadsAgainAndComingBackShowsEachOrderOnce() {
		loginAs("10001", "13800000001");
		// Reads the server's private db field to reach its orders array directly.
		JsonArray orders = ((JsonObject) ReflectionHelpers.getField(server, "db")).getAsJsonArray("orders");
		for (int i = 0; i < 20; i++) {
			// Values of i from 0 to 9 copy order 0, and 10 to 19 copy order 3. Together with the 2
			// each tab already shows, this makes the 12 that pageThrough expects per tab.
			JsonObject copy = orders.get(i < 10 ? 0 : 3).getAsJsonObject().deepCopy();
			// Each copy gets a distinct order number, the prefix plus i.
			copy.addProperty("order_number", "DD20250101" + i);
			orders.add(copy);
		}
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		click(main.get(), R.id.rb_main_order);
		pageThrough(main);
		click(main.get(), R.id.rb_order_wait);
		pageThrough(main);
	}

	/** 12 orders: a first page of 10, a load-more with no network, one that brings 2, and back from another screen page 1 again. */
	private static void pageThrough(ActivityController<MainActivity> main) {
		// The same list view is held through the whole check, including after the restart.
		ListView lv = (ListView) main.get().findViewById(R.id.llayout_order_root).findViewById(R.id.xlv);
		// the list's header and footer are the 2
		idleUntil(() -> lv.getCount() == 10 + 2);
		// The footer, at the last position, is clicked once with no network. The retry below must
		// still bring in the 2 remaining orders.
		offline(() -> lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick());
		lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick();
		// 12 orders plus the header and the footer.
		idleUntil(() -> lv.getCount() == 12 + 2);
		main.pause().stop();
		// Leaving and coming back reloads the list from page 1.
		main.restart().resume();
		settle();
		// Back to 10 rows: the reload replaced the 12 rather than adding to them.
		assertEquals(10 + 2, lv.getCount());
	}
}
