/*
 * Tests the withdrawal account screens: listing bound cards, adding one with a texted code,
 * unbinding after a confirm, and refusing a wrong code. `openBanks` logs in and opens the list,
 * and `fillAddBank` fills the add screen up to requesting the code. Each test reads the code from
 * `server`, or picks one that differs from it, then reopens the list to check what the server
 * kept.
 */
package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;
import com.bravavan.overcome.adapter.AdapterBank;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BankTest extends ServerTest {

	private static List<String> banks(Activity a) {
		// The bank screen's list has the id xlv_addr, and each row's texts are joined with "|".
		return listRows(a.getWindow().getDecorView(), R.id.xlv_addr);
	}

	/** Personal info → 提现账户, its list loaded. */
	private static BankActivity openBanks() {
		loginAs("10001", "13800000001");
		PersonalInfoActivity info = open(PersonalInfoActivity.class);
		click(info, R.id.tv_personal_bank);
		BankActivity bank = (BankActivity) follow(info);
		// Waits for the list to get its first row before returning.
		idleUntil(() -> !banks(bank).isEmpty());
		return bank;
	}

	/** The add screen from the list's title button, filled in up to the code, which is asked for. */
	private AddBankActivity fillAddBank(BankActivity bank) {
		click(bank, R.id.tv_view_title_menu);
		AddBankActivity add = (AddBankActivity) follow(bank);
		click(add, R.id.tv_add_bank_select);
		// The item index is looked up by bank name in AdapterBank.bankArray, so the pick does not
		// depend on the array's order.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Arrays.asList(AdapterBank.bankArray).indexOf("招商银行"));
		assertEquals("招商银行", text(add, R.id.tv_add_bank_select));
		type(add, R.id.et_add_bank_name, "张小明");
		type(add, R.id.et_add_bank_account, "6225880112345678");
		type(add, R.id.et_add_bank_phone, "13800000001");
		click(add, R.id.btn_add_bank_get_code);
		// The code is only issued once this toast appears, so server.smsCode can be read after it.
		waitToast("验证码已发送");
		return add;
	}

	@Test
	public void listedAddedWithTheTextedCodeAndUnboundAfterConfirming() {
		BankActivity bank = openBanks();
		// The seeded account has one card.
		assertEquals(Collections.singletonList("开户行：工商银行|卡号：6222020200112233445|删除|"), banks(bank));

		AddBankActivity add = fillAddBank(bank);
		type(add, R.id.et_add_bank_code, server.smsCode("13800000001"));
		click(add, R.id.btn_add_bank_submit);
		waitToast("绑定成功");
		assertTrue(add.isFinishing());
		returnTo(bank, add);
		// The new card is appended as the second row.
		idleUntil(() -> banks(bank).size() == 2);
		assertEquals("开户行：招商银行|卡号：6225880112345678|删除|", banks(bank).get(1));

		// swipe the first card left to show its delete button, then unbind after confirming
		ListView lv = (ListView) bank.findViewById(R.id.xlv_addr);
		// getChildAt counts only attached children, so adapter position 1 is shifted by the first
		// visible position.
		View row = lv.getChildAt(1 - lv.getFirstVisiblePosition());
		// The touch goes through the row's vertical middle.
		float y = row.getTop() + row.getHeight() / 2f;
		// Down 10 px from the right edge and up at x 10 after 100 ms makes a leftward swipe across
		// the row.
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, y, 0));
		View delete = row.findViewById(R.id.delete_tx);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除该银行账户吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitToast("解绑成功");
		assertEquals(1, banks(bank).size());
		// Reopening shows that the unbind reached the server, and the added card is the one that
		// remains.
		BankActivity reopened = openBanks();
		assertEquals(Collections.singletonList("开户行：招商银行|卡号：6225880112345678|删除|"), banks(reopened));
	}

	@Test
	public void aWrongCodeIsRefused() {
		BankActivity bank = openBanks();
		AddBankActivity add = fillAddBank(bank);
		String code = server.smsCode("13800000001");
		// Uses a code sure to differ from the real one: "111111" if the real one is "000000",
		// otherwise "000000".
		type(add, R.id.et_add_bank_code, code.equals("000000") ? "111111" : "000000");
		click(add, R.id.btn_add_bank_submit);
		assertEquals("验证码有误，请重新输入", toast());
		assertFalse(add.isFinishing());
		// A fresh list still has only the seeded card.
		assertEquals(1, banks(openBanks()).size());
	}
}
