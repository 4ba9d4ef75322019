/*
 * Tests the home tab and the screens it opens, against the test server: recommended merchants,
 * banners, category pages and a new-user coupon pop-up; picking a district to reload the list;
 * merchant search with paging; and the QR scanner. The static helpers are shared with the other
 * home tests. They read merchant titles and positions from list views, tap rows, place a GPS fix
 * in a chosen district, catch popups, and build camera frames that carry a QR code.
 */
package com.bravavan.overcome.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;
import com.bravavan.overcome.activity.MainActivity;
import com.bravavan.overcome.mine.CardPopActivity;
import com.bravavan.overcome.model.Merchant;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.order.PayActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends ServerTest {

	/**
	 * Running both before and after each test keeps the static Const values from leaking into or
	 * out of any test that uses this helper.
	 */
	@Before
	@After
	public void resetState() {
		resetConst();
	}

	static void resetConst() {
		Const.area = "";
		Const.larea = "";
		// areaId holds a JSON object with empty parent and region ids, the same shape that picking
		// a district writes.
		Const.areaId = "{\"PARENT_ID\":\"\",\"REGION_ID\":\"\"}";
		Const.lat = Const.lon = 0;
		Const.isLoginOut = Const.isShowCardPop = Const.isFresh = false;
	}

	/** Titles of the merchant rows a list shows (headers and footers skipped). */
	static List<String> rows(ListView lv) {
		List<String> titles = new ArrayList<>();
		// This walks every adapter position, headers and footers included, but only Merchant items
		// add a title, so a banner header or a load-more footer is ignored.
		for (int i = 0; i < lv.getCount(); i++) {
			if (lv.getItemAtPosition(i) instanceof Merchant) titles.add(((Merchant) lv.getItemAtPosition(i)).title);
		}
		return titles;
	}

	/**
	 * Returns the adapter position, header rows counted, of the first merchant with exactly this
	 * title, so the result can go straight to tapRow; the test fails if no row matches.
	 */
	static int position(ListView lv, String title) {
		for (int i = 0; i < lv.getCount(); i++) {
			if (lv.getItemAtPosition(i) instanceof Merchant && ((Merchant) lv.getItemAtPosition(i)).title.equals(title)) return i;
		}
		throw new AssertionError("no row " + title);
	}

	static void tapRow(AdapterView<?> lv, int position) {
		// The first laid-out child, or null when none is laid out, is passed as the clicked view;
		// the position alone chooses the row. The looper is then idled so that work posted by the
		// click runs before the caller checks.
		lv.performItemClick(lv.getChildCount() > 0 ? lv.getChildAt(0) : null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The device's last GPS fix lies in the given district (the Geocoder's answer). */
	static void locateAt(String district) {
		Application app = RuntimeEnvironment.getApplication();
		// Both location permissions are granted before the fix is set, so the app's location reads
		// are allowed.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(29.5602);
		fix.setLongitude(106.5805);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// The Geocoder sits inside the app's location service client and is reached by reflection;
		// seeding its shadow decides which district the fix resolves to.
		Object client = ReflectionHelpers.getField(App.getInstance().locationService, "client");
		Address address = new Address(Locale.CHINA);
		address.setLocality("重庆市");
		address.setSubLocality(district);
		shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(Arrays.asList(address));
	}

	/** Taps a view and returns the content of the popup window that opens. */
	static View popup(Activity a, int id) {
		// The current latest popup is remembered so that the wait below ends only once a different
		// popup has been shown.
		PopupWindow before = latestPopup();
		click(a, id);
		idleUntil(() -> latestPopup() != before);
		return latestPopup().getContentView();
	}

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static View home(MainActivity main) {
		// Returns whatever fragment the content frame holds; callers use it right after opening
		// the main screen, while home is the fragment shown.
		Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.flayout_main_content);
		return f.getView();
	}

	@Test
	public void homeShowsBannersCategoriesRecommendedAndNewCoupons() {
		// Logging in before the main screen opens means home loads as this user.
		loginAs("10001", "13800000001");
		MainActivity main = open(MainActivity.class);
		View home = home(main);
		ListView list = (ListView) home.findViewById(R.id.mlv_home_merchant);
		// The six merchant rows arrive asynchronously, so the test waits on the count before
		// reading a half-filled list.
		idleUntil(() -> rows(list).size() == 6);
		assertEquals("老码头火锅(解放碑店)", rows(list).get(0));
		ViewPager banners = (ViewPager) home.findViewById(R.id.vp_home);
		idleUntil(() -> banners.getAdapter() != null);
		assertEquals(3, banners.getAdapter().getCount());
		// There is one indicator dot per banner page.
		assertEquals(3, ((RadioGroup) home.findViewById(R.id.rg_home_point)).getChildCount());
		ViewPager pages = (ViewPager) home.findViewById(R.id.viewpager);
		idleUntil(() -> pages.getAdapter() != null);
		assertEquals(2, pages.getAdapter().getCount());

		// The coupon pop-up intent is read from the application's shadow, not the activity's.
		Intent pop = shadowOf(main.getApplication()).getNextStartedActivity();
		ListView coupons = (ListView) open(CardPopActivity.class, pop).findViewById(R.id.xlv_card_list);
		assertEquals(1, coupons.getCount());
		assertEquals("新人代金券", coupons.getItemAtPosition(0));

		// The first category page is a grid of eight entries, and entry 1 opens the merchant list
		// for its category.
		GridView first = (GridView) pages.getChildAt(0);
		assertEquals(8, first.getAdapter().getCount());
		tapRow(first, 1);
		MerchantActivity category = (MerchantActivity) follow(main);
		assertEquals("休闲娱乐", text(category, R.id.tv_view_title));
		ListView merchants = (ListView) category.findViewById(R.id.xlv_merchant);
		idleUntil(() -> rows(merchants).size() == 2);
		assertEquals(Arrays.asList("星光KTV(观音桥店)", "交通茶馆"), rows(merchants));
		pages.setCurrentItem(1);
		// The first entry on the second page passes its category id as the "id" extra.
		tapRow((GridView) pages.getChildAt(1), 0);
		assertEquals("9", shadowOf(main).getNextStartedActivity().getStringExtra("id"));

		tapRow(list, 0); // the banner and category header
		assertNull(shadowOf(main).getNextStartedActivity());
		tapRow(list, position(list, "南山泉水鸡"));
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(MerchantDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("4", details.getStringExtra("id"));
	}

	@Test
	public void bannerPageLoadsItsH5Url() {
		MainActivity main = open(MainActivity.class);
		ViewPager banners = (ViewPager) home(main).findViewById(R.id.vp_home);
		idleUntil(() -> banners.getChildCount() > 1);
		// The click on the second banner must start nothing. follow takes the first started
		// screen, which has to be page 0's web page, and the final null check shows that no other
		// screen was queued.
		banners.getChildAt(1).performClick();
		banners.getChildAt(0).performClick();
		Activity web = follow(main);
		assertEquals("新人注册送代金券", text(web, R.id.tv_view_title));
		assertEquals("https://h5.sample-app.example/wap.php/rule/app_activity", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void bannersTurnOnlyWhileHomeIsShown() throws Exception {
		// Built through a controller rather than open, so that the lifecycle can be paused,
		// stopped and restarted by hand.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ViewPager banners = (ViewPager) home(main.get()).findViewById(R.id.vp_home);
		idleUntil(() -> banners.getAdapter() != null);
		// After stop, 3.5 s of real time followed by an idle give any pending rotation a chance to
		// fire, and staying on page 0 shows that none did.
		main.pause().stop();
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, banners.getCurrentItem());
		main.restart().resume();
		// Resuming makes rotation start again, moving the pager to page 1.
		idleUntil(() -> banners.getCurrentItem() == 1);
	}

	@Test
	public void pickedDistrictReloadsTheHomeList() {
		// The fix is placed before home opens, so the district is known from the start.
		locateAt("渝中区");
		MainActivity main = open(MainActivity.class);
		ListView list = (ListView) home(main).findViewById(R.id.mlv_home_merchant);
		idleUntil(() -> rows(list).size() == 6);
		home(main).findViewById(R.id.tv_home_location).performClick();
		// The location screen is started for a result; its intent is kept so the result can be fed
		// back later.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		LocationActivity location = open(LocationActivity.class, started.intent);
		assertEquals("渝中区", text(location, R.id.tv_location_gps));
		ListView districts = (ListView) location.findViewById(R.id.xlv_location);
		idleUntil(() -> districts.getCount() == 10);
		tapRow(districts, 3);
		assertEquals("江北区", Const.area);
		// The pick writes the district name and a JSON pair of parent and region ids into static
		// Const.
		assertEquals("{\"PARENT_ID\":\"500000\",\"REGION_ID\":\"500105\"}", Const.areaId);
		assertTrue(location.isFinishing());

		// The location screen was opened separately, so its result code is handed back to the main
		// screen by hand.
		shadowOf(main).receiveResult(started.intent, shadowOf(location).getResultCode(), null);
		assertEquals("江北区", text(main, R.id.tv_home_location));
		// After reloading, the list holds only the one merchant in the picked district.
		idleUntil(() -> rows(list).size() == 1);
		assertEquals("珮姐老火锅(观音桥店)", rows(list).get(0));
	}

	@Test
	public void searchFindsMerchantsAndShowsNearbyOnes() {
		locateAt("渝中区");
		MainActivity main = open(MainActivity.class);
		home(main).findViewById(R.id.tv_home_search).performClick();
		SearchActivity search = (SearchActivity) follow(main);
		ViewGroup nearby = (ViewGroup) search.findViewById(R.id.lbl_search_merchant);
		// The nearby merchants come from the located district, and the wait also lets Const.area
		// be filled.
		idleUntil(() -> nearby.getChildCount() == 2);
		assertEquals("渝中区", Const.area);
		assertEquals("老码头火锅(解放碑店)", ((TextView) nearby.getChildAt(0)).getText().toString());

		click(search, R.id.iv_search_do);
		assertEquals("请输入搜索关键字", toast());

		type(search, R.id.et_search_input, "火锅");
		click(search, R.id.iv_search_do);
		ListView found = (ListView) search.findViewById(R.id.xlv_search_merchant);
		idleUntil(() -> rows(found).size() == 2);
		assertEquals(Arrays.asList("老码头火锅(解放碑店)", "珮姐老火锅(观音桥店)"), rows(found));
		// The first result's rendered row text includes the reward-rate label.
		assertTrue(listRows(search.getWindow().getDecorView(), R.id.xlv_search_merchant).get(0).contains("|奖励金10%|"));
		tapRow(found, position(found, "珮姐老火锅(观音桥店)"));
		assertEquals("3", shadowOf(search).getNextStartedActivity().getStringExtra("id"));

		// a new word after 查看更多 starts again at the first page
		type(search, R.id.et_search_input, "重庆市");
		click(search, R.id.iv_search_do);
		// The broad word fills a first page of ten merchant rows, and the last adapter position is
		// the 查看更多 footer.
		idleUntil(() -> rows(found).size() == 10);
		// 查看更多 with no network fails; the next one brings that same page
		offline(() -> found.getAdapter().getView(found.getCount() - 1, null, found).performClick());
		// A freshly built footer view is clicked to retry. 10 first-page rows plus 2 more make 12,
		// so the retry fetched the following page rather than skipping it.
		found.getAdapter().getView(found.getCount() - 1, null, found).performClick();
		idleUntil(() -> rows(found).size() == 12);
		// Searching 火锅 again after paging drops back to its two first-page results instead of
		// appending to the list.
		type(search, R.id.et_search_input, "火锅");
		click(search, R.id.iv_search_do);
		idleUntil(() -> rows(found).size() == 2);
	}

	/** A camera preview frame (NV21) showing the QR code of text. */
	static byte[] frame(String text, int width, int height) throws Exception {
		// The code is drawn as a square of width/2 pixels on each side; for example, a 640-wide
		// preview gets a 320-pixel square.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width / 2, width / 2);
		// NV21 is a full-size luma plane followed by a half-size interleaved chroma plane, hence
		// width*height*3/2 bytes; 640x480, for example, gives 460800.
		byte[] frame = new byte[width * height * 3 / 2];
		// Filling with 255 starts the luma plane out white.
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < qr.getHeight(); y++) {
			for (int x = 0; x < qr.getWidth(); x++) {
				// Each dark module writes 0 into the luma plane, offset 20 pixels right and down
				// to leave a margin. This needs width/2+20 to fit within both the width and the
				// height.
				if (qr.get(x, y)) frame[(y + 20) * width + x + 20] = 0;
			}
		}
		return frame;
	}

	/** Shows the camera a frame holding the QR code of text; as on a device, the frame uses up the one-shot callback. */
	static void show(CaptureActivity capture, String text) throws Exception {
		// The activity's private camera and its preview size are read so that the frame matches
		// what the decoder expects.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The callback the activity armed is taken and cleared before being called, so each frame
		// is consumed once; if nothing is armed, the frame is dropped.
		Camera.PreviewCallback armed = ReflectionHelpers.getField(shadowOf(camera), "previewCallback");
		ReflectionHelpers.setField(shadowOf(camera), "previewCallback", null);
		if (armed != null) armed.onPreviewFrame(frame(text, size.width, size.height), camera);
	}

	@Test
	public void scannerShowsPlainTextThenOpensAnOrderCodesPayment() throws Exception {
		MainActivity main = open(MainActivity.class);
		home(main).findViewById(R.id.iv_home_add).performClick();
		CaptureActivity capture = (CaptureActivity) follow(main);
		// The fake surface holder is never created on its own, so each registered callback is told
		// surfaceCreated by hand. The list is copied so that callbacks changing the holder's list
		// cannot disturb the loop.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		// Text that is not an order JSON is shown as a toast.
		show(capture, "http://weixin.share-site.example/wap.php/Index/register");
		waitToast("http://weixin.share-site.example/wap.php/Index/register");

		// This code reaches the activity only if it re-armed its preview callback after the first
		// scan.
		show(capture, "{\"sum\":\"88\",\"shop_id\":\"1\",\"order_id\":\"DD2024120100001\",\"number_of_meals\":\"3\"}");
		idleUntil(() -> shadowOf(capture).peekNextStartedActivity() != null);
		Activity pay = follow(capture);
		assertEquals(PayActivity.class, pay.getClass());
		assertTrue(text(pay, R.id.tv_pay_info).startsWith("订单编号：DD2024120100001"));
		// The sum string 88 shows as 88.0, so it is parsed as a decimal number before being
		// formatted.
		assertEquals("￥88.0元", text(pay, R.id.tv_pay_amount));
	}
}
