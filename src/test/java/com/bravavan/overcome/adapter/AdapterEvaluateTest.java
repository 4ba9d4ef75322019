/*
 * Inflates list-adapter rows directly into a bare activity. Checking the evaluation adapter's
 * boxes adds tag ids to lableList in click order, and unchecking removes them. The card adapter
 * draws a coupon row with its selection mark hidden before any pick. The merchant search adapter
 * formats a distance in kilometres.
 */
package com.bravavan.overcome.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.model.Card;
import com.bravavan.overcome.model.EvaluateLable;
import com.bravavan.overcome.model.Merchant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterEvaluateTest {

	@Test
	public void checkingTagsCollectsThemAndUncheckingDropsThem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<EvaluateLable> tags = new ArrayList<EvaluateLable>();
		for (String id : new String[] { "1", "2" }) {
			EvaluateLable tag = new EvaluateLable();
			tag.tag_id = id;
			tag.name = "味道" + id;
			tags.add(tag);
		}
		AdapterEvaluate adapter = new AdapterEvaluate(activity, tags);
		FrameLayout parent = new FrameLayout(activity);
		// Rows are built without a ListView, so each getView call with a null convertView creates
		// a fresh row bound to that position.
		CheckBox first = (CheckBox) adapter.getView(0, null, parent).findViewById(R.id.cb_adapter_evaluate);
		CheckBox second = (CheckBox) adapter.getView(1, null, parent).findViewById(R.id.cb_adapter_evaluate);
		assertTrue(adapter.lableList.isEmpty());

		first.performClick();
		second.performClick();
		// Ids appear in the order in which the boxes were checked.
		assertEquals(Arrays.asList("1", "2"), adapter.lableList);

		first.performClick();
		// Unchecking removes only that tag's id and keeps the rest in their order.
		assertEquals(Arrays.asList("2"), adapter.lableList);
	}

	@Test
	public void couponRowsDrawBeforeAnyPickAndSearchRowsShowTheirDistance() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout parent = new FrameLayout(activity);
		Card card = new Card();
		card.card_type = "1";
		card.expired = card.consumption = "0";
		card.expired_time = "1735660800";
		View coupon = new AdapterCard(activity, Arrays.asList(card)).getView(0, null, parent);
		assertEquals(View.INVISIBLE, coupon.findViewById(R.id.iv_select).getVisibility());

		Merchant merchant = new Merchant();
		merchant.title = "交通茶馆";
		merchant.shop_type = "茶馆";
		// A distance of 1500 renders as 1.5km, so the adapter divides this field by 1000 for
		// display.
		merchant.distance = 1500;
		View found = new AdapterSearchMerchant(activity, Arrays.asList(merchant)).getView(0, null, parent);
		assertEquals("距离1.5km", ((TextView) found.findViewById(R.id.tv_adapter_merchant_distance)).getText().toString());
	}
}
