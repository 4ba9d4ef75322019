/*
 * Opens every manifest activity with the extras its usual caller supplies, then checks that it
 * stays open, shows a view from its own layout and raised no request-error toast. Failures are
 * collected so one run reports every broken screen. Extras that must be real server objects are
 * first fetched through the app's own request path. The second test renders the home tab at a
 * fixed phone size into a PNG and checks that the title bar, search box, banner and list all lie
 * inside the screen.
 */
package com.bravavan.overcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.bravavan.overcome.activity.MainActivity;
import com.bravavan.overcome.model.Banner;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetMerchantDetailsResponse;
import com.bravavan.overcome.response.GetWaitOrderResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Every screen opens with its own layout; the home tab drawn. */
public class ScreensTest extends ServerTest {
	/** Each manifest activity and a view id from the layout it sets. */
	private static final String LAYOUT_IDS = "ApagerActivity=img_ok DynamicsLoginActivity=et_dynamics_uname "
			+ "ForgetActivity=et_forget_uname LoginActivity=et_login_uname MainActivity=rg_main "
			+ "RegistActivity=et_regist_uname RegistRuleActivity=tv_rule_text UpdatePwdActivity=et_update_pwd "
			+ "WelcomeActivity=llayout_welcome_root AdActivity=xlv_addr AdDetailsActivity=tv_ad_details_title "
			+ "BookActivity=tv_book_time CaptureActivity=preview_view ChoiActivity=xlv_addr "
			+ "LocationActivity=xlv_location MerchantActivity=xlv_merchant MerchantDetailsActivity=tv_merchant_details_name "
			+ "ReportActivity=et_report_title SearchActivity=et_search_input ShopWebViewActivity=webView "
			+ "ShortActivity=tv_short_info WebViewActivity=webView AboutActivity=about_version_code "
			+ "AccountInfoActivity=tv_account_info_nick AddAccountActivity=et_add_account_third "
			+ "AddBankActivity=et_add_bank_account AddrActivity=xlv_addr AllyActivity=xlv_addr BankActivity=xlv_addr "
			+ "CardPopActivity=xlv_card_list CardVoucherActivity=xlv_card_record CareActivity=xlv_addr "
			+ "EditAddrActivity=et_edit_addr_details FeedBackActivity=et_feed_back_content HelpActivity=iv_help "
			+ "InActivity=xlv_addr IncomeRecordActivity=xlv_income_record InvateActivity=iv_invate_qr MsgActivity=xlv_addr "
			+ "OutActivity=xlv_addr OutcomeRecordActivity=btn_outcome_record_switch OutcomeRecordActivity2=xlv_outcome_record "
			+ "PersonalInfoActivity=tv_personal_info PwdSetActivity=btn_pwd_set_yes PwdSetNoActivity=et_ped_set_no_uname "
			+ "SetNewPwdActivity=et_update_pwd SignActivity=tv_sign_date TXActivity=et_tx_amount ThirdAccountActivity=xlv_addr "
			+ "UpdateLoginPwdActivity=et_update_pwd_old UpdatePayLoginPwdActivity=et_update_pwd_old "
			+ "EvaluateActivity=rb_evaluate_taste PayActivity=tv_pay_amount";

	/** What the app's own request brings back from the server for url. */
	private static <T> T fetch(String url, Class<T> c) {
		// The reply arrives through a callback, so it is collected here and idleUntil pumps the
		// main looper until the list is non-empty; a failure reply or an HTTP error throws
		// instead.
		List<T> got = new ArrayList<>();
		AsynHttpRequest.httpGet(null, context(), url, new HashMap<String, String>(), c, new JsonHttpRepSuccessListener<T>() {
			public void onRequsetSuccess(T obj, String descript) {
				got.add(obj);
			}

			public void onRequestFail(int status, String descript) {
				throw new AssertionError(descript);
			}
		}, (isNoNet, code, raw, headers) -> {
			throw new AssertionError("HTTP " + code);
		});
		idleUntil(() -> !got.isEmpty());
		return got.get(0);
	}

	/** The intent each screen's caller starts it with. */
	private static Intent intentFor(Class<?> c) {
		Intent i = new Intent(context(), c);
		Banner rules = new Banner();
		rules.b_title = "活动规则";
		rules.h5_url = "https://h5.sample-app.example/wap.php/rule/app_activity";
		// Switching on the simple name matches the keys used in LAYOUT_IDS; screens not listed get
		// the bare intent.
		switch (c.getSimpleName()) {
		case "ForgetActivity": return i.putExtra("flag", "forget");
		case "RegistActivity": return i.putExtra("tjPjone", "");
		case "UpdatePwdActivity": return i.putExtra("user_id", "10001");
		case "HelpActivity": return i.putExtra("flag", "jf");
		case "IncomeRecordActivity": return i.putExtra("flag", "xiaofei");
		case "EditAddrActivity": return i.putExtra("flag", "add");
		case "EvaluateActivity": return i.putExtra("id", "DD2024112000001");
		case "AdDetailsActivity": return i.putExtra("id", "1");
		case "MerchantDetailsActivity": return i.putExtra("id", "1");
		case "MerchantActivity": return i.putExtra("id", "").putExtra("title", "推荐商家").putExtra("area", "重庆市");
		case "WebViewActivity": return i.putExtra("banner", rules);
		case "CardPopActivity": return i.putStringArrayListExtra("cards", new ArrayList<>(Arrays.asList("新人代金券")));
		case "ShortActivity": case "BookActivity": case "ReportActivity":
			// These three screens take a merchant object as the app itself parses it from the
			// server, so it is fetched rather than built by hand.
			return i.putExtra("merchant", fetch("http://api.test.service.example/api/v1/merchant_info/1", GetMerchantDetailsResponse.class));
		case "PayActivity":
			// This is the first unpaid order of user 10001; the server must return at least one,
			// or get(0) throws.
			return i.putExtra("order", fetch("http://api.demo.example/api/v1/user/10001/not_pay_order", GetWaitOrderResponse.class).data.get(0));
		default: return i;
		}
	}

	@Test
	public void everyManifestScreenOpensWithItsLayout() throws Exception {
		loginAs("10001", "13800000001");
		// Starts from an empty request queue, so the settle after each screen waits only for what
		// that screen sent.
		settle();
		String pkg = context().getPackageName();
		ActivityInfo[] infos = context().getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
		HashMap<String, String> ids = new HashMap<>();
		// Each pair splits on its one '='; a key given twice keeps its last value and shrinks the
		// map.
		for (String pair : LAYOUT_IDS.split(" ")) ids.put(pair.split("=")[0], pair.split("=")[1]);
		// So an activity added to the manifest without a table entry, or a duplicated key, fails
		// here before any screen opens.
		assertEquals(ids.size(), infos.length);
		String requestError = context().getString(R.string.requesterror);
		List<String> failed = new ArrayList<>();
		for (ActivityInfo info : infos) {
			Class<? extends Activity> c = Class.forName(info.name).asSubclass(Activity.class);
			String id = ids.get(c.getSimpleName());
			try {
				// setup() takes the activity through create, start and resume; settle then waits
				// for its requests to be answered.
				Activity a = Robolectric.buildActivity(c, intentFor(c)).setup().get();
				settle();
				if (a.isFinishing()) failed.add(c.getSimpleName() + ": finished");
				// A class missing from the table has a null id and is reported as failed.
				if (id == null || a.findViewById(context().getResources().getIdentifier(id, "id", pkg)) == null) failed.add(c.getSimpleName() + ": no " + id);
				if (requestError.equals(toast())) failed.add(c.getSimpleName() + ": " + toast());
			} catch (Throwable e) {
				e.printStackTrace();
				failed.add(c.getSimpleName() + ": " + e);
			}
		}
		// Comparing the list's text with "[]" puts every failure in the assertion message.
		assertEquals("[]", failed.toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp")
	public void homeTabScreenshotShowsTitleSearchBannerAndList() throws Exception {
		loginAs("10001", "13800000001");
		MainActivity a = open(MainActivity.class);
		ViewPager banner = (ViewPager) a.findViewById(R.id.vp_home);
		ListView list = (ListView) a.findViewById(R.id.mlv_home_merchant);
		// A ListView's count includes any header and footer views, so the wait also demands
		// adapter rows, not just those.
		idleUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3 && list.getCount() > 2);
		// Lets any request still queued finish before drawing.
		settle();
		View root = a.getWindow().getDecorView();
		// Native graphics mode makes this draw real pixels into the bitmap.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// FileOutputStream does not create missing parent directories.
		new File("target/screenshots").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screenshots/home.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
		// The title bar is taken to be the location text's parent view.
		View title = (View) a.findViewById(R.id.tv_home_location).getParent();
		for (View v : new View[] { title, a.findViewById(R.id.tv_home_search), banner, list }) {
			Rect r = new Rect();
			assertTrue(v.isShown() && v.getGlobalVisibleRect(r));
			// Each view must be shown with a non-empty visible rectangle lying wholly within the
			// decor view's bounds.
			assertTrue(r.width() > 0 && r.height() > 0 && screen.contains(r));
		}
		// Holds once the last visible position reaches past the headers, so at least one position
		// after them is on screen.
		assertTrue(list.getLastVisiblePosition() >= list.getHeaderViewsCount());
	}
}
