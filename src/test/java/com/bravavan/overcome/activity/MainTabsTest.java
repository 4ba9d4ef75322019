/*
 * Drives the main screen's bottom tabs against the test server. While logged out, the reward and
 * order tabs open the login screen, and backing out leaves the home tab checked with home shown.
 * Logging in from the mine tab lands back on mine. Once logged in, each tab swaps the fragment in
 * the main content frame without starting another activity, and the reward tab's web view loads
 * the mall address carrying the user id.
 */
package com.bravavan.overcome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;
import com.bravavan.overcome.home.HomeFragment;
import com.bravavan.overcome.mine.MineFragment;
import com.bravavan.overcome.order.OrderFragment;
import com.bravavan.overcome.reward.RewardFragment;

import java.util.List;

import org.junit.Test;

public class MainTabsTest extends ServerTest {

	/**
	 * Class of the fragment now in the main content frame; this throws NullPointerException if no
	 * fragment has been attached there yet.
	 */
	private static Class<?> shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.flayout_main_content).getClass();
	}

	/**
	 * The cast assumes the id names a RadioButton; any other view type fails with
	 * ClassCastException.
	 */
	private static boolean checked(Activity a, int id) {
		return ((RadioButton) a.findViewById(id)).isChecked();
	}

	@Test
	public void tabsAskForLoginAndReturnToTheTab() {
		MainActivity main = open(MainActivity.class);
		assertEquals(HomeFragment.class, shown(main));

		// reward, orders: login asked; leaving login without logging in goes back home
		for (int tab : new int[] {R.id.rb_main_reward, R.id.rb_main_order}) {
			click(main, tab);
			Activity login = follow(main);
			assertEquals(LoginActivity.class, login.getClass());
			click(login, R.id.iv_view_title_back);
			returnTo(main, login);
			assertTrue(checked(main, R.id.rb_main_home));
			assertEquals(HomeFragment.class, shown(main));
		}

		// mine: logging in returns to mine
		click(main, R.id.rb_main_mine);
		Activity login = follow(main);
		type(login, R.id.et_login_uname, "13800000001");
		type(login, R.id.et_login_pwd, "12345678");
		click(login, R.id.btn_login_submit);
		// Login is answered asynchronously, so the screen only starts finishing once the reply is
		// handled; returning before that would check the tab too early.
		idleUntil(login::isFinishing);
		returnTo(main, login);
		assertTrue(checked(main, R.id.rb_main_mine));
		assertEquals(MineFragment.class, shown(main));

		// logged in: every tab shows at once; the mall opens for the user, its address fetched over TLS
		List<String> sent = sent();
		click(main, R.id.rb_main_reward);
		assertEquals(RewardFragment.class, shown(main));
		WebView mall = RewardFragment.instance.webView;
		// The mall URL is only known after the mall-address request completes, so the test waits
		// until the web view has loaded something before comparing.
		idleUntil(() -> shadowOf(mall).getLastLoadedUrl() != null);
		assertEquals("http://mall.sample-app.example/wap.php/Index/index?user_id=10001", shadowOf(mall).getLastLoadedUrl());
		assertTrue(sent.stream().anyMatch(u -> u.startsWith("https://api.sample-host.example/api/v1/global/mallAddr?")));
		click(main, R.id.rb_main_order);
		assertEquals(OrderFragment.class, shown(main));
		click(main, R.id.rb_main_home);
		assertEquals(HomeFragment.class, shown(main));
		// None of the logged-in tab changes may have queued an activity, such as another login
		// screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
