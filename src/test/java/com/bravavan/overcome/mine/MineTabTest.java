/*
 * Checks the mine tab's nickname, both score counts and default head picture, then switches shop
 * scores into cash scores after a confirm. A second switch with no shop scores left is refused.
 */
package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;
import com.bravavan.overcome.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MineTabTest extends ServerTest {

	private static String shown(View tab, int id) {
		// Reads a text view of the tab as a string.
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheUserAndSwitchesShopScoresToCashScores() {
		loginAs("10001", "13800000001");
		MainActivity main = open(MainActivity.class);
		click(main, R.id.rb_main_mine);
		View tab = main.findViewById(R.id.llayout_mine_root);
		// Waits for both the nickname and the shop score, since they may load separately.
		idleUntil(() -> shown(tab, R.id.tv_mine_nick).equals("张小明") && shown(tab, R.id.tv_mine_score).startsWith("5200"));
		assertEquals("5200\n商城积分 查看", shown(tab, R.id.tv_mine_score));
		assertEquals("12000\n消费积分 查看", shown(tab, R.id.tv_mine_tixian));
		// no head picture: the default one
		assertEquals(R.drawable.def_pic, shadowOf(((ImageView) tab.findViewById(R.id.iv_mine_head)).getDrawable()).getCreatedFromResId());

		tab.findViewById(R.id.btn_mine_switch).performClick();
		// Waits until the newest dialog is no longer a progress dialog, so the next line gets the
		// question.
		idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The 5200 shop scores turn into 520.0, a tenth.
		assertEquals("您转化的消费积分为520.0分", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleUntil(() -> shown(tab, R.id.tv_mine_score).startsWith("0\n"));
		// 12000 + 520 = 12520 cash scores.
		assertEquals("12520\n消费积分 查看", shown(tab, R.id.tv_mine_tixian));

		// no shop scores left to switch
		tab.findViewById(R.id.btn_mine_switch).performClick();
		// With 0 shop scores left, the switch shows a toast instead.
		waitToast("积分不足");
	}
}
