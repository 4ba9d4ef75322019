/*
 * Tests withdrawing cash scores. User 10001 picks the single bank card, asks for 5 units and
 * enters the pay password; after that the withdrawal record, the balance and the spending list all
 * reflect it. The second test covers the refusals: a low balance, no card, an out-of-range amount
 * and a wrong password. pickCard and submit hold the two dialog steps both tests share: the card
 * picker, and the password dialog that the submit button opens.
 */
package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bravavan.overcome.R;

import java.util.List;

import org.junit.Test;

public class WithdrawTest extends WalletBase {
	@Test
	public void withdrawsToThePickedCardWithThePayPassword() {
		loginAs("10001", "13800000001");
		Activity main = mine();
		click(main, R.id.tv_mine_tixian);
		Activity record = follow(main);
		// Starts from 12000.0 points and one earlier withdrawal row.
		idleUntil(() -> text(record, R.id.tv_outcome_record_score).equals("12000.0") && rows(record, R.id.xlv_outcome_record).size() == 1);
		click(record, R.id.btn_outcome_record_start);
		Activity tx = follow(record);
		idleUntil(() -> text(tx, R.id.tv_tx_score).equals("可提现积分：12000分"));
		settle();
		pickCard(tx);
		assertEquals("工商银行\n卡号：6222020200112233445", text(tx, R.id.tv_tx_bank_card));
		type(tx, R.id.et_tx_amount, "5");
		// 5 units show as 50.00 in cash.
		idleUntil(() -> text(tx, R.id.tv_tx_after).equals("折现后的金额：50.00"));
		List<String> sent = sent();
		submit(tx, "88888888");
		waitToast("提现申请已提交");
		assertTrue(sent.contains("https://api.service.example/api/v1/getcash")); // the pay password goes over TLS
		assertTrue(tx.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(tx).getResultCode());

		// Hands the record screen the OK result that the withdraw screen set, as when coming back
		// from it, so the record screen reloads.
		shadowOf(record).receiveResult(new Intent(record, TXActivity.class), Activity.RESULT_OK, null);
		idleUntil(() -> rows(record, R.id.xlv_outcome_record).size() == 2);
		// The new withdrawal is listed first, marked 审核中, with the 50.00 amount.
		assertTrue(rows(record, R.id.xlv_outcome_record).get(0).matches("审核中\\|[^|]+\\|50.00\\|"));
		// The withdrawn total now includes the new 50.00.
		assertEquals("已提现：60.00", text(record, R.id.tv_outcome_record_past));
		Activity back = open(OutcomeRecordActivity.class);
		// 12000 - 5000 = 7000: each unit costs 1000 points, so 5 units take 5000.
		idleUntil(() -> text(back, R.id.tv_outcome_record_score).equals("7000.0"));
		Activity spent = open(OutActivity.class);
		idleUntil(() -> rows(spent, R.id.xlv_addr).size() == 2);
		// The spending list gains a 提现 row for the 5000 points.
		assertTrue(rows(spent, R.id.xlv_addr).get(0).matches("提现\\|[^|]+\\|5000\\|"));
	}

	@Test
	public void refusesLowScoresNoCardBadAmountAndWrongPassword() {
		loginAs("10002", "13800000002");
		Activity poor = open(OutcomeRecordActivity.class);
		// User 10002 holds 500 points, below the 1000 that the start button requires.
		idleUntil(() -> text(poor, R.id.tv_outcome_record_score).equals("500.0"));
		click(poor, R.id.btn_outcome_record_start);
		assertEquals("积分不足1000，不能提现", toast());
		// The withdrawal is refused before leaving the screen: no activity is started.
		assertNull(shadowOf(poor).getNextStartedActivity());

		loginAs("10003", "13900000003");
		Activity none = open(TXActivity.class);
		click(none, R.id.tv_tx_bank_card);
		// User 10003 has no card, so tapping the card field opens the add-bank screen instead of a
		// picker dialog.
		idleUntil(() -> shadowOf(none).peekNextStartedActivity() != null);
		assertEquals(AddBankActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());

		loginAs("10001", "13800000001");
		Activity tx = open(TXActivity.class);
		idleUntil(() -> text(tx, R.id.tv_tx_score).equals("可提现积分：12000分"));
		settle();
		type(tx, R.id.et_tx_amount, "5");
		// Submitting before a card is picked is refused with a toast.
		click(tx, R.id.btn_tx_submit);
		assertEquals("请选择提现银行卡", toast());
		pickCard(tx);
		type(tx, R.id.et_tx_amount, "13");
		// 13 is out of range: 12000 points at 1000 per unit allow 1 to 12. The submit button stays
		// disabled while the amount is out of range.
		assertEquals("请填写大于0，小于13的整数", text(tx, R.id.tv_tx_after));
		assertFalse(tx.findViewById(R.id.btn_tx_submit).isEnabled());
		type(tx, R.id.et_tx_amount, "5");
		// Once the amount is back to a valid 5, the button is enabled again.
		idleUntil(() -> tx.findViewById(R.id.btn_tx_submit).isEnabled());
		// This is not the 88888888 that succeeded above, so the server refuses it and the screen
		// stays open.
		submit(tx, "00000000");
		waitToast("支付密码错误");
		assertFalse(tx.isFinishing());
	}

	private static void pickCard(Activity tx) {
		click(tx, R.id.tv_tx_bank_card);
		idleUntil(() -> dialog() != null && dialog().isShowing());
		ListView items = dialog().getListView();
		// User 10001 has exactly one card.
		assertEquals(1, items.getCount());
		assertEquals("工商银行(6222020200112233445)", items.getItemAtPosition(0).toString());
		// Picks the card by its position, so no row view is needed.
		items.performItemClick(null, 0, 0);
	}

	private static void submit(Activity tx, String pwd) {
		click(tx, R.id.btn_tx_submit);
		AlertDialog d = dialog();
		assertEquals("请输入提现密码", shadowOf(d).getTitle().toString());
		((EditText) shadowOf(d).getView()).setText(pwd);
		// The password dialog sends on its negative button, so this press is the confirmation.
		press(d, AlertDialog.BUTTON_NEGATIVE);
	}
}
