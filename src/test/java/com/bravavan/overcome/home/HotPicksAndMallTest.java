/*
 * Covers two content flows against the test server. In the first, a hot-picks entry opens a detail
 * page that leads on to the merchant, and the ad list opens its own details. In the second, the
 * mall web page is loaded with the logged-in user's id, both from the score screen and from the
 * reward tab. Static Const is reset around each test with the helper shared from HomeTest.
 */
package com.bravavan.overcome.home;

import static com.bravavan.overcome.home.HomeTest.resetConst;
import static com.bravavan.overcome.home.HomeTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;
import com.bravavan.overcome.activity.MainActivity;
import com.bravavan.overcome.model.HomeHot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HotPicksAndMallTest extends ServerTest {

	@Before
	@After
	public void resetState() {
		resetConst();
	}

	@Test
	public void hotPickShowsItsTextAndMerchant() {
		ChoiActivity picks = open(ChoiActivity.class);
		ListView list = (ListView) picks.findViewById(R.id.xlv_addr);
		// Five rows arrive asynchronously, and position 3 holds a HomeHot item directly, the same
		// position that is tapped below.
		idleUntil(() -> list.getCount() == 5);
		HomeHot third = (HomeHot) list.getItemAtPosition(3);
		assertEquals("南山上的泉水鸡", third.pick_title);
		tapRow(list, 3);
		Activity detail = follow(picks);
		// The detail fields fill asynchronously, so once the merchant name matches, the remaining
		// fields are checked.
		idleUntil(() -> text(detail, R.id.tv_ad_details_name).equals("南山泉水鸡"));
		assertEquals("南山上的泉水鸡", text(detail, R.id.tv_ad_details_title));
		assertEquals("周末上南山，吃泉水鸡看夜景。", text(detail, R.id.tv_ad_details_content));
		// The per-person price renders with one decimal place.
		assertEquals("人均：￥70.0/人", text(detail, R.id.tv_ad_details_per));
		assertEquals("川菜", text(detail, R.id.tv_ad_details_type));
		click(detail, R.id.llayout_ad_details);
		Intent merchant = shadowOf(detail).getNextStartedActivity();
		assertEquals(MerchantDetailsActivity.class.getName(), merchant.getComponent().getClassName());
		assertEquals("4", merchant.getStringExtra("id"));

		Activity ads = open(AdActivity.class);
		assertEquals("广告列表", text(ads, R.id.tv_view_title));
		ListView adList = (ListView) ads.findViewById(R.id.xlv_addr);
		tapRow(adList, 1);
		assertEquals(AdDetailsActivity.class.getName(), shadowOf(ads).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Last URL loaded into the activity's webView; it stays null until a page load begins.
	 */
	static String loaded(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void mallLoadsTheServersAddressWithTheUserId() {
		String mall = "http://mall.sample-app.example/wap.php/Index/index?user_id=10001";
		MainActivity main = open(MainActivity.class);
		// Logging in only after the main screen exists shows that the mall address is built from
		// the login state at the time the mall opens.
		loginAs("10001", "13800000001");
		click(main, R.id.rb_main_mine);
		Fragment mine = main.getSupportFragmentManager().findFragmentById(R.id.flayout_main_content);
		mine.getView().findViewById(R.id.tv_mine_score).performClick();
		Activity scores = follow(main);
		click(scores, R.id.btn_outcome_record_start);
		Activity shop = follow(scores);
		idleUntil(() -> loaded(shop) != null);
		assertEquals(mall, loaded(shop));

		click(main, R.id.rb_main_reward);
		Fragment reward = main.getSupportFragmentManager().findFragmentById(R.id.flayout_main_content);
		WebView web = (WebView) reward.getView().findViewById(R.id.webView);
		idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
		// Both entry points load the same mall URL.
		assertEquals(mall, shadowOf(web).getLastLoadedUrl());
	}
}
