/*
 * Checks the third-party account screens for user 10001: the account list reached from personal
 * info, adding a QQ account with the SMS code the test server issued, and refusing a wrong code.
 * openAdd walks the whole path to the add screen and ends once a code has been requested. It
 * returns the add screen and passes the list screen back through a one-element array. Each test
 * then types its code, submits, and checks the toast, whether the add screen finishes, and what
 * the list holds afterwards.
 */
package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ListView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ThirdAccountTest extends ServerTest {

	private static List<String> accounts(Activity a) {
		// Rows of the account list, found anywhere in the activity's window.
		return listRows(a.getWindow().getDecorView(), R.id.xlv_addr);
	}

	/** Personal info → 第三方账号 (list loaded) → the title's add button: the add screen, QQ picked, code asked for. */
	private static AddAccountActivity openAdd(ThirdAccountActivity[] list) {
		loginAs("10001", "13800000001");
		PersonalInfoActivity info = open(PersonalInfoActivity.class);
		click(info, R.id.tv_personal_account);
		ThirdAccountActivity third = (ThirdAccountActivity) follow(info);
		// Stored before the wait so the caller holds the list screen, even though only the add
		// screen is returned.
		list[0] = third;
		idleUntil(() -> !accounts(third).isEmpty());
		click(third, R.id.tv_view_title_menu);
		AddAccountActivity add = (AddAccountActivity) follow(third);
		click(add, R.id.tv_add_account_select);
		// Item 1 of the picker dialog is QQ, as the assertion after it checks.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("QQ", text(add, R.id.tv_add_account_select));
		type(add, R.id.et_add_account_third, "20241201");
		type(add, R.id.et_add_account_name, "小明Q");
		click(add, R.id.btn_add_account_get_code);
		// A code is only requested here; each test types its own, right or wrong.
		waitToast("验证码已发送");
		return add;
	}

	/** Pulls the list down past its header and lets go, as a user refreshes it. */
	private static void pullToRefresh(ListView lv) {
		// Down at y 10, a move to y 400 and the release there make a 390-pixel drag over 100 ms.
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void listedAndAddedWithTheTextedCode() {
		ThirdAccountActivity[] third = new ThirdAccountActivity[1];
		AddAccountActivity add = openAdd(third);
		// Before the bind, the list holds only the one WeChat account.
		assertEquals(Collections.singletonList("小明|微信：o8a7f6wx10001|"), accounts(third[0]));
		// This is the code the test server issued for the logged-in phone number.
		type(add, R.id.et_add_account_code, server.smsCode("13800000001"));
		click(add, R.id.btn_add_account_submit);
		waitToast("绑定成功");
		assertTrue(add.isFinishing());

		pullToRefresh((ListView) third[0].findViewById(R.id.xlv_addr));
		// After the refresh, the new QQ account is listed after the WeChat one.
		idleUntil(() -> accounts(third[0]).size() == 2);
		assertEquals(Arrays.asList("小明|微信：o8a7f6wx10001|", "小明Q|QQ：20241201|"), accounts(third[0]));
	}

	@Test
	public void aWrongCodeIsRefused() {
		ThirdAccountActivity[] third = new ThirdAccountActivity[1];
		AddAccountActivity add = openAdd(third);
		// Types a code sure to differ from the issued one: "000000", unless that is the real code,
		// in which case "111111".
		type(add, R.id.et_add_account_code, server.smsCode("13800000001").equals("000000") ? "111111" : "000000");
		click(add, R.id.btn_add_account_submit);
		assertEquals("验证码有误，请重新输入", toast());
		assertFalse(add.isFinishing());
		// A freshly opened list still has one account, so the refused bind stored nothing.
		ThirdAccountActivity again = open(ThirdAccountActivity.class);
		idleUntil(() -> !accounts(again).isEmpty());
		assertEquals(1, accounts(again).size());
	}
}
