/*
 * Tests paying an unpaid order from the 待支付 list with scores, with a coupon, or with the rest left
 * to WeChat. It also tests the refusals for having no scores and for a coupon whose threshold the
 * order does not reach. payFromWaitList opens the pay screen for the row with a given amount and
 * leaves the main activity stopped in a field; backToOrders restarts it to read the reloaded
 * lists. Scores count at 100 points per yuan, so user 10001's 12000 points cover ¥120.
 */
package com.bravavan.overcome.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;
import com.bravavan.overcome.activity.MainActivity;
import com.bravavan.overcome.mine.CardVoucherActivity;
import com.bravavan.overcome.response.GetWaitOrderResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PayTest extends ServerTest {
	/**
	 * Set by payFromWaitList, and restarted by backToOrders or by a test to come back to the
	 * orders tab.
	 */
	private ActivityController<MainActivity> main;

	/** Logs in 10001, opens Orders → 待支付 and taps the pay button of the row whose text holds amount. */
	private PayActivity payFromWaitList(String amount) {
		loginAs("10001", "13800000001");
		main = Robolectric.buildActivity(MainActivity.class).setup();
		click(main.get(), R.id.rb_main_order);
		click(main.get(), R.id.rb_order_wait);
		View tab = main.get().findViewById(R.id.llayout_order_root);
		// Waits for the row with the amount before scanning, so the loop below finds it.
		idleUntil(() -> listRows(tab, R.id.xlv).toString().contains(amount));
		ListView lv = (ListView) tab.findViewById(R.id.xlv);
		int row = 0;
		while (!listRows(tab, R.id.xlv).get(row).contains(amount)) row++;
		// the list's header is position 0
		lv.getAdapter().getView(row + 1, null, lv).findViewById(R.id.btn_adapter_wait_pay).performClick();
		// The pay screen is opened by hand from the intent that the button started.
		Intent started = shadowOf(main.get()).getNextStartedActivity();
		// Stopped as if the pay screen covered it, so restarting it later reloads the lists.
		main.pause().stop();
		PayActivity pay = open(PayActivity.class, started);
		// Waits for the score total to load before the screen is used.
		idleUntil(() -> text(pay, R.id.tv_pay_score).contains("总积分"));
		return pay;
	}

	/** Back from the pay screen to the orders tab, which reloads; returns the unpaid rows. */
	private String backToOrders() {
		main.restart().resume();
		View tab = main.get().findViewById(R.id.llayout_order_root);
		// One of the two unpaid orders is left.
		idleUntil(() -> listRows(tab, R.id.xlv).size() == 1);
		String unpaid = listRows(tab, R.id.xlv).toString();
		click(main.get(), R.id.rb_order_book);
		// The paid tab has 3 rows: the 2 paid before plus the one just paid.
		idleUntil(() -> listRows(tab, R.id.xlv).size() == 3);
		return unpaid;
	}

	@Test
	public void scoresCoveringTheOrderPayItAndMoveItToPaid() {
		PayActivity pay = payFromWaitList("88.0");
		assertTrue(text(pay, R.id.tv_pay_info).startsWith("订单编号：DD2024120100001\n商家：老码头火锅(解放碑店)\n"));
		assertEquals("￥88.0元", text(pay, R.id.tv_pay_amount));
		assertEquals("总积分：12000.0", text(pay, R.id.tv_pay_score));

		click(pay, R.id.cb_pay_score);
		idleUntil(() -> pay.findViewById(R.id.tv_pay_money_info).getVisibility() == View.VISIBLE);
		// 12000 points cover the whole ¥88: 88.0 is deducted and 0.0 is left, so the pay ways are
		// hidden.
		assertEquals("本次抵扣：￥88.0元\n还需支付：￥0.0元", text(pay, R.id.tv_pay_money_info));
		assertEquals(View.GONE, pay.findViewById(R.id.llayout_pay_ways).getVisibility());

		click(pay, R.id.btn_pay_submit);
		waitToast("支付成功");
		assertTrue(pay.isFinishing());
		String unpaid = backToOrders();
		assertFalse(unpaid, unpaid.contains("88.0"));
		// The paid order now shows ¥88.00 with ¥0.00 paid in cash.
		assertTrue(listRows(main.get().findViewById(R.id.llayout_order_root), R.id.xlv).get(0).contains("老码头火锅(解放碑店)|订单金额：￥88.00元|实付金额：￥0.00元"));

		// the scores are spent: 8800 points for ¥88
		PayActivity next = payFromWaitList("236.5");
		// 12000 - 8800 = 3200 points are left for the 236.5 order.
		assertEquals("总积分：3200.0", text(next, R.id.tv_pay_score));
	}

	@Test
	public void couponCoveringTheOrderPaysItAndIsSpent() {
		PayActivity pay = payFromWaitList("88.0");
		click(pay, R.id.tv_pay_card);
		Intent pick = shadowOf(pay).peekNextStartedActivity();
		// The coupon list is given the order sum, 88.0.
		assertEquals("88.0", pick.getStringExtra("sum"));
		CardVoucherActivity cards = (CardVoucherActivity) follow(pay);
		idleUntil(() -> listRows(cards.getWindow().getDecorView(), R.id.xlv_card_record).size() == 5);
		ListView lv = (ListView) cards.findViewById(R.id.xlv_card_record);
		// c5, the ¥100 coupon, is the fifth row (after the header)
		assertTrue(listRows(cards.getWindow().getDecorView(), R.id.xlv_card_record).get(4).contains("¥ 100 元"));
		lv.performItemClick(null, 5, 5);
		// Hands the chosen coupon back to the pay screen.
		returnTo(pay, cards);
		idleUntil(() -> pay.findViewById(R.id.tv_pay_money_info1).getVisibility() == View.VISIBLE);
		assertEquals("卡券抵扣：百元代金券", text(pay, R.id.tv_pay_card));
		// The ¥100 coupon covers the whole ¥88.0, leaving ¥0.00.
		assertEquals("本次抵扣：￥88.0元\n还需支付：￥0.00元", text(pay, R.id.tv_pay_money_info1));

		click(pay, R.id.btn_pay_submit);
		waitToast("支付成功");
		assertFalse(backToOrders().contains("88.0"));

		// a spent coupon can no longer be picked
		CardVoucherActivity again = open(CardVoucherActivity.class, pick);
		idleUntil(() -> listRows(again.getWindow().getDecorView(), R.id.xlv_card_record).size() == 5);
		((ListView) again.findViewById(R.id.xlv_card_record)).performItemClick(null, 5, 5);
		// Result code 0 is RESULT_CANCELED: the spent coupon is not handed back.
		assertEquals(0, shadowOf(again).getResultCode());
	}

	@Test
	public void partlyCoveredOrderGoesToWeChatWhichAnswersUnpaid() {
		PayActivity pay = payFromWaitList("236.5");
		click(pay, R.id.cb_pay_score);
		idleUntil(() -> pay.findViewById(R.id.tv_pay_money_info).getVisibility() == View.VISIBLE);
		// 12000 points give ¥120.0, leaving 236.5 - 120.0 = 116.5 to pay, so the pay ways stay
		// shown.
		assertEquals("本次抵扣：￥120.0元\n还需支付：￥116.5元", text(pay, R.id.tv_pay_money_info));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.llayout_pay_ways).getVisibility());

		click(pay, R.id.btn_pay_submit);
		// The toast reports that WeChat is missing, and the pay screen stays open.
		waitToast("未安装微信或微信版本不支持在线支付");
		assertFalse(pay.isFinishing());
		main.restart().resume();
		View tab = main.get().findViewById(R.id.llayout_order_root);
		// Both unpaid orders remain.
		idleUntil(() -> listRows(tab, R.id.xlv).size() == 2);
	}

	@Test
	public void payWaitsForThePointsDeductionAndAFailedOneUnticksTheBox() {
		PayActivity pay = payFromWaitList("88.0");
		CheckBox points = (CheckBox) pay.findViewById(R.id.cb_pay_score);
		// pay tapped before the deduction has come back does nothing yet
		points.performClick();
		// Pay is tapped right after ticking, before the deduction reply has been handled.
		pay.findViewById(R.id.btn_pay_submit).performClick();
		settle();
		assertFalse(pay.isFinishing());
		// Once settled, the deduction text is shown and the order is still unpaid.
		assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_pay_money_info).getVisibility());

		// Unticks the box, so the offline click below ticks it again and sends a deduction request
		// that fails.
		points.performClick();
		offline(() -> points.performClick());
		assertEquals(context().getString(R.string.requesterror), toast());
		// The failed request unticks the box and hides the deduction text.
		assertFalse(points.isChecked());
		assertEquals(View.GONE, pay.findViewById(R.id.tv_pay_money_info).getVisibility());
	}

	@Test
	public void refusals() {
		// ticking scores with none (user 10003 has no cash scores; the order as a scanned code gives it)
		loginAs("10003", "13900000003");
		// An order built by hand, as a scanned code would give it: a number, merInf_id 2 and a sum
		// of 30.
		GetWaitOrderResponse.Data order = new GetWaitOrderResponse.Data();
		order.order_number = "DD2024120100009";
		order.merInf_id = "2";
		order.sum = 30;
		PayActivity pay = open(PayActivity.class, new Intent(context(), PayActivity.class).putExtra("order", order));
		idleUntil(() -> text(pay, R.id.tv_pay_score).contains("总积分"));
		click(pay, R.id.cb_pay_score);
		// User 10003 has no cash scores, so ticking the box is refused and undone.
		assertEquals("暂无积分，不能使用积分抵扣", toast());
		assertFalse(((CheckBox) pay.findViewById(R.id.cb_pay_score)).isChecked());

		// a coupon whose threshold the order does not reach: the server refuses it, the pick is cleared
		PayActivity pay88 = payFromWaitList("88.0");
		click(pay88, R.id.tv_pay_card);
		CardVoucherActivity cards = (CardVoucherActivity) follow(pay88);
		idleUntil(() -> listRows(cards.getWindow().getDecorView(), R.id.xlv_card_record).size() == 5);
		((ListView) cards.findViewById(R.id.xlv_card_record)).performItemClick(null, 2, 2);
		returnTo(pay88, cards);
		waitToast("订单金额未满100元，不能使用该券");
		// The label falls back to plain 卡券抵扣 and no deduction is shown.
		assertEquals("卡券抵扣", text(pay88, R.id.tv_pay_card));
		assertEquals(View.GONE, pay88.findViewById(R.id.tv_pay_money_info1).getVisibility());
	}
}
