/*
 * Tests the merchant details screen and the report and booking screens it leads to. The tests
 * check what these screens show, which intents they start, and which records the test server
 * stores in its private db tables. details() reaches a merchant through the home list, and book()
 * opens the booking screen with the extras given to the intro screen; several tests reuse both.
 * Const is reset around each test because the app keeps shared state in its static fields.
 */
package com.bravavan.overcome.home;

import static com.bravavan.overcome.home.HomeTest.home;
import static com.bravavan.overcome.home.HomeTest.position;
import static com.bravavan.overcome.home.HomeTest.resetConst;
import static com.bravavan.overcome.home.HomeTest.rows;
import static com.bravavan.overcome.home.HomeTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;

import com.android.volley.RequestQueue;
import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;
import com.bravavan.overcome.activity.LoginActivity;
import com.bravavan.overcome.activity.MainActivity;
import com.bravavan.overcome.net.RequestQueueFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class MerchantDetailsTest extends ServerTest {

	@Before
	@After
	public void resetState() {
		resetConst();
	}

	/** The details of a recommended merchant, opened from the home list. */
	static MerchantDetailsActivity details(String title) {
		MainActivity main = open(MainActivity.class);
		ListView list = (ListView) home(main).findViewById(R.id.mlv_home_merchant);
		// Waiting on the title rather than on a row count lets any recommended merchant be fetched
		// this way.
		idleUntil(() -> rows(list).contains(title));
		tapRow(list, position(list, title));
		MerchantDetailsActivity details = (MerchantDetailsActivity) follow(main);
		// The details load separately after the tap, and the name matching the title marks them as
		// arrived.
		idleUntil(() -> text(details, R.id.tv_merchant_details_name).equals(title));
		return details;
	}

	JsonArray table(String name) {
		// Reads a named table from the server's private db by reflection, so tests can check what
		// a submission stored; Gson returns null if the table is absent.
		return ((JsonObject) ReflectionHelpers.getField(server, "db")).getAsJsonArray(name);
	}

	@Test
	public void detailsShowTheMerchantAndOfferIntroShareCallAndMap() {
		MerchantDetailsActivity details = details("老码头火锅(解放碑店)");
		assertEquals("重庆市渝中区民族路188号", text(details, R.id.tv_merchant_details_addr));
		assertEquals("023-63800001", text(details, R.id.tv_merchant_details_tel));
		assertEquals("10:00-23:30", text(details, R.id.tv_merchant_details_time));
		assertEquals(5f, ((RatingBar) details.findViewById(R.id.rb_merchant_details_star)).getRating(), 0);
		assertEquals(2, ((ViewPager) details.findViewById(R.id.vp_merchant_details)).getAdapter().getCount());

		click(details, R.id.tv_merchant_details_short);
		// The short-info tap starts the intro screen, which shows the merchant's description.
		assertEquals("老码头火锅坚持手工炒料，毛肚、鸭肠每日鲜切，解放碑步行街旁。", text(follow(details), R.id.tv_short_info));

		click(details, R.id.iv_merchant_details_share);
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent inside EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("老码头火锅(解放碑店) http://weixin.share-site.example/wap.php/Index/merchantdetail?id=1",
				send.getStringExtra(Intent.EXTRA_TEXT));

		click(details, R.id.tv_merchant_details_tel);
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("商家名称：老码头火锅(解放碑店)\n联系电话：023-63800001", shadowOf(call).getMessage().toString());
		// Confirming the dialog starts ACTION_CALL on the number, a direct call rather than
		// opening the dialer.
		call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:023-63800001", dial.getDataString());

		click(details, R.id.tv_merchant_details_addr);
		// Choosing the first map option here only produces a toast, because that map app is not
		// installed.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("您尚未安装高德地图", toast());
	}

	@Test
	public void untilItsDetailsArriveTheScreenOpensNothingAndOnceClosedItsBannersStop() throws Exception {
		loginAs("10002", "13800000002");
		// Stopping the shared request queue holds the details request back, so the phone, report
		// and intro taps find no merchant and start nothing.
		RequestQueue queue = RequestQueueFactory.getInstance(context()).getRequestQueue();
		queue.stop(); // the details are still on their way
		ActivityController<MerchantDetailsActivity> screen = Robolectric.buildActivity(MerchantDetailsActivity.class,
				new Intent(context(), MerchantDetailsActivity.class).putExtra("id", "1")).setup();
		MerchantDetailsActivity details = screen.get();
		click(details, R.id.tv_merchant_details_tel);
		click(details, R.id.iv_merchant_details_jubao);
		click(details, R.id.tv_merchant_details_short);
		assertNull(shadowOf(details).getNextStartedActivity());

		// Starting the queue again lets the held request complete and the banners appear.
		queue.start();
		ViewPager banners = (ViewPager) details.findViewById(R.id.vp_merchant_details);
		idleUntil(() -> banners.getAdapter() != null);
		// After destroy, 3.5 s of real time followed by an idle leave the banner on page 0, so
		// rotation stops along with the screen.
		screen.pause().stop().destroy();
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, banners.getCurrentItem());
	}

	@Test
	public void reportIsStoredOnTheServer() {
		loginAs("10002", "13800000002");
		MerchantDetailsActivity details = details("秦云老太婆摊摊面");
		click(details, R.id.iv_merchant_details_jubao);
		Activity report = follow(details);
		assertEquals("秦云老太婆摊摊面", text(report, R.id.tv_report_name));
		type(report, R.id.et_report_title, "价格不符");
		type(report, R.id.et_report_content, "菜单价格与实际收费不一致");
		click(report, R.id.btn_report_submit);
		waitToast("举报成功，我们会尽快处理");
		assertTrue(report.isFinishing());
		// get(0) takes the first stored report, which is the one this test submitted.
		JsonObject stored = table("reports").get(0).getAsJsonObject();
		assertEquals("10002", stored.get("r_id").getAsString());
		assertEquals("2", stored.get("m_id").getAsString());
		assertEquals("价格不符", stored.get("title").getAsString());
		assertEquals("菜单价格与实际收费不一致", stored.get("r_content").getAsString());
	}

	/** A booking screen for the merchant the details screen shows. */
	static Activity book(MerchantDetailsActivity details) {
		click(details, R.id.tv_merchant_details_short);
		Intent shown = shadowOf(details).getNextStartedActivity();
		// The intro screen's intent is not opened; its extras are copied into a BookActivity
		// intent, which is opened directly.
		return open(BookActivity.class, new Intent(details, BookActivity.class).putExtras(shown.getExtras()));
	}

	/** Picks the same day and hour next year in the date-time dialog. */
	static String pickTime(Activity book) {
		// The year wheel is set to its maximum and the dialog is confirmed, leaving the other
		// wheels unchanged.
		click(book, R.id.tv_book_time);
		Dialog dialog = ShadowDialog.getLatestDialog();
		NumberPicker year = (NumberPicker) dialog.findViewById(R.id.wheel_year);
		year.setValue(year.getMaxValue());
		dialog.findViewById(R.id.tv_wheel_date_done).performClick();
		return text(book, R.id.tv_book_time);
	}

	@Test
	public void bookingIsStoredOnTheServer() throws Exception {
		loginAs("10001", "13800000001");
		Activity book = book(details("南山泉水鸡"));
		assertEquals("南山泉水鸡", text(book, R.id.tv_book_name));
		String time = pickTime(book);
		type(book, R.id.et_book_num, "4");
		type(book, R.id.et_book_contact, "张小明");
		type(book, R.id.et_book_tel, "13800000001");
		click(book, R.id.cb_book_need);
		click(book, R.id.btn_book_submit);
		waitToast("预定成功");
		assertTrue(book.isFinishing());
		JsonObject stored = table("bookings").get(0).getAsJsonObject();
		assertEquals("10001", stored.get("user_id").getAsString());
		assertEquals("4", stored.get("merinfo_id").getAsString());
		// The server stores the time in seconds. The displayed text is parsed in the default zone
		// and the milliseconds are divided by 1000; for example, 90000 ms becomes 90.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000, stored.get("time").getAsLong());
		assertEquals("4", stored.get("people_number").getAsString());
		// The checked room box is sent as room 1.
		assertEquals(1, stored.get("room").getAsInt());
		assertEquals("13800000001", stored.get("contact_tel").getAsString());
	}

	@Test
	public void reportAndBookingRefuseMissingFieldsAndReportNeedsLogin() {
		MerchantDetailsActivity details = details("秦云老太婆摊摊面");
		click(details, R.id.iv_merchant_details_jubao);
		// While logged out, the report button starts the login screen instead of the report
		// screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

		loginAs("10002", "13800000002");
		click(details, R.id.iv_merchant_details_jubao);
		Activity report = follow(details);
		type(report, R.id.et_report_content, "菜单价格与实际收费不一致");
		click(report, R.id.btn_report_submit);
		assertEquals("请输入举报标题", toast());
		assertFalse(report.isFinishing());

		Activity book = book(details);
		String[] fields = { "请选择时间", "请输入就餐人数", "请输入联系人", "请输入联系电话" };
		int[] ids = { R.id.et_book_num, R.id.et_book_contact, R.id.et_book_tel };
		for (int i = 0; i < fields.length; i++) {
			// Each submit toasts the first empty field in turn, and the loop then fills that
			// field. Index 0 picks a time from the dialog, and indices 1 to 3 type "2" into
			// ids[i-1]; for i=1 that is the number of people.
			click(book, R.id.btn_book_submit);
			assertEquals(fields[i], toast());
			if (i == 0) pickTime(book);
			else type(book, ids[i - 1], "2");
		}
		// None of the refused submissions added a row to either table.
		assertEquals(0, table("reports").size() + table("bookings").size());
		assertFalse(book.isFinishing());
	}
}
