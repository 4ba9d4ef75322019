/*
 * Opens the messages screen from the mine tab and checks that its two messages are listed with the
 * newest first.
 */
package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravavan.overcome.R;

import java.util.List;

import org.junit.Test;

public class MsgTest extends WalletBase {
	@Test
	public void listsTheUsersMessagesNewestFirst() {
		loginAs("10001", "13800000001");
		Activity main = mine();
		click(main, R.id.flayout_mine_notice);
		Activity msg = follow(main);
		assertEquals("消息", text(msg, R.id.tv_view_title));
		idleUntil(() -> rows(msg, R.id.xlv_addr).size() == 2);
		List<String> rows = rows(msg, R.id.xlv_addr);
		// The withdrawal notice is newer than the sign-up notice, so it comes first.
		assertTrue(rows.get(0).endsWith("|您申请的10.00元提现已到账。|"));
		assertTrue(rows.get(1).endsWith("|注册成功，新人代金券已放入您的卡券包。|"));
	}
}
