/*
 * Opens the card voucher list from the mine tab and checks its five coupons, then confirms that
 * tapping a row leaves the result as canceled.
 */
package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.bravavan.overcome.R;

import java.util.List;

import org.junit.Test;

public class CardVoucherTest extends WalletBase {
	@Test
	public void mineListsTheUsersCoupons() {
		loginAs("10001", "13800000001");
		Activity main = mine();
		click(main, R.id.tv_mine_card);
		Activity cards = follow(main);
		// The user has five coupons.
		idleUntil(() -> rows(cards, R.id.xlv_card_record).size() == 5);
		List<String> rows = rows(cards, R.id.xlv_card_record);
		assertTrue(rows.get(0).startsWith("¥ 10 元|可用于商家消费后直接抵扣消费金额|有效时间：2029年"));
		assertTrue(rows.get(1).startsWith("满100减20|"));
		assertTrue(rows.get(4).contains("仅限于用户：13800000001"));
		tap(cards, 1);
		// Tapping a row sets no result, so it stays canceled.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cards).getResultCode());
	}

	private static void tap(Activity a, int position) {
		ListView lv = (ListView) a.findViewById(R.id.xlv_card_record);
		// No view is passed, and the position doubles as the row id.
		lv.performItemClick(null, position, position);
	}
}
