/*
 * Tests the followed merchants list: both rows, a declined unfollow that keeps them, a confirmed
 * one that drops a row for good, and a row tap that opens that merchant's details. `row` builds a
 * row view from the list's unwrapped adapter so its buttons can be clicked.
 */
package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.home.MerchantDetailsActivity;

import java.util.Arrays;

import org.junit.Test;

public class CareTest extends WalletBase {
	@Test
	public void listsFollowsUnfollowsAfterConfirmingAndOpensTheMerchant() {
		loginAs("10001", "13800000001");
		Activity main = mine();
		click(main, R.id.tv_mine_care);
		Activity care = follow(main);
		idleUntil(() -> rows(care, R.id.xlv_addr).size() == 2);
		assertEquals(Arrays.asList("老码头火锅(解放碑店)|￥95/人　已消费：1320单|重庆市渝中区|", "南山泉水鸡|￥70/人　已消费：640单|重庆市南岸区|"),
				rows(care, R.id.xlv_addr));

		row(care, 0).findViewById(R.id.iv_adapter_care_cancel).performClick();
		AlertDialog ask = dialog();
		assertEquals("是否取消关注？", shadowOf(ask).getMessage().toString());
		// Declining keeps both rows.
		press(ask, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, rows(care, R.id.xlv_addr).size());
		row(care, 0).findViewById(R.id.iv_adapter_care_cancel).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		waitToast("已取消关注");
		assertEquals(1, rows(care, R.id.xlv_addr).size());
		// A fresh screen shows that the unfollow was stored on the server.
		Activity again = open(CareActivity.class);
		idleUntil(() -> rows(again, R.id.xlv_addr).size() == 1);
		// Cuts everything from the price sign on, leaving only the name.
		assertEquals("南山泉水鸡|", rows(again, R.id.xlv_addr).get(0).replaceAll("￥.*", ""));

		row(again, 0).performClick();
		Activity shop = follow(again);
		assertEquals(MerchantDetailsActivity.class, shop.getClass());
		idleUntil(() -> text(shop, R.id.tv_merchant_details_name).equals("南山泉水鸡"));
	}

	private static View row(Activity a, int i) {
		ListView lv = (ListView) a.findViewById(R.id.xlv_addr);
		// Unwrapping the header adapter makes i a data position, and a fresh row view is built
		// rather than taken from the screen.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv);
	}
}
