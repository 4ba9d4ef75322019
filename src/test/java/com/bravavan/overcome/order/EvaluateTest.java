/*
 * Tests reviewing a paid order. The first paid order's review button on the orders tab opens the
 * review screen, where the picked tags and the taste rating are sent and then stored by the test
 * server; submitting with no tag picked is refused. The main activity is kept as a controller in a
 * field so a test can bring it back afterwards and check the reloaded paid list.
 */
package com.bravavan.overcome.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;
import com.bravavan.overcome.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class EvaluateTest extends ServerTest {

	/**
	 * Set by openFromPaidOrder; pausing and stopping it, then restarting and resuming it, stands
	 * for leaving the orders tab and coming back.
	 */
	private ActivityController<MainActivity> main;

	/** Orders tab → 已支付 → 评价 on the unreviewed order; the review screen with its tags loaded. */
	private EvaluateActivity openFromPaidOrder() {
		loginAs("10001", "13800000001");
		main = Robolectric.buildActivity(MainActivity.class).setup();
		click(main.get(), R.id.rb_main_order);
		View tab = main.get().findViewById(R.id.llayout_order_root);
		idleUntil(() -> listRows(tab, R.id.xlv).size() == 2);
		assertTrue(listRows(tab, R.id.xlv).get(0).contains("南山泉水鸡|"));
		ListView lv = (ListView) tab.findViewById(R.id.xlv);
		// Adapter position 1 is the first data row, the 南山泉水鸡 order, because the list header takes
		// position 0.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.btn_adapter_done_evaluate).performClick();
		// The main activity is paused and stopped as if the review screen covered it, so its later
		// restart can stand for coming back.
		main.pause().stop();
		EvaluateActivity evaluate = (EvaluateActivity) follow(main.get());
		assertEquals("DD2024112000001", evaluate.getIntent().getStringExtra("id"));
		// The review screen loads 6 tags into its grid.
		idleUntil(() -> ((GridView) evaluate.findViewById(R.id.mgv_evaluate)).getAdapter().getCount() == 6);
		return evaluate;
	}

	private static void tick(EvaluateActivity a, int position) {
		GridView grid = (GridView) a.findViewById(R.id.mgv_evaluate);
		// Ticks a tag by clicking the checkbox in a view built for that grid position.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.cb_adapter_evaluate).performClick();
	}

	@Test
	public void pickedTagsAndScoresAreStoredForThePaidOrder() {
		EvaluateActivity evaluate = openFromPaidOrder();
		tick(evaluate, 0);
		// Grid positions 0 and 3 are stored as tags "1,4": each stored value is its position plus
		// one.
		tick(evaluate, 3);
		((RatingBar) evaluate.findViewById(R.id.rb_evaluate_taste)).setRating(4);
		assertEquals("4分", text(evaluate, R.id.tv_evaluate_taste_score));
		click(evaluate, R.id.btn_evaluate_submit);
		waitToast("评价成功");
		assertTrue(evaluate.isFinishing());

		JsonObject stored = server.comment("DD2024112000001");
		assertEquals("1,4", stored.get("tags").getAsString());
		// The 4-star taste rating is stored as flavor, and service, left untouched, is stored as
		// 5.
		assertEquals("4", stored.get("flavor").getAsString());
		assertEquals("5", stored.get("service").getAsString());
		// the paid list, reloaded, shows it reviewed
		main.restart().resume();
		View tab = main.get().findViewById(R.id.llayout_order_root);
		idleUntil(() -> listRows(tab, R.id.xlv).get(0).contains("已评论"));
	}

	@Test
	public void noTagPickedIsRefused() {
		EvaluateActivity evaluate = openFromPaidOrder();
		click(evaluate, R.id.btn_evaluate_submit);
		assertEquals("请选择评价标签", toast());
		assertFalse(evaluate.isFinishing());
		// No review was stored for the order.
		assertNull(server.comment("DD2024112000001"));
	}
}
