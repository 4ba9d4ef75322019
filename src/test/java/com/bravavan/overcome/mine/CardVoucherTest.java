package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.activity.MainActivity;

import java.util.List;

import org.junit.Test;

public class CardVoucherTest extends WalletBase {
	@Test
	public void mineListsTheUsersCoupons() {
		loginAs("10001", "13800000001");
		Activity main = mine();
		click(main, R.id.tv_mine_card);
		Activity cards = follow(main);
		idleUntil(() -> rows(cards, R.id.xlv_card_record).size() == 5);
		List<String> rows = rows(cards, R.id.xlv_card_record);
		assertTrue(rows.get(0).startsWith("¥ 10 元 可用于商家消费后直接抵扣消费金额 有效时间：2029年"));
		assertTrue(rows.get(1).startsWith("满100减20 "));
		assertTrue(rows.get(4).contains("仅限于用户：13800000001"));
		tap(cards, 1);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cards).getResultCode());
	}

	@Test
	public void aPickedCouponReturnsToPaymentAndIsDeducted() {
		loginAs("10001", "13800000001");
		MainActivity main = tab(R.id.rb_main_order);
		click(main, R.id.rb_order_wait);
		idleUntil(() -> rows(main, R.id.xlv).size() == 2);
		ListView orders = (ListView) main.findViewById(R.id.xlv);
		orders.getAdapter().getView(2, null, orders).findViewById(R.id.btn_adapter_wait_pay).performClick();
		Activity pay = follow(main); // row 2: the second order after the list's header
		assertEquals("￥88.0元", text(pay, R.id.tv_pay_amount));
		click(pay, R.id.tv_pay_card);
		Intent toCards = shadowOf(pay).peekNextStartedActivityForResult().intent;
		Activity cards = follow(pay);
		idleUntil(() -> rows(cards, R.id.xlv_card_record).size() == 5);
		tap(cards, 4); // expired
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cards).getResultCode());
		tap(cards, 2); // 满100减20 for ¥88
		shadowOf(pay).receiveResult(toCards, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
		waitToast("订单金额未满100元，不能使用该券");
		assertEquals("卡券抵扣", text(pay, R.id.tv_pay_card));

		tap(cards, 1);
		assertEquals(1000, shadowOf(cards).getResultCode());
		assertEquals("true", shadowOf(cards).getResultIntent().getStringExtra("isSelected"));
		assertTrue(shadowOf(cards).getResultIntent().getStringExtra("result").contains("\"card_id\":\"c1\""));
		shadowOf(pay).receiveResult(toCards, 1000, shadowOf(cards).getResultIntent());
		idleUntil(() -> text(pay, R.id.tv_pay_card).equals("卡券抵扣：新人代金券"));
		assertEquals("本次抵扣：￥10.0元\n还需支付：￥78.00元", text(pay, R.id.tv_pay_money_info1));
	}

	private static void tap(Activity a, int position) {
		ListView lv = (ListView) a.findViewById(R.id.xlv_card_record);
		lv.performItemClick(null, position, position);
	}
}
